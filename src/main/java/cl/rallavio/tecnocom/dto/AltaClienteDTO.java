/*
 * Wraps a service Response in BaseDTO's accessors and adds the contract string read from its
 * Contratos block.
 */
package cl.rallavio.tecnocom.dto;

import cl.rallavio.tecnocom.model.response.Response;

public class AltaClienteDTO extends BaseDTO {

  public AltaClienteDTO(Response response){
    super(response);
  }

  public String getContrato() {
    return getContratos().getContrato();
  }
}
