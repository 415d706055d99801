/*
 * Only wraps a Response, so every read goes through BaseDTO's accessors.
 */
package cl.rallavio.tecnocom.dto;

import cl.rallavio.tecnocom.model.response.Response;

public class CambioProductoDTO extends BaseDTO {

  public CambioProductoDTO(Response response){
    super(response);
  }
}
