package cl.rallavio.tecnocom.dto;

import cl.rallavio.tecnocom.model.response.Response;

import java.util.List;

/**
 * The list is not filled from the Response; it stays null until setMovimientos is called.
 */
public class ConsultaMovimientosDTO extends BaseDTO {

  public ConsultaMovimientosDTO(Response response){
    super(response);
  }

  private List<MovimientosDTO> movimientos;

  public List<MovimientosDTO> getMovimientos() {
    return movimientos;
  }

  /**
   * Keeps the caller's list itself, not a copy, so later changes to that list show here.
   */
  public void setMovimientos(List<MovimientosDTO> movimientos) {
    this.movimientos = movimientos;
  }
}
