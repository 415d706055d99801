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

/**
 * Operations against the card processor. Each one returns a DTO that carries the result code.
 */
public interface TecnocomService {
    String getAPI_URL();

    String getCANAL();

    String getENTIDAD();

    HashOrder getHASH_ORDER();

    /**
     * Lets callers force implementations into error responses and choose the returned code.
     */
    void setAutomaticError(boolean automaticError);

    void setRetorno(String retorno);

    /* Alta de clientes */
    AltaClienteDTO altaClientes(String nombre, String apellido1, String apellido2, String numdoc, TipoDocumento tipodoc, TipoAlta tipoAlta);

    /* Consulta de Saldo */
    ConsultaSaldoDTO consultaSaldo(String numdoc, String idClienteTc, TipoDocumento tipodoc);

    /* Consulta Movimientos */
    ConsultaMovimientosDTO consultaMovimientos(String numdoc, String idClienteTc, TipoDocumento tipodoc,
                                               Date fechaDesde, Date fechaHasta);

    /* Consulta Autorizaciones */
    ConsultaAutorizacionesDTO consultaAutorizaciones(String pan, CodigoMoneda moneda, Date fechaDesde, Date fechaHasta);

    /* Bloquear Tarjeta de Cliente*/
    BloqueoDesbloqueoDTO bloqueo(String pan, String motivoBloqueo);

    /* Desbloquear Tarjeta de Cliente */
    BloqueoDesbloqueoDTO desbloqueo(String pan, String motivoDesbloqueo);

    /* Reemisión Tarjeta de Cliente */
    ReemisionTarjetaDTO reemision(String pan);

    /* Inclusión de Movimientos */
    InclusionMovimientosDTO inclusionMovimientos(
            // Datos tarjeta
            String pan,

            // Datos transaccionales
            String numaut,
            CodigoMoneda moneda,
            IndicadorNormalCorrector indnorcor,
            TipoFactura tipofac,
            String codaut, BigDecimal importe,

            // Datos de comercio
            String ubicterm, String pais, String codcomercio,

            // Datos Multimoneda
            Integer codigoTransaccion,
            CodigoMoneda monedaOrigen,
            BigDecimal importeOrigen
    );

    /**
     * Same as the overload above, with an explicit load date for the movement.
     */
    InclusionMovimientosDTO inclusionMovimientos(
            // Datos tarjeta
            String pan,

            // Datos transaccionales
            String numaut,
            CodigoMoneda moneda,
            IndicadorNormalCorrector indnorcor,
            TipoFactura tipofac,
            String codaut, BigDecimal importe,

            // Datos de comercio
            String ubicterm, String pais, String codcomercio,

            // Datos Multimoneda
            Integer codigoTransaccion,
            CodigoMoneda monedaOrigen,
            BigDecimal importeOrigen,

            // Fecha de carga
            Date fecha
    );

    /* Datos de Tarjeta */
    DatosTarjetaDTO datosTarjeta(String pan);

    /* Obtención de código de seguridad CVV2 */
    Cvv2DTO consultaCvv2(String pan, String idClienteTc);

    /* Consulta datos identificativos de persona */
    ConsultaDatosPersonaDTO consultaDatosPersona(String numdoc, String idClienteTc, TipoDocumento tipodoc);

    /* Cambio de producto de un cliente */
    CambioProductoDTO cambioProducto(String numdoc, String idCliente, TipoDocumento tipodoc, TipoAlta tipoAlta);

    CambioProductoDTO cambioProducto(String numdoc, String idCliente, TipoDocumento tipodoc, String producto,
                                     String subproducto);
}
