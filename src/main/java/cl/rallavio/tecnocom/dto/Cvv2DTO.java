/*
 * Reads the clavegen value, an Integer, from the Contratos block of the wrapped response.
 */
package cl.rallavio.tecnocom.dto;

import cl.rallavio.tecnocom.model.response.Response;

public class Cvv2DTO extends BaseDTO{

    public Cvv2DTO(Response response){
        super(response);
    }

    public Integer getClavegen() {
        return getContratos().getClavegen();
    }
}
