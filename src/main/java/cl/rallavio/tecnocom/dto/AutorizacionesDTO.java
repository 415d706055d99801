/*
 * Plain Serializable bean for one authorization record, with a getter and setter per field and no
 * logic; ConsultaAutorizacionesDTO holds a list of these, filled by code outside this class. Every
 * field starts null and stays null until set, since all use wrapper or reference types.
 */
package cl.rallavio.tecnocom.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class AutorizacionesDTO implements Serializable {

  private Integer clamondiv;
  private String codcom;
  private String descladiv;
  private String destipfac;
  /**
   * Held as a map of parts rather than a date type. The setter keeps the caller's map itself, so
   * later changes to it show here. Its values must be serializable for the bean to serialize.
   */
  private Map<String,Object> fectrn;
  private String hortrn;
  private String idterm;
  /**
   * Amounts use BigDecimal, whose equals also compares scale: 5.0 and 5.00 are not equal, though
   * compareTo gives 0.
   */
  private BigDecimal impdiv;
  private BigDecimal imptasas;
  private BigDecimal imptrn;
  /**
   * Typed BigDecimal here, while MovimientosDTO holds a field of the same name as Integer, so
   * values do not move between the two without conversion.
   */
  private BigDecimal indnorcor;
  private String nomcom;
  private String numaut;
  private String siaidcd;
  private Integer tipofac;

  public Integer getClamondiv() {
    return clamondiv;
  }

  public void setClamondiv(Integer clamondiv) {
    this.clamondiv = clamondiv;
  }

  public String getCodcom() {
    return codcom;
  }

  public void setCodcom(String codcom) {
    this.codcom = codcom;
  }

  public String getDescladiv() {
    return descladiv;
  }

  public void setDescladiv(String descladiv) {
    this.descladiv = descladiv;
  }

  public String getDestipfac() {
    return destipfac;
  }

  public void setDestipfac(String destipfac) {
    this.destipfac = destipfac;
  }

  public Map<String, Object> getFectrn() {
    return fectrn;
  }

  public void setFectrn(Map<String, Object> fectrn) {
    this.fectrn = fectrn;
  }

  public String getHortrn() {
    return hortrn;
  }

  public void setHortrn(String hortrn) {
    this.hortrn = hortrn;
  }

  public String getIdterm() {
    return idterm;
  }

  public void setIdterm(String idterm) {
    this.idterm = idterm;
  }

  public BigDecimal getImpdiv() {
    return impdiv;
  }

  public void setImpdiv(BigDecimal impdiv) {
    this.impdiv = impdiv;
  }

  public BigDecimal getImptasas() {
    return imptasas;
  }

  public void setImptasas(BigDecimal imptasas) {
    this.imptasas = imptasas;
  }

  public BigDecimal getImptrn() {
    return imptrn;
  }

  public void setImptrn(BigDecimal imptrn) {
    this.imptrn = imptrn;
  }

  public BigDecimal getIndnorcor() {
    return indnorcor;
  }

  public void setIndnorcor(BigDecimal indnorcor) {
    this.indnorcor = indnorcor;
  }

  public String getNomcom() {
    return nomcom;
  }

  public void setNomcom(String nomcom) {
    this.nomcom = nomcom;
  }

  public String getNumaut() {
    return numaut;
  }

  public void setNumaut(String numaut) {
    this.numaut = numaut;
  }

  public String getSiaidcd() {
    return siaidcd;
  }

  public void setSiaidcd(String siaidcd) {
    this.siaidcd = siaidcd;
  }

  public Integer getTipofac() {
    return tipofac;
  }

  public void setTipofac(Integer tipofac) {
    this.tipofac = tipofac;
  }
}
