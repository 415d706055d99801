/*
 * Adds a list of AutorizacionesDTO to BaseDTO's return and paging accessors.
 */
package cl.rallavio.tecnocom.dto;

import cl.rallavio.tecnocom.model.response.Response;

import java.util.List;

public class ConsultaAutorizacionesDTO extends BaseDTO {

  public ConsultaAutorizacionesDTO(Response response){
    super(response);
  }

  /**
   * Not filled from the Response: it stays null until a caller sets it, and the setter keeps the
   * caller's list itself.
   */
  private List<AutorizacionesDTO> listAutorizacionesDTOS;

  public List<AutorizacionesDTO> getListAutorizacionesDTOS() {
    return listAutorizacionesDTOS;
  }

  public void setListAutorizacionesDTOS(List<AutorizacionesDTO> listAutorizacionesDTOS) {
    this.listAutorizacionesDTOS = listAutorizacionesDTOS;
  }
}
