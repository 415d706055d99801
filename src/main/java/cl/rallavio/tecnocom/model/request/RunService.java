/*
 * Pairs one OpData header with one EEntrada payload; both start null and are filled only through
 * the setters.
 */
package cl.rallavio.tecnocom.model.request;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RunService {

  private OpData opData;
  private EEntrada eEntrada;

  public OpData getOpData() {
    return opData;
  }

  public void setOpData(OpData opData) {
    this.opData = opData;
  }

  /**
   * The accessors are named geteEntrada and seteEntrada, so Java Beans naming yields the property
   * name eEntrada, which matches the field.
   */
  public EEntrada geteEntrada() {
    return eEntrada;
  }

  public void seteEntrada(EEntrada eEntrada) {
    this.eEntrada = eEntrada;
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
  }

}
