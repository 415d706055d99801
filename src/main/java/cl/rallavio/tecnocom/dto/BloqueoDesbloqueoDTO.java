/*
 * Adds nothing to BaseDTO; callers read only its return code, description and paging accessors.
 */
package cl.rallavio.tecnocom.dto;

import cl.rallavio.tecnocom.model.response.Response;

public class BloqueoDesbloqueoDTO extends BaseDTO {

  public BloqueoDesbloqueoDTO(Response response){
    super(response);
  }

}
