/*
 * Exposes pan, feccadtar, producto and identclitar from the response's Contratos block through
 * BaseDTO.
 */
package cl.rallavio.tecnocom.dto;

import cl.rallavio.tecnocom.model.response.Response;

public class DatosTarjetaDTO extends BaseDTO {

  public DatosTarjetaDTO(Response response) {
    super(response);
  }

  public String getPan() {
    return getContratos().getPan();
  }

  /**
   * Returned as an Integer, not a date type, so any parsing is left to the caller.
   */
  public Integer getFeccadtar() {
    return getContratos().getFeccadtar();
  }

  public String getProducto() {
    return getContratos().getProducto();
  }

  public String getIdentclitar() {
    return getContratos().getIdentclitar();
  }
}
