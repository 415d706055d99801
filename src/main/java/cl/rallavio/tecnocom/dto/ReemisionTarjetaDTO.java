/*
 * Exposes the contrato, feccadtar, pan and panant values from the response's Contratos block
 * through BaseDTO.
 */
package cl.rallavio.tecnocom.dto;

import cl.rallavio.tecnocom.model.response.Response;

public class ReemisionTarjetaDTO extends BaseDTO {

    public ReemisionTarjetaDTO(Response response){
        super(response);
    }

    public String getContrato() {
        return getContratos().getContrato();
    }

    /**
     * Named getFecCadtar here, while DatosTarjetaDTO names the same Contratos read getFeccadtar.
     */
    public Integer getFecCadtar() {
        return getContratos().getFeccadtar();
    }

    public String getPan() {
        return getContratos().getPan();
    }

    /**
     * Backed by Contratos.getPanant.
     */
    public String getPanAnt() {
        return getContratos().getPanant();
    }
}
