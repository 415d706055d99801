/*
 * Implements TecnocomService without contacting the remote API. Each operation builds its request
 * entry (EEntrada) and security hash through getRequestObject. It then decides the outcome from a
 * map of clients keyed by contract number, fills a Response's Return with type, return code,
 * description and record counts, and wraps it in an operation-specific DTO. Client data lives in
 * that shared map, loaded once from a FileCache by the constructor and written back after every
 * change (new client, added movement, product change). The automaticError and errorReturn switches
 * make most operations answer with a forced error code, while "000" marks success and "200" or
 * "210" mark business errors and empty results.
 */
package cl.rallavio.tecnocom;

import cl.rallavio.core.utils.NumberUtils;
import cl.rallavio.tecnocom.constants.CodigoBloqueoDesbloqueo;
import cl.rallavio.tecnocom.constants.CodigoMoneda;
import cl.rallavio.tecnocom.constants.CodigoPais;
import cl.rallavio.tecnocom.constants.Constants;
import cl.rallavio.tecnocom.constants.HashOrder;
import cl.rallavio.tecnocom.constants.IndicadorEstampacion;
import cl.rallavio.tecnocom.constants.IndicadorNormalCorrector;
import cl.rallavio.tecnocom.constants.IndicadorPropiaAjena;
import cl.rallavio.tecnocom.constants.TipoAlta;
import cl.rallavio.tecnocom.constants.TipoDocumento;
import cl.rallavio.tecnocom.constants.TipoFactura;
import cl.rallavio.tecnocom.dto.AltaClienteDTO;
import cl.rallavio.tecnocom.dto.AutorizacionesDTO;
import cl.rallavio.tecnocom.dto.BloqueoDesbloqueoDTO;
import cl.rallavio.tecnocom.dto.CambioProductoDTO;
import cl.rallavio.tecnocom.dto.ConsultaAutorizacionesDTO;
import cl.rallavio.tecnocom.dto.ConsultaDatosPersonaDTO;
import cl.rallavio.tecnocom.dto.ConsultaMovimientosDTO;
import cl.rallavio.tecnocom.dto.ConsultaSaldoDTO;
import cl.rallavio.tecnocom.dto.Cvv2DTO;
import cl.rallavio.tecnocom.dto.DatosTarjetaDTO;
import cl.rallavio.tecnocom.dto.InclusionMovimientosDTO;
import cl.rallavio.tecnocom.dto.MovimientosDTO;
import cl.rallavio.tecnocom.dto.ReemisionTarjetaDTO;
import cl.rallavio.tecnocom.model.request.EEntrada;
import cl.rallavio.tecnocom.model.request.OpData;
import cl.rallavio.tecnocom.model.request.Request;
import cl.rallavio.tecnocom.model.request.RunService;
import cl.rallavio.tecnocom.model.response.Response;
import cl.rallavio.tecnocom.model.response.Return;
import cl.rallavio.tecnocom.util.DateUtil;
import cl.rallavio.tecnocom.util.FileCache;
import cl.rallavio.tecnocom.util.HashUtil;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TecnocomServiceMockImpl implements TecnocomService {

    private static final Log log = LogFactory.getLog(TecnocomServiceMockImpl.class);

    /**
     * Constructor configuration. ENTIDAD, CANAL and API_KEY are concatenated in that order at the
     * start of the hashed string in getRequestObject, and API_URL is only handed out by its
     * getter.
     */
    private String API_KEY;
    private String API_URL;
    private String CANAL;
    private String ENTIDAD;
    /**
     * Decides the key order in which request attribute values are appended to the hashed string;
     * the four-argument constructor sets it to ASC.
     */
    private HashOrder HASH_ORDER;

    /**
     * Source of the random external account and movement numbers given to each accepted movement.
     */
    private NumberUtils numberUtils = NumberUtils.getInstance();

    /**
     * Clients keyed by the 20-digit contract number created in altaClientes. Every lookup uses the
     * whole contract string, so a contract must match exactly. Changes go through clientesPut or
     * are followed by save so the file cache stays in step with the map.
     */
    private Map<String, Cliente> clientes;
    /**
     * Created lazily by getFileCache. While still null it also tells read that the cache has not
     * been loaded yet.
     */
    private FileCache fileCache;

    @Override
    public String getAPI_URL() {
        return API_URL;
    }

    @Override
    public String getCANAL() {
        return CANAL;
    }

    @Override
    public String getENTIDAD() {
        return ENTIDAD;
    }

    @Override
    public HashOrder getHASH_ORDER() {
        return HASH_ORDER;
    }

    /**
     * When true, altaClientes and the balance, movement, authorization, card, CVV, person and
     * product-change operations answer with the forced code instead of doing their work. bloqueo,
     * desbloqueo and reemision ignore it, and inclusionMovimientos applies it only to known
     * contracts.
     */
    private boolean automaticError;
    /**
     * Return code used for forced errors; read it through getRetornoAutomaticError rather than
     * directly so the default applies.
     */
    private String errorReturn;
    /**
     * Falls back to "1010" when no code was set, and also after setRetorno(null), because the null
     * check runs on every call and stores the default.
     */
    public String getRetornoAutomaticError() {
        if(errorReturn == null){
            errorReturn = "1010";
        }
        return errorReturn;
    }

    @Override
    public void setAutomaticError(boolean automaticError) {
        this.automaticError = automaticError;
    }

    /**
     * The code takes effect on the next forced error. It does not turn forced errors on by itself;
     * that needs setAutomaticError(true).
     */
    @Override
    public void setRetorno(String retorno) {
        this.errorReturn = retorno;
    }

    /**
     * Creates the cache on first use under the name "datos-mock", and later calls return the same
     * object.
     */
    private FileCache getFileCache(){
        if(fileCache == null){
            fileCache = new FileCache("datos-mock");
        }
        return fileCache;
    }

    /**
     * Writes the entire client map as the single element of an Object array, which is the shape
     * read expects when it takes element 0. It is synchronized like read and clientesPut, so a
     * write and a load on one instance do not interleave.
     */
    private synchronized void save(){
        getFileCache().write(new Object[]{this.clientes});
    }

    /**
     * Loads the client map once per instance. After getFileCache has run, fileCache is non-null,
     * so later calls return without touching the map.
     */
    private synchronized void read(){
        if(fileCache == null){
            try{
                Object datos[] = getFileCache().read();
                // No cached data, or data that cannot be read, starts with an empty client map.
                if(datos == null){
                    this.clientes = new HashMap<>();
                }
                else{
                    // The first element is taken as the map written by save. Anything of another
                    // type there raises ClassCastException, and the catch below turns that into an
                    // empty map.
                    this.clientes = (HashMap) datos[0];
                }
            }catch (Exception ex){
                log.error("Error al leer cache mock", ex);
                this.clientes = new HashMap<>();
            }
        }
    }

    /**
     * Stores a client and immediately persists the whole map, so a new contract survives a
     * restart.
     */
    private synchronized void clientesPut(String key, Cliente value){
        clientes.put(key, value);
        save();
    }

    /**
     * Uses HashOrder.ASC for the hash key order.
     */
    public TecnocomServiceMockImpl(String API_KEY, String API_URL, String CANAL, String ENTIDAD){
       this(API_KEY, API_URL, CANAL, ENTIDAD, HashOrder.ASC);
    }

    /**
     * All fields are assigned before read, so the instance is fully configured when the cache is
     * loaded.
     */
    public TecnocomServiceMockImpl(String API_KEY, String API_URL, String CANAL, String ENTIDAD, HashOrder HASH_ORDER){
        this.API_KEY = API_KEY;
        this.API_URL = API_URL;
        this.CANAL = CANAL;
        this.ENTIDAD = ENTIDAD;
        this.HASH_ORDER = HASH_ORDER;
        read();
    }

    /**
     * AltaCliente rápida.
     *
     * @param nombre
     * @param apelli1
     * @param apelli2
     * @param numdoc
     * @param tipdoc
     * @param tipoAlta tipo de alta. Valores permitidos {@link TipoAlta}.
     * @return
     */
    @Override
    public AltaClienteDTO altaClientes(String nombre, String apelli1, String apelli2, String numdoc, TipoDocumento tipdoc, TipoAlta tipoAlta) {

        // Builds and hashes the request, then decides the outcome in this order: forced error,
        // duplicate client, otherwise a new contract. Only the last path changes state.
        log.info(String.format("Alta Rapida de cliente con los datos-> nombre: %s, apelli1: %s, apelli2: %s, numdoc: %s, tipdoc: %s",
                nombre, apelli1, apelli2, numdoc, tipdoc));
        EEntrada eEntrada = new EEntrada(apelli1,apelli2,nombre,tipoAlta.getValue(),numdoc,tipdoc);

        getRequestObject(eEntrada);

        // Compared against the stored clients with containsValue, so duplicate detection depends
        // on Cliente's equals. The tipoAlta stored here is later used by the load limit check in
        // inclusionMovimientos and by cambioProducto.
        Cliente cliente = new Cliente(nombre, apelli1, apelli2, numdoc, tipdoc, tipoAlta);

        //Se genera respuesta de Tecnocom

        Response response = new Response();

        Return _return = response.getRunServiceResponse().getReturn();
        if(automaticError){
            _return.setDescRetorno("Error automatico");
            _return.setRetorno(getRetornoAutomaticError());
            _return.setTotalRegistros(0L);
            log.error(String.format("Error Automatico %s",getRetornoAutomaticError()));
        }
        else if(clientes.containsValue(cliente)){
            // An equal client already exists, so no contract is created and nothing is saved.
            _return.setDescRetorno("MPA0987 - EL TIPO Y NUMERO DE DOCUMENTO YA EXISTEN");
            _return.setRetorno("200");
            _return.setTotalRegistros(0L);
            log.error("MPA0987 - EL TIPO Y NUMERO DE DOCUMENTO YA EXISTEN");
        }
        else {
            // The contract is 20 random digits, which is the length the substring calls in the
            // other operations rely on. put replaces any client already stored under an identical
            // key.
            String contrato = RandomStringUtils.randomNumeric(20);
            clientesPut(contrato, cliente);
            _return.getContratos().setContrato(contrato);
            _return.setDescRetorno("Operación Realizada con éxito");
            _return.setRetorno("000");
            _return.setTotalRegistros(1L);
        }
        // These type, time and record-number values are set on every path, including the error
        // ones.
        _return.setType("ax213:Respuesta_CEALLCL");
        _return.setTiempoEjecucion(681L);
        _return.getContratos().setType("ax213:Respuesta_CEALLCL_Registro_CEALLCL");
        _return.getContratos().setRegistro_Numero(1);

        return new AltaClienteDTO(response);
    }

    /**
     * Metodo que permite obtener el saldo y otros valores relacionados a un cliente.
     * @param contrato
     * @param numdoc
     * @param tipdoc
     * @return
     */
    @Override
    public ConsultaSaldoDTO consultaSaldo(String contrato, String numdoc, TipoDocumento tipdoc) {
        // Only reads state. A contract matches when it exists, its stored document number equals
        // numdoc and its stored document type is RUT; the tipdoc argument only goes into the
        // request. A missing contract and a mismatch both answer "210".
        log.info(String.format(
                "Consulta de saldo con los datos-> contrato: %s, numdoc: %s, tipdoc: %s", contrato, numdoc, tipdoc));
        EEntrada eEntrada = new EEntrada(contrato, numdoc, tipdoc);

        getRequestObject(eEntrada);

        //Se genera respuesta de Tecnocom

        Response response = new Response();

        Return _return = response.getRunServiceResponse().getReturn();
        // Success values are written first and then overwritten by the branches below on error.
        _return.setType("ax28:Respuesta_CECOLSA");
        _return.setDescRetorno("Operación Realizada con éxito");
        _return.setRetorno("000");
        _return.setTiempoEjecucion(178L);
        _return.getContratos().setType("ax28:Respuesta_CECOLSA_Registro_CECOLSA");
        _return.getContratos().setRegistro_Numero(1);
        if(automaticError){
            _return.setDescRetorno("Error automatico");
            _return.setRetorno(getRetornoAutomaticError());
            _return.setTotalRegistros(0L);
            log.error(String.format("Error Automatico %s",getRetornoAutomaticError()));
        }
        else if (clientes.containsKey(contrato)) {
            Cliente cliente = clientes.get(contrato);
            if (cliente.getNumdoc().equals(numdoc) && cliente.getTipodoc().equals(TipoDocumento.RUT)) {
                // The six balance fields are copied unchanged from the client's Saldo.
                Saldo saldo = cliente.getSaldo();
                _return.getContratos().setClamonp(saldo.getClamonp());
                _return.getContratos().setSalautconp(saldo.getSalautconp());
                _return.getContratos().setSaldisconp(saldo.getSaldisconp());
                _return.getContratos().setClamons(saldo.getClamons());
                _return.getContratos().setSalautcons(saldo.getSalautcons());
                _return.getContratos().setSaldiscons(saldo.getSaldiscons());

                // The product codes are fixed values and are not read from the client.
                _return.getContratos().setConprod("001");
                _return.getContratos().setProducto("01");
                _return.getContratos().setSubprodu("0001");
                _return.setDescRetorno("Operación Realizada con éxito");
                _return.setRetorno("000");
                _return.setTotalRegistros(1L);
            } else {
                _return.setDescRetorno("Cliente no existe");
                _return.setRetorno("210");
                _return.setTotalRegistros(0L);
                log.error(String.format("Cliente %s no existe",numdoc));
            }
        } else {
            _return.setDescRetorno("Cliente no existe");
            _return.setRetorno("210");
            _return.setTotalRegistros(0L);
            log.error(String.format("Cliente %s no existe",numdoc));
        }

        return new ConsultaSaldoDTO(response);
    }

    /**
     * Metodo que permite obtener la lista de movimientos asociados a un cliente.
     * @param contrato
     * @param numdoc
     * @param tipdoc
     * @return
     */
    @Override
    public ConsultaMovimientosDTO consultaMovimientos(String contrato, String numdoc, TipoDocumento tipdoc,
                                                                                Date _fecha_desde, Date _fecha_hasta) {

        // The dates go into the request as formatted text with a dd-MM-yyyy format entry. The
        // filtering below uses the Date values themselves.
        Map<String, Object> fechaDesde = new HashMap<>();
        fechaDesde.put("valueDate", DateUtil.dateFormat(_fecha_desde));
        fechaDesde.put("format", "dd-MM-yyyy");
        Map<String, Object> fechaHasta = new HashMap<>();
        fechaHasta.put("valueDate", DateUtil.dateFormat(_fecha_hasta));
        fechaHasta.put("format", "dd-MM-yyyy");
        EEntrada eEntrada = new EEntrada(contrato, numdoc, tipdoc, fechaDesde, fechaHasta);

        getRequestObject(eEntrada);

        //Se genera respuesta de Tecnocom

        Response response = new Response();

        Return _return = response.getRunServiceResponse().getReturn();
        List<MovimientosDTO> movimientos = new ArrayList<>();

        // Widening both ends to whole days makes the range include each calendar day, so equal
        // from and to dates select that one day.
        Date fecha_desde = DateUtil.atStartOfDay(_fecha_desde);
        Date fecha_hasta = DateUtil.atEndOfDay(_fecha_hasta);

        if(automaticError){
            _return.setDescRetorno("Error automatico");
            _return.setRetorno(getRetornoAutomaticError());
            _return.setTotalRegistros(0L);
            log.error(String.format("Error Automatico %s",getRetornoAutomaticError()));
        }
        else if (fecha_desde.after(fecha_hasta)) {
            // Reached only when the start day is after the end day; equal dates pass. This is
            // checked before the contract lookup, so an unknown contract with reversed dates
            // reports this error instead.
            _return.setDescRetorno("MPE1082 - FECHA DE FIN DEBE SER MAYOR O IGUAL QUE FECHA DE INICIO");
            _return.setRetorno("200");
            _return.setTotalRegistros(0L);
            _return.getContratos().setRegistro_Numero(0);
            log.error("MPE1082 - FECHA DE FIN DEBE SER MAYOR O IGUAL QUE FECHA DE INICIO");
        } else if (clientes.containsKey(contrato)) {
            Cliente cliente = clientes.get(contrato);
            // Only the document number is compared; the document type is not checked here.
            if (!cliente.getNumdoc().equals(numdoc)) {
                _return.setDescRetorno("MPE1023 - LA RELACION CONTRATO-CLIENTE NO EXISTE");
                _return.setRetorno("200");
                _return.setTotalRegistros(0L);
                _return.getContratos().setRegistro_Numero(0);
                log.error("MPE1023 - LA RELACION CONTRATO-CLIENTE NO EXISTE");
            } else {
                // Movements come from movimientosEntre. An empty list is reported as "210" rather
                // than as success.
                movimientos = movimientosEntre(cliente, fecha_desde, fecha_hasta);
                if (!movimientos.isEmpty()) {
                    // The record count equals the number of movements found; for example, three
                    // movements in range give totalRegistros 3.
                    _return.setRetorno("000");
                    _return.setTotalRegistros(Long.valueOf(movimientos.size()));
                } else {
                    _return.setDescRetorno("No se encontraron datos para los criterios de selección");
                    _return.setRetorno("210");
                    _return.setTotalRegistros(0L);
                    _return.getContratos().setRegistro_Numero(0);
                    log.error("No se encontraron datos para los criterios de selección");
                }
            }
        } else {
            _return.setDescRetorno("MPE1024 - NO EXISTE LA PERSONA PARA ESTE DOCUMENTO");
            _return.setRetorno("200");
            _return.setTotalRegistros(0L);
            _return.getContratos().setRegistro_Numero(0);
            log.error("MPE1024 - NO EXISTE LA PERSONA PARA ESTE DOCUMENTO");
        }

        _return.setType("ax220:Respuesta_CECLLMC_Registro_CECLLMC");
        _return.setTiempoEjecucion(178L);
        _return.getContratos().setType("ax220:Respuesta_CECLLMC_Registro_CECLLMC");
        ConsultaMovimientosDTO consultaMovimientosDTO = new ConsultaMovimientosDTO(response);
        // Movements are attached to the DTO after construction, so every error path returns an
        // empty list.
        consultaMovimientosDTO.setMovimientos(movimientos);
        return consultaMovimientosDTO;
    }

    /**
     * The client's movements dated from fecha_desde to fecha_hasta, both included. Movement dates
     * are parsed from their stored "valueDate" text. A date that cannot be parsed is logged and
     * left out rather than failing the query.
     */
    private List<MovimientosDTO> movimientosEntre(Cliente cliente, Date fecha_desde, Date fecha_hasta) {
        return cliente.getMovimientos().values().stream().filter(movimiento -> {
            try {
                Date date = new SimpleDateFormat(DateUtil.FORMAT).parse(movimiento.getFecfac().get("valueDate").toString());
                // Because the bounds were widened to whole days, a movement parsed as day D passes
                // when D is the last day of the range. A movement on day D+1 fails the second
                // comparison.
                return date.compareTo(fecha_desde) >= 0 && date.compareTo(fecha_hasta) <= 0;
            } catch (ParseException ex) {
                log.error(ex);
                return Boolean.FALSE;
            }
        }).collect(Collectors.toList());
    }

    /**
     * Metodo que permite obtener autorizaciones asociadas a un cliente.
     * @param contrato
     * @param clamontrn
     * @param fecha_desde
     * @param fecha_hasta
     * @return
     */
    @Override
    public ConsultaAutorizacionesDTO consultaAutorizaciones(String contrato, CodigoMoneda clamontrn, Date _fecha_desde, Date _fecha_hasta) {

        // Unlike consultaMovimientos, these date entries carry no format key.
        Map<String, Object> fechaDesde = new HashMap<>();
        fechaDesde.put("valueDate", DateUtil.dateFormat(_fecha_desde));
        Map<String, Object> fechaHasta = new HashMap<>();
        fechaHasta.put("valueDate", DateUtil.dateFormat(_fecha_hasta));
        // Requires a contract of at least 20 characters. For 12345678901234567890 the request gets
        // 5678 from positions 4-7 and 901234567890 from positions 8-19, while the map lookup below
        // still uses the full contract. No document number is checked in this operation.
        EEntrada eEntrada = new EEntrada(contrato.substring(4, 8), contrato.substring(8, 20), clamontrn, fechaDesde, fechaHasta, "0", 6);

        getRequestObject(eEntrada);

        //Se genera respuesta de Tecnocom

        Response response = new Response();

        Return _return = response.getRunServiceResponse().getReturn();
        List<AutorizacionesDTO> autorizaciones = new ArrayList<>();

        Date fecha_desde = DateUtil.atStartOfDay(_fecha_desde);
        Date fecha_hasta = DateUtil.atEndOfDay(_fecha_hasta);

        if(automaticError){
            _return.setDescRetorno("Error automatico");
            _return.setRetorno(getRetornoAutomaticError());
            _return.setTotalRegistros(0L);
            log.error(String.format("Error Automatico %s",getRetornoAutomaticError()));
        }
        else if (fecha_desde.after(fecha_hasta)) {
            _return.setDescRetorno("MPE1082 - FECHA DE FIN DEBE SER MAYOR O IGUAL QUE FECHA DE INICIO");
            _return.setRetorno("200");
            _return.setTotalRegistros(0L);
            _return.getContratos().setRegistro_Numero(0);
            log.error("MPE1082 - FECHA DE FIN DEBE SER MAYOR O IGUAL QUE FECHA DE INICIO");
        } else if (clientes.containsKey(contrato)) {
            // Each stored movement in range becomes one authorization. numaut, codcom, nomcomred,
            // the amount and the divided amount are copied field for field.
            for (MovimientosDTO movimiento : movimientosEntre(clientes.get(contrato), fecha_desde, fecha_hasta)) {
                AutorizacionesDTO autorizacion = new AutorizacionesDTO();
                autorizacion.setNumaut(movimiento.getNumaut());
                autorizacion.setCodcom(movimiento.getCodcom());
                autorizacion.setNomcom(movimiento.getNomcomred());
                autorizacion.setImptrn(movimiento.getImporte());
                autorizacion.setImpdiv(movimiento.getImpdiv());
                autorizacion.setTipofac(movimiento.getTipofac());
                autorizacion.setDestipfac(movimiento.getDestipfac());
                // The movement keeps indnorcor as a number, which the authorization takes as a
                // BigDecimal, and the clamondiv enum is reduced to its value below.
                autorizacion.setIndnorcor(BigDecimal.valueOf(movimiento.getIndnorcor()));
                autorizacion.setFectrn(movimiento.getFecfac());
                autorizacion.setClamondiv(movimiento.getClamondiv().getValue());
                autorizaciones.add(autorizacion);
            }
            if (!autorizaciones.isEmpty()) {
                _return.setRetorno("000");
                _return.setTotalRegistros(Long.valueOf(autorizaciones.size()));
            } else {
                _return.setDescRetorno("No se encontraron datos para los criterios de selección");
                _return.setRetorno("210");
                _return.setTotalRegistros(0L);
                _return.getContratos().setRegistro_Numero(0);
                log.error("No se encontraron datos para los criterios de selección");
            }
        } else {
            _return.setDescRetorno("MPE1024 - NO EXISTE LA PERSONA PARA ESTE DOCUMENTO");
            _return.setRetorno("200");
            _return.setTotalRegistros(0L);
            _return.getContratos().setRegistro_Numero(0);
            log.error("MPE1024 - NO EXISTE LA PERSONA PARA ESTE DOCUMENTO");
        }

        _return.setType("ax220:Respuesta_CECLAP2_Registro_CECLAP2");
        _return.setTiempoEjecucion(178L);
        _return.getContratos().setType("ax220:Respuesta_CECLAP2_Registro_CECLAP2");
        ConsultaAutorizacionesDTO consultaAutorizacionesDTO = new ConsultaAutorizacionesDTO(response);
        consultaAutorizacionesDTO.setListAutorizacionesDTOS(autorizaciones);
        return consultaAutorizacionesDTO;
    }

    /**
     * Metodo para bloquear temporalmente una tarjeta.
     * @param contrato
     * @param pan
     * @return
     */
    @Override
    public BloqueoDesbloqueoDTO bloqueo(String contrato, String pan) {

        // Always reports success without looking up the contract or changing state. The fixed
        // arguments only feed the request and its hash.
        EEntrada eEntrada = new EEntrada(contrato, CodigoBloqueoDesbloqueo.BLOQUEO, "11", pan, Constants.TEXTO_BLOQUEO_TEMPORAL);

        getRequestObject(eEntrada);
        //Se genera respuesta de Tecnocom

        Response response = new Response();
        Return _return = response.getRunServiceResponse().getReturn();
        _return.setType("ax23:Respuesta_CEMOLGB");
        _return.setDescRetorno("Operación Realizada con éxito");
        _return.setRetorno("000");
        _return.setTiempoEjecucion(333L);
        _return.setTotalRegistros(0L);
        _return.getContratos().setType("ax23:Respuesta_CEMOLGB_Registro_CEMOGBL");
        _return.getContratos().setRegistro_Numero(0);

        return new BloqueoDesbloqueoDTO(response);
    }

    /**
     * Metodo para desbloquear una tarjeta.
     * @param contrato
     * @param pan
     * @return
     */
    @Override
    public BloqueoDesbloqueoDTO desbloqueo(String contrato, String pan) {

        // Works like bloqueo except for the unlock code, its fixed argument and the reported time.
        // No client state changes.
        EEntrada eEntrada = new EEntrada(contrato, CodigoBloqueoDesbloqueo.DESBLOQUEO, "1",pan,Constants.TEXTO_DESBLOQUEO);

        getRequestObject(eEntrada);
        //Se genera respuesta de Tecnocom

        Response response = new Response();
        Return _return = response.getRunServiceResponse().getReturn();
        _return.setType("ax23:Respuesta_CEMOLGB");
        _return.setDescRetorno("Operación Realizada con éxito");
        _return.setRetorno("000");
        _return.setTiempoEjecucion(857L);
        _return.setTotalRegistros(0L);
        _return.getContratos().setType("ax23:Respuesta_CEMOLGB_Registro_CEMOGBL");
        _return.getContratos().setRegistro_Numero(0);

        return new BloqueoDesbloqueoDTO(response);
    }

    /**
     * Metodo para reemitir una tarjeta
     *
     * @param pan
     * @return
     */

    @Override
    public ReemisionTarjetaDTO reemision(String pan) {

        // Reissue always succeeds and keeps no state: there is no contract lookup, and forced
        // errors do not apply.
        EEntrada eEntrada = new EEntrada(pan,IndicadorEstampacion.ONLINE);
        getRequestObject(eEntrada);
        //Se genera respuesta de Tecnocom

        Response response = new Response();


        Return _return = response.getRunServiceResponse().getReturn();
        _return.setType("ax23:Respuesta_REEMISION");
        _return.setDescRetorno("Operación Realizada con éxito");
        _return.setRetorno("000");
        _return.setTiempoEjecucion(857L);
        _return.setTotalRegistros(1L);
        _return.getContratos().setType("ax23:Respuesta_REEMISION");
        _return.getContratos().setRegistro_Numero(1);
        // The new card number and the two expiry values are fixed. Only panant echoes the caller's
        // pan, so reissuing different cards returns the same new pan.
        _return.getContratos().setPan("987654321");
        _return.getContratos().setCentro("");
        _return.getContratos().setPanant(pan);
        _return.getContratos().setFeccadtar(201812);
        _return.getContratos().setFeccadtarant(201811);
        // Both timestamps hold the current time at the moment of the call, taken separately.
        _return.getContratos().setConttjt(new Timestamp(System.currentTimeMillis()));
        _return.getContratos().setContmnd(new Timestamp(System.currentTimeMillis()));
        _return.getContratos().setIndesttarol(IndicadorEstampacion.ONLINE);

        return new ReemisionTarjetaDTO(response);
    }

    /**
     * Método que permite inclusión de  movimientos a un cliente.
     * @param contrato
     * @param pan
     * @param clamon
     * @param indnorcor
     * @param tipofac
     * @param numreffac
     * @param impfac
     * @param numaut
     * @param codcom
     * @param codact
     * @param clamondiv
     * @param impliq
     * @return
     */
    @Override
    public InclusionMovimientosDTO inclusionMovimientos(String contrato, String pan, CodigoMoneda clamon, IndicadorNormalCorrector indnorcor,
                                                                                  TipoFactura tipofac, String numreffac, BigDecimal impfac, String numaut,
                                                                                  String codcom, String nomcomred, Integer codact, CodigoMoneda clamondiv, BigDecimal impliq) {

        // Delegates with the current time as the movement date.
        return this.inclusionMovimientos(contrato, pan, clamon, indnorcor, tipofac, numreffac, impfac, numaut, codcom, nomcomred, codact, clamondiv, impliq, new Date());
    }

    @Override
    public InclusionMovimientosDTO inclusionMovimientos(String contrato, String pan, CodigoMoneda clamon, IndicadorNormalCorrector indnorcor, TipoFactura tipofac, String numreffac, BigDecimal impfac, String numaut,
                                                        String codcom, String nomcomred, Integer codact, CodigoMoneda clamondiv, BigDecimal impliq, Date date) {

        // The instance hashCode in the log tells apart movements added through different service
        // instances.
        log.info(hashCode() + " - "+ String.format("Incluir movimiento -> contrato: %s", contrato));

        // Requires a contract of at least 20 characters. For 12345678901234567890, codent is 1234,
        // centalta is 678 (positions 5-7) and cuenta is 01234567890 (positions 9-19), so the
        // characters at positions 4 and 8 are skipped.
        String codent = contrato.substring(0, 4);
        String centalta = contrato.substring(5, 8);
        String cuenta = contrato.substring(9, 20);

        // Stored in the movement as its date. movimientosEntre later parses this valueDate text to
        // filter by date range.
        Map<String, Object> fecfac = new HashMap<>();
        fecfac.put("valueDate", DateUtil.dateFormat(date));
        fecfac.put("format", "dd-MM-yyyy");

        // Every movement added here is sent and echoed as AJENA.
        IndicadorPropiaAjena indproaje = IndicadorPropiaAjena.AJENA;

        // Besides the caller's values, the request carries country CHILE, zero amounts in CLP and
        // fixed flag strings in the positions EEntrada expects.
        EEntrada eEntrada = new EEntrada(pan, centalta, "", indnorcor,
                tipofac, fecfac, numreffac, impfac, indproaje, codcom, codact,
                CodigoPais.CHILE, numaut, clamondiv, BigDecimal.ZERO,
                CodigoMoneda.CHILE_CLP, BigDecimal.ZERO, CodigoMoneda.CHILE_CLP,
                impliq, 0, "", "1", "0", "", nomcomred);

        getRequestObject(eEntrada);
        //Se genera respuesta de Tecnocom

        Response response = new Response();


        Return _return = response.getRunServiceResponse().getReturn();

        // Checks run in this order, and the first that applies decides the answer: unknown
        // contract, forced error, repeated authorization number, insufficient funds for
        // withdrawals, limit exceeded for loads. The movement is stored only when none applies.
        if (clientes.containsKey(contrato)) {
            Cliente cliente = clientes.get(contrato);
            // Forced errors are checked only after the contract is found, so an unknown contract
            // still reports that it does not exist.
            if(automaticError){
                _return.setDescRetorno("Error automatico");
                _return.setRetorno(getRetornoAutomaticError());
                _return.setTotalRegistros(0L);
                log.error(String.format("Error Automatico %s",getRetornoAutomaticError()));
            }
            else if (cliente.getMovimientos().containsKey(numaut)) {
                // numaut is the duplicate key. It is looked up among the keys of the client's
                // movement map, so the same authorization number cannot be added twice to one
                // client.
                _return.setDescRetorno("MPE5501 - ERROR. OPERACION YA REALIZADA PREVIAMENTE");
                _return.setRetorno("200");
                _return.setTotalRegistros(0L);
                _return.getContratos().setRegistro_Numero(0);
                log.error(String.format("MPE5501 - ERROR. OPERACION YA REALIZADA PREVIAMENTE, numut = %s", numaut));
            }
            else if((TipoFactura.RETIRO_TRANSFERENCIA.equals(tipofac) || TipoFactura.RETIRO_EFECTIVO_COMERCIO_MULTICJA.equals(tipofac))
                    && !cliente.hasFunds(impfac, tipofac)){
                // Only the two withdrawal types are checked against the balance through hasFunds;
                // every other type skips this check.
                _return.setDescRetorno("MPA0747 - SE EXCEDE EL LIMITE DE CREDITO");
                _return.setRetorno("200");
                _return.setTotalRegistros(0L);
                _return.getContratos().setRegistro_Numero(0);
                log.error(String.format("MPA0747 - SE EXCEDE EL LIMITE DE CREDITO, numut = %s", numaut));
            }
            else if((
                    TipoFactura.CARGA_TRANSFERENCIA.equals(tipofac) ||
                    TipoFactura.CARGA_EFECTIVO_COMERCIO_RALLAVIO.equals(tipofac)) &&
                    cliente.clientLimit(impfac,tipofac, cliente.getTipoAlta())){

                // Only the two load types are checked. clientLimit receives the client's current
                // tipoAlta, so the permitted balance follows any cambioProducto. A true result
                // rejects the load.
                _return.setDescRetorno("MPE5503 - EL SALDO ES MAYOR AL SALDO PERMITIDO");
                _return.setRetorno("200");
                _return.setTotalRegistros(0L);
                _return.getContratos().setRegistro_Numero(0);
                log.error(" MPE5503 - EL SALDO ES MAYOR AL SALDO PERMITIDO");
            }
            else {
                // Built only on the accepted path. tipofac and indnorcor are stored as their code
                // and value rather than as the enums.
                MovimientosDTO movimiento = new MovimientosDTO();
                movimiento.setClamon(clamon);
                movimiento.setCodcom(codcom);
                movimiento.setNomcomred(nomcomred);
                movimiento.setClamondiv(clamondiv);
                movimiento.setImporte(impfac);
                movimiento.setTipofac(tipofac.getCode());
                movimiento.setFecfac(fecfac);
                movimiento.setPan(pan);
                // Random numbers drawn with bounds 100 and 999 for numextcta and 1000000 and
                // 9999999 for nummovext. The response below echoes them.
                movimiento.setNumextcta(numberUtils.random(100, 999));//Se usaron valores aleatorios
                movimiento.setNummovext(numberUtils.random(1000000, 9999999));

                movimiento.setNumaut(numaut);
                movimiento.setIndnorcor(indnorcor.getValue());
                // Divides the float value of the amount by 685.0; for example, 6850 gives 10.
                // Because of the float conversion the BigDecimal can carry rounding digits.
                movimiento.setImpdiv(new BigDecimal(impfac.floatValue() / 685.0));
                // addTrx changes the client object held in the map, so save must follow to persist
                // it. Without save, the movement would be gone on the next load from the cache.
                cliente.addTrx(movimiento);
                save();
                // The response echoes the request values plus the random numbers generated for the
                // movement.
                _return.getContratos().setPan(pan);
                _return.getContratos().setCodent(codent);
                _return.getContratos().setCentalta(centalta);
                _return.getContratos().setCuenta(cuenta);
                _return.getContratos().setClamon(clamon);
                _return.getContratos().setIndnorcor(indnorcor);
                _return.getContratos().setTipofac(tipofac);
                _return.getContratos().setFecfac(fecfac);
                _return.getContratos().setImpfac(impfac);
                _return.getContratos().setIndproaje(indproaje);
                _return.getContratos().setCodcom(codcom);
                _return.getContratos().setCodact(codact);
                _return.getContratos().setCodpais(CodigoPais.CHILE);
                _return.getContratos().setNumaut(numaut);
                _return.getContratos().setNomcomred(nomcomred);
                _return.getContratos().setNumextctai(movimiento.getNumextcta());
                _return.getContratos().setNummovexti(movimiento.getNummovext());
                _return.getContratos().setClamone(clamon.getValue());
                _return.setDescRetorno("Operación Realizada con éxito");
                _return.setRetorno("000");
                _return.setTotalRegistros(1L);
            }
        } else {
            // Unknown contracts answer "200" here, whereas the query operations answer "210" for
            // the same case.
            _return.setDescRetorno("Cliente no existe");
            _return.setRetorno("200");
            _return.setTotalRegistros(0L);
            _return.getContratos().setRegistro_Numero(0);
            log.error(String.format("Cliente con contrato %s no existe", contrato));
        }

        _return.setType("ax28:Respuesta_CECOLSA");
        _return.setTiempoEjecucion(178L);
        _return.getContratos().setType("ax28:Respuesta_CECOLSA_Registro_CECOLSA");

        return new InclusionMovimientosDTO(response);
    }

    @Override
    public DatosTarjetaDTO datosTarjeta(String contrato) {

        // Read-only lookup. On a known contract, four card fields are copied from the stored
        // Tarjeta.
        log.info(String.format("Consulta datos de tarjeta con los datos-> contrato: %s", contrato));
        EEntrada eEntrada = new EEntrada(contrato);

        getRequestObject(eEntrada);

        //Se genera respuesta de Tecnocom

        Response response = new Response();

        Return _return = response.getRunServiceResponse().getReturn();
        _return.setType("ax23:Respuesta_CEMOLGB");

        _return.setTiempoEjecucion(333L);
        _return.getContratos().setType("ax23:Respuesta_CEMOLGB_Registro_CEMOGBL");

        if(automaticError){
            _return.setDescRetorno("Error automatico");
            _return.setRetorno(getRetornoAutomaticError());
            _return.setTotalRegistros(0L);
            log.error(String.format("Error Automatico %s",getRetornoAutomaticError()));
        }
        else if (clientes.containsKey(contrato)) {
            Tarjeta card = clientes.get(contrato).getTarjeta();
            _return.getContratos().setPan(card.getPan());
            _return.getContratos().setFeccadtar(card.getFeccadtar());
            _return.getContratos().setIdentclitar(card.getIdentclitar());
            _return.getContratos().setProducto(card.getProducto());
            _return.setDescRetorno("Operación Realizada con éxito");
            _return.setRetorno("000");
            _return.setTotalRegistros(1L);
            _return.getContratos().setRegistro_Numero(1);
        } else {
            _return.setDescRetorno("Cliente no existe");
            _return.setRetorno("210");
            _return.setTotalRegistros(0L);
            _return.getContratos().setRegistro_Numero(0);
            log.error(String.format("Cliente con contrato %s no existe", contrato));
        }

        return new DatosTarjetaDTO(response);
    }

    @Override
    public Cvv2DTO consultaCvv2(String contrato, String pan) {

        log.info(String.format("Consulta cvv con los datos-> contrato: %s, pan: %s",contrato,pan));
        // centalta and cuenta use the same 20-character contract layout as inclusionMovimientos
        // and only feed the request.
        String centalta = contrato.substring(5,8);
        String cuenta = contrato.substring(9,20);
        EEntrada eEntrada = new EEntrada(pan,centalta,cuenta,"1","1");

        getRequestObject(eEntrada);

        //Se genera respuesta de Tecnocom

        Response response = new Response();

        Return _return = response.getRunServiceResponse().getReturn();
        _return.setType("ax239:Respuesta_CECOCVV");

        _return.setTiempoEjecucion(333L);
        _return.getContratos().setType("ax239:Respuesta_CECOCVV_Registro_CECOCVV");

        if(automaticError){
            _return.setDescRetorno("Error automatico");
            _return.setRetorno(getRetornoAutomaticError());
            _return.setTotalRegistros(0L);
            log.error(String.format("Error Automatico %s",getRetornoAutomaticError()));
        }
        else if (clientes.containsKey(contrato)) {
            Tarjeta card = clientes.get(contrato).getTarjeta();
            // The pan must equal the stored card's pan. A known contract with another pan gives
            // MPE0346 with "200", while an unknown contract gives "210".
            if(pan.equals(card.getPan())){
                _return.getContratos().setClavegen(card.getCvc());
                _return.setDescRetorno("Operación Realizada con éxito");
                _return.setRetorno("000");
                _return.setTotalRegistros(1L);
                _return.getContratos().setRegistro_Numero(1);
            }
            else {
                _return.setDescRetorno("MPE0346 - TARJETA NO EXISTENTE EN EL SISTEMA.");
                _return.setRetorno("200");
                _return.setTotalRegistros(0L);
                _return.getContratos().setRegistro_Numero(0);
                log.error(String.format("Cliente con contrato %s no existe", contrato));
            }

        } else {
            _return.setDescRetorno("Cliente no existe");
            _return.setRetorno("210");
            _return.setTotalRegistros(0L);
            _return.getContratos().setRegistro_Numero(0);
            log.error(String.format("Cliente con contrato %s no existe", contrato));
        }


        return new Cvv2DTO(response);
    }

    @Override
    public ConsultaDatosPersonaDTO consultaDatosPersona(String contrato, String numDoc, TipoDocumento tipoDocumento) {

        // Requires a 20-character contract. centalta, cuenta, numDoc and tipoDocumento only feed
        // the request, because the answer depends on the contract alone.
        String centalta = contrato.substring(5, 8);
        String cuenta = contrato.substring(9, 20);

        EEntrada eEntrada = new EEntrada(centalta, "",cuenta, "", numDoc, "", "", tipoDocumento);

        getRequestObject(eEntrada);

        //Se genera respuesta de Tecnocom
        Response response = new Response();

        Return _return = response.getRunServiceResponse().getReturn();
        _return.setType("ax239:Respuesta_CECOCVV");

        _return.setTiempoEjecucion(333L);
        _return.getContratos().setType("ax239:Respuesta_CECOCVV_Registro_CECOCVV");

        if (automaticError) {
            _return.setDescRetorno("Error automatico");
            _return.setRetorno(getRetornoAutomaticError());
            _return.setTotalRegistros(0L);
            log.error(String.format("Error Automatico %s", getRetornoAutomaticError()));
        } else if (clientes.containsKey(contrato)) {
            Cliente cliente = clientes.get(contrato);
            _return.getContratos().setIdentcli(cliente.getIdClienteTc());
            // The person type is always reported as "F".
            _return.getContratos().setTipper("F");
            _return.setDescRetorno("Operación Realizada con éxito");
            _return.setRetorno("000");
            _return.setTotalRegistros(1L);
            _return.getContratos().setRegistro_Numero(1);

        } else {
            _return.setDescRetorno("MPE0501 - NO EXISTE NINGUN CLIENTE CON ESTE CRITERIO DE SELECCION");
            _return.setRetorno("200");
            _return.setTotalRegistros(0L);
            _return.getContratos().setRegistro_Numero(0);
            log.error(String.format("Cliente con contrato %s no existe", contrato));
        }


        return new ConsultaDatosPersonaDTO(response);
    }

    @Override
    public CambioProductoDTO cambioProducto(String contrato, String numDoc, TipoDocumento tipoDocumento, TipoAlta tipoAlta) {
        // Unlike the other operations, the request is built only after the contract is found, so
        // forced errors and unknown contracts produce no request.
        String cuenta = contrato.substring(9, 20);


        //Se genera respuesta de Tecnocom

        Response response = new Response();

        Return _return = response.getRunServiceResponse().getReturn();
        _return.setType("ax239:Respuesta_CECOCVV");

        _return.setTiempoEjecucion(333L);
        _return.getContratos().setType("ax239:Respuesta_CECOCVV_Registro_CECOCVV");

        if (automaticError) {
            _return.setDescRetorno("Error automatico");
            _return.setRetorno(getRetornoAutomaticError());
            _return.setTotalRegistros(0L);
            log.error(String.format("Error Automatico %s", getRetornoAutomaticError()));

        } else if (clientes.containsKey(contrato)) {
            Cliente cliente = clientes.get(contrato);

            EEntrada eEntrada = new EEntrada("0001", "", "", cuenta, cliente.getIdClienteTc(), tipoAlta, "");
            getRequestObject(eEntrada);

            // Rejects a change to the product the client already has; the tipoAlta values are
            // compared with equals.
            if(clientes.get(contrato).getTipoAlta().equals(tipoAlta)){
                _return.setDescRetorno("MPA0928 - EL NUEVO PRODUCTO DEBE SER DIFERENTE AL ANTERIOR");
                _return.setRetorno("200");
                _return.setTotalRegistros(0L);
                _return.getContratos().setRegistro_Numero(0);
                log.error("MPA0928 - EL NUEVO PRODUCTO DEBE SER DIFERENTE AL ANTERIOR");

            }
            else{
                // Apart from cuenta and producto, the response codes are fixed values.
                _return.getContratos().setCentalta("0001");
                _return.getContratos().setCodent("0987");
                _return.getContratos().setConprod("001");
                _return.getContratos().setCuenta(cuenta);
                _return.getContratos().setProducto(tipoAlta.getValue());
                _return.getContratos().setSubprodu("");
                _return.setDescRetorno("Operación Realizada con éxito");
                _return.setRetorno("000");
                _return.setTotalRegistros(1L);
                _return.getContratos().setRegistro_Numero(1);
                // The new tipoAlta is stored and saved, so later clientLimit checks in
                // inclusionMovimientos use it.
                clientes.get(contrato).setTipoAlta(tipoAlta);
                save();

            }

        } else {
            _return.setDescRetorno("Cliente no existe");
            _return.setRetorno("210");
            _return.setTotalRegistros(0L);
            _return.getContratos().setRegistro_Numero(0);
            log.error(String.format("Cliente con contrato %s no existe", contrato));
        }


        return new CambioProductoDTO(response);
    }

    @Override
    public CambioProductoDTO cambioProducto(String contrato, String numDoc, TipoDocumento tipoDocumento, String producto, String subProducto) {
        // The product text becomes a TipoAlta through fromValue; subProducto takes no part.
        return cambioProducto(contrato, numDoc, tipoDocumento, TipoAlta.fromValue(producto));
    }

    /**
     * Builds the Request for an entry and stamps its security hash. The hashed string is ENTIDAD,
     * CANAL and API_KEY, followed by each entry attribute value in the key order chosen by
     * HASH_ORDER.
     */
    private Request getRequestObject(EEntrada eEntrada) {

        Request request = new Request();
        RunService runService = new RunService();

        OpData opData = new OpData(CANAL, ENTIDAD);
        runService.setOpData(opData);
        runService.seteEntrada(eEntrada);
        request.setRunService(runService);

        StringBuilder stringBuilder = new StringBuilder(ENTIDAD).append(CANAL).append(API_KEY);

        Map<String, Object> map;

        // With ASC the comparator compares o2 to o1, so keys run from Z to A ignoring case; any
        // other order runs from A to Z. For keys apelli1 and nombre, ASC appends the value of
        // nombre first.
        if(HashOrder.ASC.equals(HASH_ORDER)){
            map = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o2.toUpperCase().compareTo(o1.toUpperCase());
                }
            });
        }else{
            map = new TreeMap<>(new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return o1.toUpperCase().compareTo(o2.toUpperCase());
                }
            });
        }
        // Keys that differ only in case are equal under both comparators, so the TreeMap keeps a
        // single value for them.
        map.putAll(eEntrada.getAttributes());

        // Values are appended with no separator, and each must be non-null because toString is
        // called on it.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            stringBuilder.append(entry.getValue().toString());
        }

        // The result of HashUtil.getHash becomes the security hash in the request's OpData, next
        // to CANAL and ENTIDAD.
        String sha256hex = HashUtil.getHash(stringBuilder.toString());
        request.getRunService().getOpData().setSecurityHash(sha256hex);

        return request;
    }

}
