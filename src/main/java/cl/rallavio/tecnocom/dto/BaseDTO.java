package cl.rallavio.tecnocom.dto;

import cl.rallavio.core.utils.http.HttpError;
import cl.rallavio.tecnocom.model.response.Contratos;
import cl.rallavio.tecnocom.model.response.Response;

/**
 * Wraps a raw service Response and reads every value from
 * response.getRunServiceResponse().getReturn(); each getter throws NullPointerException if any
 * link in that chain is null.
 */
public class BaseDTO {

  private Response response;

  /**
   * Kept private so every instance must be built around a Response.
   */
  private BaseDTO(){}

  public BaseDTO(Response response){
    this.response = response;
  }

  public Contratos getContratos() {
    return response.getRunServiceResponse().getReturn().getContratos();
  }

  public String getDescRetorno() {
    return response.getRunServiceResponse().getReturn().getDescRetorno();
  }

  /**
   * Returns a normalised result code: "1010" and "1020" for the two HTTP timeout kinds, "1000" for
   * the listed error descriptions, otherwise the service's own code.
   */
  public String getRetorno() {

    //Si se produce un http timeout (timeout lanzado por la implementacion) se retorna el codigo de timeout de la conexion
    if (HttpError.TIMEOUT_CONNECTION.equals(response.getHttpError())) {
      return "1010";
    }

    //Si se produce un http timeout (timeout lanzado por la implementacion) se retorna el codigo de timeout de la respuesta
    if (HttpError.TIMEOUT_RESPONSE.equals(response.getHttpError())) {
      return "1020";
    }

    //Mapeo codigos de respuesta de tecnocom que debieran representar un retorno de error `1000` generico
    String retorno = response.getRunServiceResponse().getReturn().getRetorno();
    String descRetorno = response.getRunServiceResponse().getReturn().getDescRetorno();

    // A "200" code is rewritten to "1000" only when its description contains one of these four
    // markers; any other "200" is passed through unchanged. Both retorno and descRetorno must be
    // non-null here.
    if (
        retorno.equals("200") &&
        (
          descRetorno.contains("MPE0004") ||
          descRetorno.contains("MPE0006") ||
          descRetorno.contains("MPE0007") ||
          descRetorno.contains("MPE0008")
        )
    ) {
      return "1000";
    }

    return response.getRunServiceResponse().getReturn().getRetorno();
  }

  /**
   * Determina si la transaccion fue exitosa
   * @return boolean
   */
  public boolean isRetornoExitoso() {
    // Compares against the normalised code, so timeouts and the remapped "200" cases never count
    // as success.
    if ("000".equals(getRetorno())) {
      return true;
    }
    return false;
  }

  public Long getTiempoEjecucion() {
    return response.getRunServiceResponse().getReturn().getTiempoEjecucion();
  }

  public Long getTotalRegistros() {
    return response.getRunServiceResponse().getReturn().getTotalRegistros();
  }

  public String getClaveFin() {
    return response.getRunServiceResponse().getReturn().getClaveFin();
  }

  public String getClaveInicio() {
    return response.getRunServiceResponse().getReturn().getClaveInicio();
  }

  public String getIndMasDatos() {
    return response.getRunServiceResponse().getReturn().getIndMasDatos();
  }

  public String getPantPagina() {
    return response.getRunServiceResponse().getReturn().getPantPagina();
  }
}
