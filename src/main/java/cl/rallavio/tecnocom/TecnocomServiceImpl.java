/*
 * Implements a client for a remote card-processing API over HTTP POST with JSON bodies. Each
 * operation builds an EEntrada from its arguments, and getRequestObject wraps it in a Request that
 * carries the channel, the entity and a security hash computed from the input values. apiPOST then
 * sends it to API_URL plus the endpoint, and the reply is wrapped in an operation-specific DTO. A
 * connection or response timeout short-circuits to a DTO whose Response holds only the HttpError.
 * The constructor fixes the configuration for every later call, except TIMEOUT, which setTIMEOUT
 * can change between calls.
 */
package cl.rallavio.tecnocom;

import cl.rallavio.core.utils.http.HttpError;
import cl.rallavio.core.utils.http.HttpHeader;
import cl.rallavio.core.utils.http.HttpResponse;
import cl.rallavio.core.utils.http.HttpUtils;
import cl.rallavio.tecnocom.constants.CodigoBloqueoDesbloqueo;
import cl.rallavio.tecnocom.constants.CodigoMoneda;
import cl.rallavio.tecnocom.constants.CodigoPais;
import cl.rallavio.tecnocom.constants.Constants;
import cl.rallavio.tecnocom.constants.Endpoints;
import cl.rallavio.tecnocom.constants.HashOrder;
import cl.rallavio.tecnocom.constants.IndDestTarol;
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
import cl.rallavio.tecnocom.util.DateUtil;
import cl.rallavio.tecnocom.util.HashUtil;
import cl.rallavio.tecnocom.util.json.JsonMapper;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class TecnocomServiceImpl implements TecnocomService {

  /**
   * Secret mixed into the security hash in getRequestObject; the shown code never places it in the
   * request body itself.
   */
  private String API_KEY;
  private String API_URL;
  private String CANAL;
  private String ENTIDAD;
  /**
   * Used for both timeout arguments of every POST; the default of 30000 holds until setTIMEOUT is
   * called.
   */
  private int TIMEOUT = 30000;
  /**
   * Selects the key order used when hashing input attributes: ASC sorts ascending, and any other
   * value, null included, sorts descending.
   */
  private HashOrder HASH_ORDER;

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

  private HttpUtils httpUtils;
  private JsonMapper jsonMapper;

  /**
   * Stores the configuration and takes the shared HttpUtils and JsonMapper instances, so all
   * service objects use the same HTTP client and JSON mapper.
   */
  public TecnocomServiceImpl(String API_KEY, String API_URL, String CANAL, String ENTIDAD, HashOrder HASH_ORDER) {
    this.API_KEY = API_KEY;
    this.API_URL = API_URL;
    this.CANAL = CANAL;
    this.ENTIDAD = ENTIDAD;
    this.HASH_ORDER = HASH_ORDER;
    this.httpUtils = HttpUtils.getInstance();
    this.jsonMapper = JsonMapper.getInstance();
  }


  @Override
  public void setAutomaticError(boolean throwTimeOut) {
  }

  @Override
  public void setRetorno(String retorno) {
  }

  @Override
  public AltaClienteDTO altaClientes(String nombre, String apelli1, String apelli2, String numdoc, TipoDocumento tipdoc, TipoAlta tipoAlta) {
    // The enum's getValue() is passed rather than the enum itself, while tipdoc is passed as the
    // enum.
    EEntrada eEntrada = new EEntrada(apelli1, apelli2, nombre, tipoAlta.getValue(), numdoc, tipdoc);
    Request request = getRequestObject(eEntrada);

    // The hash is computed when getRequestObject runs, so the EEntrada must be complete before
    // that call; later changes to it would not be reflected in the hash.
    HttpResponse httpResponse = this.apiPOST(Endpoints.ALTA_CLIENTE, request);
    // The parser must be set before toObject is called, because toObject relies on it to turn the
    // body into a Response.
    httpResponse.setJsonParser(jsonMapper);

    // Only the two timeout kinds take this branch; any other HttpError falls through to normal
    // parsing of whatever body came back.
    if (HttpError.TIMEOUT_CONNECTION.equals(httpResponse.getHttpError()) || HttpError.TIMEOUT_RESPONSE.equals(httpResponse.getHttpError())) {
      Response response = new Response();
      response.setHttpError(httpResponse.getHttpError());
      // The returned DTO wraps a Response with nothing set but the HttpError, which is how callers
      // can tell a timeout from a service reply.
      return new AltaClienteDTO(response);
    }

    Response response = (Response) httpResponse.toObject(Response.class);
    return new AltaClienteDTO(response);
  }

  @Override
  public ConsultaSaldoDTO consultaSaldo(String contrato, String numdoc, TipoDocumento tipdoc) {
    // Identifies the account by contrato together with the holder's document number and type.
    EEntrada eEntrada = new EEntrada(contrato, numdoc, tipdoc);
    Request request = getRequestObject(eEntrada);

    HttpResponse httpResponse = this.apiPOST(Endpoints.CONSULTA_SALDO, request);
    httpResponse.setJsonParser(jsonMapper);

    if (HttpError.TIMEOUT_CONNECTION.equals(httpResponse.getHttpError()) || HttpError.TIMEOUT_RESPONSE.equals(httpResponse.getHttpError())) {
      Response response = new Response();
      response.setHttpError(httpResponse.getHttpError());
      return new ConsultaSaldoDTO(response);
    }

    Response response = (Response) httpResponse.toObject(Response.class);
    return new ConsultaSaldoDTO(response);
  }

  @Override
  public ConsultaMovimientosDTO consultaMovimientos(String contrato, String numdoc, TipoDocumento tipdoc, Date fecha_desde, Date fecha_hasta) {

    // Dates are sent as single-entry maps under "valueDate"; getRequestObject hashes the values of
    // such nested maps rather than the map itself.
    Map<String,Object> fechaDesde = new HashMap<>();
    fechaDesde.put("valueDate", DateUtil.dateFormat(fecha_desde));
    Map<String,Object> fechaHasta = new HashMap<>();
    fechaHasta.put("valueDate", DateUtil.dateFormat(fecha_hasta));

    EEntrada eEntrada = new EEntrada(contrato,numdoc,tipdoc,fechaDesde,fechaHasta);
    Request request = getRequestObject(eEntrada);

    HttpResponse httpResponse = this.apiPOST(Endpoints.CONSULTA_MOVIMIENTOS, request);
    httpResponse.setJsonParser(jsonMapper);

    Response response = new Response();

    if(HttpError.TIMEOUT_CONNECTION.equals(httpResponse.getHttpError()) || HttpError.TIMEOUT_RESPONSE.equals(httpResponse.getHttpError())){
      response.setHttpError(httpResponse.getHttpError());
      return new ConsultaMovimientosDTO(response);
    }

    // The body is read as a raw map instead of through toObject because "contratos" can be either
    // a single object or a list, which one fixed class cannot represent.
    Map<String, Object> resMap = (Map) httpResponse.toMap().get("runServiceResponse");
    Map<String, Object> respMap = (Map) resMap.get("return");

    // String.valueOf turns a missing key into the text "null" rather than a null reference.
    response.getRunServiceResponse().getReturn().setDescRetorno(String.valueOf(respMap.get("descRetorno")));
    response.getRunServiceResponse().getReturn().setRetorno(String.valueOf(respMap.get("retorno")));
    response.getRunServiceResponse().getReturn().setIndMasDatos(String.valueOf(respMap.get("indMasDatos")));
    // The double cast requires totalRegistros to arrive as an Integer; a Long or a missing value
    // throws instead of converting.
    response.getRunServiceResponse().getReturn().setTotalRegistros((long)(int)(respMap.get("totalRegistros")));
    response.getRunServiceResponse().getReturn().setPantPagina(String.valueOf(respMap.get("pantPagina")));
    response.getRunServiceResponse().getReturn().setType(String.valueOf(respMap.get("type")));
    response.getRunServiceResponse().getReturn().setSecurityToken(String.valueOf(respMap.get("securityToken")));

    // A single record comes back as an object, several as a list
    List<MovimientosDTO> contratosList = new ArrayList<>();
    // totalRegistros decides the shape: 1 reads "contratos" as one map, more than 1 reads it as a
    // list, and 0 or less leaves the movement list empty.
    if(response.getRunServiceResponse().getReturn().getTotalRegistros() == 1L){
      HashMap<String, Object> contratoTmp = (HashMap) respMap.get("contratos");
      contratosList.add(jsonMapper.getMapper().convertValue(contratoTmp, MovimientosDTO.class));
    }else if(response.getRunServiceResponse().getReturn().getTotalRegistros() > 1L){
      List<Map<String, Object>> contratos = (ArrayList) respMap.get("contratos");
      for (Map<String, Object> map : contratos) {
        contratosList.add(jsonMapper.getMapper().convertValue(map, MovimientosDTO.class));
      }
    }

    ConsultaMovimientosDTO consultaMovimientosDTO = new ConsultaMovimientosDTO(response);
    consultaMovimientosDTO.setMovimientos(contratosList);
    return consultaMovimientosDTO;
  }

  @Override
  public ConsultaAutorizacionesDTO consultaAutorizaciones(String contrato, CodigoMoneda clamontrn, Date fecha_desde, Date fecha_hasta) {

    // contrato must be at least 20 characters long: indices 4 to 7 give the 4-character centalta
    // and indices 8 to 19 give the 12-character cuenta, and a shorter string throws
    // StringIndexOutOfBoundsException.
    String centalta = contrato.substring(4,8);
    String cuenta = contrato.substring(8,20);

    Map<String,Object> fechaDesde = new HashMap<>();
    fechaDesde.put("valueDate", DateUtil.dateFormat(fecha_desde));
    Map<String,Object> fechaHasta = new HashMap<>();
    fechaHasta.put("valueDate", DateUtil.dateFormat(fecha_hasta));

    EEntrada eEntrada = new EEntrada(centalta,cuenta,clamontrn,fechaDesde,fechaHasta,"0",6);
    Request request = getRequestObject(eEntrada);

    HttpResponse httpResponse = this.apiPOST(Endpoints.CONSULTA_AUTORIZACIONES, request);
    httpResponse.setJsonParser(jsonMapper);

    Response response = new Response();

    if(HttpError.TIMEOUT_CONNECTION.equals(httpResponse.getHttpError()) || HttpError.TIMEOUT_RESPONSE.equals(httpResponse.getHttpError())){
      response.setHttpError(httpResponse.getHttpError());
      return new ConsultaAutorizacionesDTO(response);
    }

    // Same raw-map parsing as consultaMovimientos, for the same single-object-or-list reason.
    Map<String, Object> resMap = (Map) httpResponse.toMap().get("runServiceResponse");
    Map<String, Object> respMap = (Map) resMap.get("return");

    response.getRunServiceResponse().getReturn().setDescRetorno(String.valueOf(respMap.get("descRetorno")));
    response.getRunServiceResponse().getReturn().setRetorno(String.valueOf(respMap.get("retorno")));
    response.getRunServiceResponse().getReturn().setIndMasDatos(String.valueOf(respMap.get("indMasDatos")));
    // The cast requires an Integer here as well; any other numeric type throws ClassCastException.
    response.getRunServiceResponse().getReturn().setTotalRegistros(((Integer) (respMap.get("totalRegistros"))).longValue());
    response.getRunServiceResponse().getReturn().setPantPagina(String.valueOf(respMap.get("pantPagina")));
    response.getRunServiceResponse().getReturn().setType(String.valueOf(respMap.get("type")));
    response.getRunServiceResponse().getReturn().setSecurityToken(String.valueOf(respMap.get("securityToken")));

    List<AutorizacionesDTO> autorizacionesDTOList = new ArrayList<>();

    if(response.getRunServiceResponse().getReturn().getTotalRegistros() == 1L){
      // The single-record branch casts to HashMap, so it depends on the JSON mapper producing
      // HashMap instances for objects.
      HashMap<String, Object> contratoTmp = (HashMap<String, Object>) respMap.get("contratos");
      autorizacionesDTOList.add(jsonMapper.getMapper().convertValue(contratoTmp, AutorizacionesDTO.class));
    }else if(response.getRunServiceResponse().getReturn().getTotalRegistros() > 1L){
      List<Map<String, Object>> contratos = (ArrayList) respMap.get("contratos");
      for (Map<String, Object> map : contratos) {
        autorizacionesDTOList.add(jsonMapper.getMapper().convertValue(map, AutorizacionesDTO.class));
      }
    }

    ConsultaAutorizacionesDTO consultaAutorizacionesDTO = new ConsultaAutorizacionesDTO(response);
    consultaAutorizacionesDTO.setListAutorizacionesDTOS(autorizacionesDTOList);
    return consultaAutorizacionesDTO;
  }

  @Override
  public BloqueoDesbloqueoDTO bloqueo(String contrato, String pan) {
    // Blocking and unblocking share one endpoint and differ only in the CodigoBloqueoDesbloqueo
    // code and the descriptive text constant.
    EEntrada eEntrada = new EEntrada(contrato, CodigoBloqueoDesbloqueo.BLOQUEO, "1", pan, Constants.TEXTO_BLOQUEO_TEMPORAL);
    Request request = this.getRequestObject(eEntrada);

    HttpResponse httpResponse = this.apiPOST(Endpoints.BLOQUEO_TARJETA, request);
    httpResponse.setJsonParser(jsonMapper);

    if (HttpError.TIMEOUT_CONNECTION.equals(httpResponse.getHttpError()) || HttpError.TIMEOUT_RESPONSE.equals(httpResponse.getHttpError())) {
      Response response = new Response();
      response.setHttpError(httpResponse.getHttpError());
      return new BloqueoDesbloqueoDTO(response);
    }

    Response response = (Response) httpResponse.toObject(Response.class);
    return new BloqueoDesbloqueoDTO(response);
  }

  @Override
  public BloqueoDesbloqueoDTO desbloqueo(String contrato, String pan) {
    // Mirrors bloqueo with the DESBLOQUEO code and the unblock text; the third argument "1" is the
    // same in both.
    EEntrada eEntrada = new EEntrada(contrato, CodigoBloqueoDesbloqueo.DESBLOQUEO, "1", pan, Constants.TEXTO_DESBLOQUEO);
    Request request = this.getRequestObject(eEntrada);

    HttpResponse httpResponse = this.apiPOST(Endpoints.BLOQUEO_TARJETA, request);
    httpResponse.setJsonParser(jsonMapper);

    if (HttpError.TIMEOUT_CONNECTION.equals(httpResponse.getHttpError()) || HttpError.TIMEOUT_RESPONSE.equals(httpResponse.getHttpError())) {
      Response response = new Response();
      response.setHttpError(httpResponse.getHttpError());
      return new BloqueoDesbloqueoDTO(response);
    }

    Response response = (Response) httpResponse.toObject(Response.class);
    return new BloqueoDesbloqueoDTO(response);
  }

  @Override
  public ReemisionTarjetaDTO reemision(String pan) {
    // Only the pan comes from the caller; the first two arguments are empty strings.
    EEntrada eEntrada = new EEntrada("", "", IndDestTarol.SI, "0", pan);
    Request request = this.getRequestObject(eEntrada);

    HttpResponse httpResponse = this.apiPOST(Endpoints.REEMISION_TARJETA, request);
    httpResponse.setJsonParser(jsonMapper);

    if (HttpError.TIMEOUT_CONNECTION.equals(httpResponse.getHttpError()) || HttpError.TIMEOUT_RESPONSE.equals(httpResponse.getHttpError())) {
      Response response = new Response();
      response.setHttpError(httpResponse.getHttpError());
      return new ReemisionTarjetaDTO(response);
    }

    Response response = (Response) httpResponse.toObject(Response.class);
    return new ReemisionTarjetaDTO(response);
  }

  @Override
  public InclusionMovimientosDTO inclusionMovimientos(String contrato, String pan, CodigoMoneda clamon, IndicadorNormalCorrector indnorcor, TipoFactura tipofac, String numreffac, BigDecimal impfac, String numaut, String codcom, String nomcomred, Integer codact, CodigoMoneda clamondiv, BigDecimal impliq) {
    // Convenience overload that uses the current time as the invoice date and delegates everything
    // else.
    return this.inclusionMovimientos(contrato, pan, clamon, indnorcor, tipofac, numreffac, impfac, numaut, codcom, nomcomred, codact, clamondiv, impliq, new Date());
  }

  @Override
  public InclusionMovimientosDTO inclusionMovimientos(String contrato, String pan, CodigoMoneda clamon, IndicadorNormalCorrector indnorcor, TipoFactura tipofac, String numreffac, BigDecimal impfac, String numaut, String codcom, String nomcomred, Integer codact, CodigoMoneda clamondiv, BigDecimal impliq, Date date) {

    String nreffac = "00000000000000000000000";
    // Same 20-character contrato layout as consultaAutorizaciones: indices 4 to 7 give centalta
    // and 8 to 19 give cuenta.
    String centalta = contrato.substring(4,8);
    String cuenta = contrato.substring(8,20);
    Map<String,Object> fecfac = new HashMap<>();
    fecfac.put("valueDate", DateUtil.dateFormat(date));

    // Caller values are combined with fixed ones here, including the AJENA indicator, the CHILE
    // country code and zero amounts in CHILE_CLP; the argument order must match this EEntrada
    // constructor exactly.
    EEntrada eEntrada = new EEntrada(pan,centalta,cuenta,indnorcor,tipofac,fecfac,nreffac,impfac,IndicadorPropiaAjena.AJENA,
      codcom,codact,CodigoPais.CHILE,numaut,clamondiv,BigDecimal.ZERO,CodigoMoneda.CHILE_CLP,BigDecimal.ZERO,
            CodigoMoneda.CHILE_CLP,impliq,0,"","0","0","",nomcomred);
    Request request = this.getRequestObject(eEntrada);

    HttpResponse httpResponse = this.apiPOST(Endpoints.INCLUSION_MOVIMIENTO, request);
    httpResponse.setJsonParser(jsonMapper);

    if (HttpError.TIMEOUT_CONNECTION.equals(httpResponse.getHttpError()) || HttpError.TIMEOUT_RESPONSE.equals(httpResponse.getHttpError())) {
      Response response = new Response();
      response.setHttpError(httpResponse.getHttpError());
      return new InclusionMovimientosDTO(response);
    }

    Response response = (Response) httpResponse.toObject(Response.class);
    return new InclusionMovimientosDTO(response);
  }

  @Override
  public Cvv2DTO consultaCvv2(String contrato, String pan) {

    String centalta = contrato.substring(4,8);
    String cuenta = contrato.substring(8,20);

    // Splits contrato the same way as the other account calls; the two trailing "1" values are
    // passed unchanged.
    EEntrada eEntrada = new EEntrada(pan, centalta, cuenta, "1", "1");
    Request request = this.getRequestObject(eEntrada);

    HttpResponse httpResponse = this.apiPOST(Endpoints.CONSULTA_CVC2, request);
    httpResponse.setJsonParser(jsonMapper);

    if (HttpError.TIMEOUT_CONNECTION.equals(httpResponse.getHttpError()) || HttpError.TIMEOUT_RESPONSE.equals(httpResponse.getHttpError())) {
      Response response = new Response();
      response.setHttpError(httpResponse.getHttpError());
      return new Cvv2DTO(response);
    }

    Response response = (Response) httpResponse.toObject(Response.class);
    return new Cvv2DTO(response);
  }

  @Override
  public DatosTarjetaDTO datosTarjeta(String contrato) {

    String centalta = contrato.substring(4,8);
    String cuenta = contrato.substring(8,20);

    // Builds the same input shape as consultaCvv2, but with an empty pan, so the lookup is by
    // account only.
    EEntrada eEntrada = new EEntrada("", centalta, cuenta, "1", "1");
    Request request = this.getRequestObject(eEntrada);

    HttpResponse httpResponse = this.apiPOST(Endpoints.CONSULTA_DATOS_TARJETA, request);
    httpResponse.setJsonParser(jsonMapper);

    if (HttpError.TIMEOUT_CONNECTION.equals(httpResponse.getHttpError()) || HttpError.TIMEOUT_RESPONSE.equals(httpResponse.getHttpError())) {
      Response response = new Response();
      response.setHttpError(httpResponse.getHttpError());
      return new DatosTarjetaDTO(response);
    }

    Response response = (Response) httpResponse.toObject(Response.class);
    return new DatosTarjetaDTO(response);
  }

  @Override
  public ConsultaDatosPersonaDTO consultaDatosPersona(String contrato, String numDoc, TipoDocumento tipoDocumento) {

    String centalta = contrato.substring(4,8);
    String cuenta = contrato.substring(8,20);

    // Positions matter in this constructor: centalta, cuenta and numDoc occupy the first, third
    // and fifth slots, and the rest are empty strings.
    EEntrada eEntrada = new EEntrada(centalta,"",cuenta,"",numDoc,"","", tipoDocumento);
    Request request = this.getRequestObject(eEntrada);

    HttpResponse httpResponse = this.apiPOST(Endpoints.CONSULTA_DATOS_PERSONA, request);
    httpResponse.setJsonParser(jsonMapper);

    if (HttpError.TIMEOUT_CONNECTION.equals(httpResponse.getHttpError()) || HttpError.TIMEOUT_RESPONSE.equals(httpResponse.getHttpError())) {
      Response response = new Response();
      response.setHttpError(httpResponse.getHttpError());
      return new ConsultaDatosPersonaDTO(response);
    }

    Response response = (Response) httpResponse.toObject(Response.class);
    return new ConsultaDatosPersonaDTO(response);
  }

  @Override
  public CambioProductoDTO cambioProducto(String contrato, String numDoc, TipoDocumento tipoDocumento, TipoAlta tipoAlta) {

    String centalta = contrato.substring(4,8);
    String cuenta = contrato.substring(8,20);

    // Makes two round trips: the person lookup supplies idCliente for the change request, and only
    // the second call's result is returned.
    ConsultaDatosPersonaDTO consultaDatosPersonaDTO = this.consultaDatosPersona(contrato, numDoc, tipoDocumento);

    // Product is fixed at TipoAlta.NIVEL1 and the subproduct is the tipoAlta value with two
    // leading zeros, so a value that renders as 7 is sent as "007".
    EEntrada eEntrada = new EEntrada(centalta, "", "", cuenta, consultaDatosPersonaDTO.getIdCliente(), TipoAlta.NIVEL1, "00" + tipoAlta.getValue());
    Request request = this.getRequestObject(eEntrada);

    HttpResponse httpResponse = this.apiPOST(Endpoints.CAMBIO_PRODUCTO, request);
    httpResponse.setJsonParser(jsonMapper);

    if (HttpError.TIMEOUT_CONNECTION.equals(httpResponse.getHttpError()) || HttpError.TIMEOUT_RESPONSE.equals(httpResponse.getHttpError())) {
      Response response = new Response();
      response.setHttpError(httpResponse.getHttpError());
      return new CambioProductoDTO(response);
    }

    Response response = (Response) httpResponse.toObject(Response.class);
    return new CambioProductoDTO(response);
  }

  @Override
  public CambioProductoDTO cambioProducto(String contrato, String numDoc, TipoDocumento tipoDocumento, String producto, String subProducto) {

    String centalta = contrato.substring(4,8);
    String cuenta = contrato.substring(8,20);

    ConsultaDatosPersonaDTO consultaDatosPersonaDTO = this.consultaDatosPersona(contrato, numDoc, tipoDocumento);

    // Unlike the other overload, both product and subproduct come from the caller, with producto
    // resolved through TipoAlta.fromValue.
    EEntrada eEntrada = new EEntrada(centalta, "", "", cuenta, consultaDatosPersonaDTO.getIdCliente(), TipoAlta.fromValue(producto), subProducto);
    Request request = this.getRequestObject(eEntrada);

    HttpResponse httpResponse = this.apiPOST(Endpoints.CAMBIO_PRODUCTO, request);
    httpResponse.setJsonParser(jsonMapper);

    if (HttpError.TIMEOUT_CONNECTION.equals(httpResponse.getHttpError()) || HttpError.TIMEOUT_RESPONSE.equals(httpResponse.getHttpError())) {
      Response response = new Response();
      response.setHttpError(httpResponse.getHttpError());
      return new CambioProductoDTO(response);
    }

    Response response = (Response) httpResponse.toObject(Response.class);
    return new CambioProductoDTO(response);
  }

  /**
   * Assembles the envelope (opData with channel and entity, plus the input) and signs it with a
   * hash over the configuration and the input values.
   */
  private Request getRequestObject(EEntrada eEntrada) {

    Request request = new Request();
    RunService runService = new RunService();
    OpData opData = new OpData(this.CANAL, this.ENTIDAD);
    runService.setOpData(opData);
    runService.seteEntrada(eEntrada);
    request.setRunService(runService);

    // Hash input: entity, channel and key, then the input values ordered by attribute name
    StringBuilder stringBuilder = new StringBuilder(this.ENTIDAD)
                                            .append(this.CANAL)
                                            .append(this.API_KEY);

    Map<String, Object> map;

    // The comparators upper-case the keys, so keys differing only in case count as equal; after
    // putAll only one of them remains, with the value that was inserted last.
    if (this.HASH_ORDER == HashOrder.ASC) {
      map = new TreeMap<>(new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
          // Worked example: ENTIDAD "E", CANAL "C", key "K" and attributes {b: "x", A: "y"} sort
          // as A, b and hash the string "ECKYX"; with the descending order the string is "ECKXY".
          return o1.toUpperCase().compareTo(o2.toUpperCase());
        }
      });
    } else {
      map = new TreeMap<>(new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
          return o2.toUpperCase().compareTo(o1.toUpperCase());
        }
      });
    }

    // A null attribute value would throw in the loop below, since toString() is called on every
    // value.
    map.putAll(eEntrada.getAttributes());

    for (Map.Entry<String, Object> entry : map.entrySet()) {
      // Nested maps such as the date maps add every value they contain, upper-cased, and skip
      // their keys; the cast requires a HashMap.
      if (entry.getValue() instanceof Map) {
        Map<String, Object> data = (HashMap<String,Object>) entry.getValue();

        for (Map.Entry<String, Object> objectData : data.entrySet()) {
          stringBuilder.append(objectData.getValue().toString().toUpperCase());
        }
      } else  {
        // Blank top-level values add nothing, so an empty string and a string of spaces produce
        // the same hash input.
        if (StringUtils.isNotBlank(entry.getValue().toString().toUpperCase())) {
          stringBuilder.append(entry.getValue().toString().toUpperCase());
        }
      }
    }

    // The resulting digest is stored in opData, so it is serialized together with the request
    // body.
    String sha256hex = HashUtil.getHash(stringBuilder.toString());
    request.getRunService().getOpData().setSecurityHash(sha256hex);

    return request;
  }

  /**
   * Resolved once at class load to the filesystem path of the classpath root, which is the base
   * directory for saveResultToJsonFile.
   */
  private static final String PATH = TecnocomServiceImpl.class.getResource("/").getPath();

  /**
   * Creates only the last directory level, so the parent path must already exist; an existing
   * directory is left untouched.
   */
  private static void checkDir(String folder) {
    File theDir = new File(folder);
    if (!theDir.exists()) {
      System.out.println("creating directory: " + theDir.getName());
      boolean result = false;
      try{
        theDir.mkdir();
        result = true;
      }catch(SecurityException se){
      }
      if(result) {
        System.out.println("DIR created");
      }
    }
  }

  /**
   * Writes obj as indented JSON and leaves out null fields, using its own ObjectMapper rather than
   * the shared jsonMapper.
   */
  public void saveResultToJsonFile(String className, String serviceName, Object obj) throws Exception {
    String realPath = new StringBuilder(PATH).append("/").append(className).toString();
    checkDir(realPath);
    ObjectMapper mapper = new ObjectMapper();
    mapper.enable(SerializationFeature.INDENT_OUTPUT);
    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    // With className "X", serviceName "Y" and a timestamp of 1000, the file is
    // PATH/X/X_REQUEST_1000_Y.json; the timestamp keeps repeated saves apart.
    mapper.writeValue(new File(String.format("%s/%s_%s_%s.json", realPath, className + "_REQUEST", System.currentTimeMillis(), serviceName)), obj);
  }

  /**
   * Every POST sends a JSON content type and no other headers.
   */
  private static final HttpHeader[] DEFAULT_HTTP_HEADERS = {new HttpHeader("Content-Type", "application/json")};

  /**
   * Only the route is printed, since the request carries card numbers and personal data.
   */
  private HttpResponse apiPOST(String api_route, Request request) {

    System.out.println(api_route);

    // Sends the request's JSON bytes in the platform default charset, to the configured base URL
    // joined directly with the route and with the same TIMEOUT value for both timeout arguments.
    return httpUtils.execute(HttpUtils.ACTIONS.POST, null, TIMEOUT, TIMEOUT, this.API_URL + api_route, jsonMapper.toJson(request).getBytes(), DEFAULT_HTTP_HEADERS);
  }

  /**
   * The new value applies to every POST made after this call, on any thread using this instance.
   */
  public void setTIMEOUT(int TIMEOUT) {
    this.TIMEOUT = TIMEOUT;
  }
}
