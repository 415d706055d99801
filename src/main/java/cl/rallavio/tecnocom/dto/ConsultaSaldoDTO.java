/*
 * Exposes values from the response's Contratos block, one getter per value. Each getter calls
 * getContratos again, which walks from response to run-service response to return; a null anywhere
 * in that chain throws NullPointerException on every call.
 */
package cl.rallavio.tecnocom.dto;

import cl.rallavio.tecnocom.model.response.Response;

import java.math.BigDecimal;

public class ConsultaSaldoDTO extends BaseDTO {

  public ConsultaSaldoDTO(Response response){
    super(response);
  }

  public Integer getClamonp() {
    return getContratos().getClamonp();
  }

  public Integer getClamons() {
    return getContratos().getClamons();
  }

  public String getConprod() {
    return getContratos().getConprod();
  }

  public String getProducto() {
    return getContratos().getProducto();
  }

  /**
   * The getters ending in p and in s read separate Contratos fields, and nothing here relates one
   * to the other.
   */
  public BigDecimal getSalautconp() {
    return getContratos().getSalautconp();
  }

  public BigDecimal getSalautcons() {
    return getContratos().getSalautcons();
  }

  public BigDecimal getSaldisconp() {
    return getContratos().getSaldisconp();
  }

  public BigDecimal getSaldiscons() {
    return getContratos().getSaldiscons();
  }

  public String getSubprodu() {
    return getContratos().getSubprodu();
  }
}
