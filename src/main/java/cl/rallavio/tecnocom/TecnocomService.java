/*
 * Declares the card-processing operations callers use: client alta, balance, movement and
 * authorization queries, card block and unblock, reissue, movement inclusion, card data, CVV2,
 * person data and product change. Each operation returns its own DTO; most take a contrato, with
 * pan or numdoc and TipoDocumento where a card or person is needed. Four getters expose the API
 * URL, canal, entidad and hash order, and two setters take an automatic-error flag and a retorno
 * string. App works through this interface with a TecnocomServiceMockImpl instance.
 */
package cl.rallavio.tecnocom;

import cl.rallavio.tecnocom.constants.CodigoMoneda;
import cl.rallavio.tecnocom.constants.HashOrder;
import cl.rallavio.tecnocom.constants.IndicadorNormalCorrector;
import cl.rallavio.tecnocom.constants.TipoAlta;
import cl.rallavio.tecnocom.constants.TipoDocumento;
import cl.rallavio.tecnocom.constants.TipoFactura;
import cl.rallavio.tecnocom.dto.AltaClienteDTO;
import cl.rallavio.tecnocom.dto.BloqueoDesbloqueoDTO;
import cl.rallavio.tecnocom.dto.CambioProductoDTO;
import cl.rallavio.tecnocom.dto.ConsultaAutorizacionesDTO;
import cl.rallavio.tecnocom.dto.ConsultaDatosPersonaDTO;
import cl.rallavio.tecnocom.dto.ConsultaMovimientosDTO;
import cl.rallavio.tecnocom.dto.ConsultaSaldoDTO;
import cl.rallavio.tecnocom.dto.Cvv2DTO;
import cl.rallavio.tecnocom.dto.DatosTarjetaDTO;
import cl.rallavio.tecnocom.dto.InclusionMovimientosDTO;
import cl.rallavio.tecnocom.dto.ReemisionTarjetaDTO;

import java.math.BigDecimal;
import java.util.Date;

public interface TecnocomService {
    String getAPI_URL();

    String getCANAL();

    String getENTIDAD();

    HashOrder getHASH_ORDER();

    void setAutomaticError(boolean automaticError);

    void setRetorno(String retorno);

    /* Alta de clientes */
    AltaClienteDTO altaClientes(String nombre, String apellido1, String apellido2, String numdoc, TipoDocumento tipodoc, TipoAlta tipoAlta);

    /* Consulta de Saldo */
    ConsultaSaldoDTO consultaSaldo(String contrato, String numdoc, TipoDocumento tipodoc);

    /* Consulta Movimientos */
    ConsultaMovimientosDTO consultaMovimientos(String contrato, String numdoc, TipoDocumento tipodoc,
                                               Date fechaDesde, Date fechaHasta);

    /* Consulta Autorizaciones */
    ConsultaAutorizacionesDTO consultaAutorizaciones(String contrato, CodigoMoneda moneda, Date fechaDesde, Date fechaHasta);

    /* Bloquear Tarjeta de Cliente*/
    BloqueoDesbloqueoDTO bloqueo(String contrato, String pan);

    /* Desbloquear Tarjeta de Cliente */
    BloqueoDesbloqueoDTO desbloqueo(String contrato, String pan);

    /* Reemisión Tarjeta de Cliente */
    ReemisionTarjetaDTO reemision(String pan);

    /* Inclusión de Movimientos */
    InclusionMovimientosDTO inclusionMovimientos(
            // Datos tarjeta
            String contrato,
            String pan,

            // Datos transaccionales
            CodigoMoneda moneda,
            IndicadorNormalCorrector indnorcor,
            TipoFactura tipofac,
            String numreffac, BigDecimal importe,
            String numaut,

            // Datos de comercio
            String codcom, String nomcomred, Integer codact,

            // Datos Multimoneda
            CodigoMoneda clamondiv,
            BigDecimal impliq
    );

    /**
     * Same as the overload above plus fecha, the load date; the shorter form takes no date, so its
     * date is left to the implementation.
     */
    InclusionMovimientosDTO inclusionMovimientos(
            // Datos tarjeta
            String contrato,
            String pan,

            // Datos transaccionales
            CodigoMoneda moneda,
            IndicadorNormalCorrector indnorcor,
            TipoFactura tipofac,
            String numreffac, BigDecimal importe,
            String numaut,

            // Datos de comercio
            String codcom, String nomcomred, Integer codact,

            // Datos Multimoneda
            CodigoMoneda clamondiv,
            BigDecimal impliq,

            // Fecha de carga
            Date fecha
    );

    /* Datos de Tarjeta */
    DatosTarjetaDTO datosTarjeta(String contrato);

    /* Obtención de código de seguridad CVV2 */
    Cvv2DTO consultaCvv2(String contrato, String pan);

    /* Consulta datos identificativos de persona */
    ConsultaDatosPersonaDTO consultaDatosPersona(String contrato, String numdoc, TipoDocumento tipodoc);

    /* Cambio de producto de un cliente */
    CambioProductoDTO cambioProducto(String contrato, String numdoc, TipoDocumento tipodoc, TipoAlta tipoAlta);

    /**
     * Alternative to the TipoAlta overload: producto and subproducto are passed as strings
     * directly.
     */
    CambioProductoDTO cambioProducto(String contrato, String numdoc, TipoDocumento tipodoc, String producto,
                                     String subproducto);
}
