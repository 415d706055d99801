/*
 * Reads the identcli and tipper values from the response's Contratos block through BaseDTO.
 */
package cl.rallavio.tecnocom.dto;

import cl.rallavio.tecnocom.model.response.Response;

public class ConsultaDatosPersonaDTO extends BaseDTO {

  public ConsultaDatosPersonaDTO(Response response){
    super(response);
  }

  /**
   * Backed by Contratos.getIdentcli, despite the different getter name.
   */
  public String getIdCliente() {
    return getContratos().getIdentcli();
  }

  public String getTipper() {
    return getContratos().getTipper();
  }
}
