/*
 * Holds the operation header that travels with an EEntrada inside a RunService: channel, entity,
 * language, an optional security hash and the paging fields. Both public constructors set avanzar
 * and retroceder to false, set claveInicio, claveFin and pantPagina to "0", and take idioma from
 * Constants.IDIOMA.
 */
package cl.rallavio.tecnocom.model.request;

import cl.rallavio.tecnocom.constants.Constants;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OpData {
  private Boolean avanzar;
  private String canal;
  private String claveFin;
  private String claveInicio;
  private String entidad;
  private String idioma;
  private String pantPagina;
  private Boolean retroceder;
  private String securityHash;

  /**
   * Private, so code outside the class can only create instances through the public constructors
   * and gets their defaults.
   */
  private OpData(){}
  public OpData(String canal, String entidad){
    this.canal = canal;
    this.entidad = entidad;
    idioma = Constants.IDIOMA;
    avanzar = Boolean.FALSE;
    // The paging keys are the String "0", not a number; setters can replace them after
    // construction.
    claveFin = "0";
    claveInicio = "0";
    pantPagina = "0";
    retroceder = Boolean.FALSE;
  }
  /**
   * Sets the same defaults as the two-argument form, which leaves securityHash null; any change to
   * the defaults has to be made in both constructors.
   */
  public OpData(String canal, String entidad, String securityHash){
    this.canal = canal;
    this.entidad = entidad;
    idioma = Constants.IDIOMA;
    this.securityHash = securityHash;
    avanzar = Boolean.FALSE;
    claveFin = "0";
    claveInicio = "0";
    pantPagina = "0";
    retroceder = Boolean.FALSE;
  }

  public Boolean getAvanzar() {
    return avanzar;
  }

  public void setAvanzar(Boolean avanzar) {
    this.avanzar = avanzar;
  }

  public String getCanal() {
    return canal;
  }

  public void setCanal(String canal) {
    this.canal = canal;
  }

  public String getClaveFin() {
    return claveFin;
  }

  public void setClaveFin(String claveFin) {
    this.claveFin = claveFin;
  }

  public String getClaveInicio() {
    return claveInicio;
  }

  public void setClaveInicio(String claveInicio) {
    this.claveInicio = claveInicio;
  }

  public String getEntidad() {
    return entidad;
  }

  public void setEntidad(String entidad) {
    this.entidad = entidad;
  }

  public String getIdioma() {
    return idioma;
  }

  public void setIdioma(String idioma) {
    this.idioma = idioma;
  }

  public String getPantPagina() {
    return pantPagina;
  }

  public void setPantPagina(String pantPagina) {
    this.pantPagina = pantPagina;
  }

  public Boolean getRetroceder() {
    return retroceder;
  }

  public void setRetroceder(Boolean retroceder) {
    this.retroceder = retroceder;
  }

  public String getSecurityHash() {
    return securityHash;
  }

  public void setSecurityHash(String securityHash) {
    this.securityHash = securityHash;
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
  }

}
