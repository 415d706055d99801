/*
 * Serializable bean for one record, with a getter and setter per field and no logic or validation;
 * code outside this class fills it. All fields are reference types, so each starts null and stays
 * null until set. Several fields share names with AutorizacionesDTO and InclusionMovimientosDTO
 * but differ in type, so copying between these classes needs explicit conversion.
 */
package cl.rallavio.tecnocom.dto;

import cl.rallavio.tecnocom.constants.CodigoMoneda;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class MovimientosDTO implements Serializable {

  /**
   * Named with an underscore unlike the rest, and its accessors keep it as getRegistro_numero, so
   * bean-based mappers see the property as registro_numero.
   */
  private Integer registro_numero;
  /**
   * Typed CodigoMoneda, so only values that type can hold fit here.
   */
  private CodigoMoneda clamon;
  /**
   * CodigoMoneda here, while AutorizacionesDTO keeps clamondiv as Integer.
   */
  private CodigoMoneda clamondiv;
  private BigDecimal cmbapli;
  private String codcom;
  /**
   * codconeco, desconeco, impapleco and impbrueco come in four numbered slots. The class does not
   * check that a slot's code, description and amounts are set together, so any slot may be partly
   * null.
   */
  private Integer codconeco1;
  private Integer codconeco2;
  private Integer codconeco3;
  private Integer codconeco4;
  private String desconeco1;
  private String desconeco2;
  private String desconeco3;
  private String desconeco4;
  /**
   * desimp1 to desimp4 are independent strings, set and read apart from the numbered amount
   * fields.
   */
  private String desimp1;
  private String desimp2;
  private String desimp3;
  private String desimp4;
  private String destipfac;
  /**
   * Held as a map of parts. The setter keeps the caller's map itself, and its values must be
   * serializable for the bean to serialize.
   */
  private Map<String, Object> fecfac;
  private BigDecimal impapleco1;
  private BigDecimal impapleco2;
  private BigDecimal impapleco3;
  private BigDecimal impapleco4;
  private BigDecimal impbrueco1;
  private BigDecimal impbrueco2;
  private BigDecimal impbrueco3;
  private BigDecimal impbrueco4;
  /**
   * BigDecimal equals compares scale too: an importe of 12.5 and one of 12.50 are not equal, while
   * compareTo returns 0, so compare amounts with compareTo.
   */
  private BigDecimal importe;
  private BigDecimal impdiv;
  /**
   * numextcta and nummovext are plain Integers here, while InclusionMovimientosDTO reads its
   * values of these names from Contratos fields named numextctai and nummovexti.
   */
  private Integer numextcta;
  private Integer nummovext;
  /**
   * Held as a plain String with no format or length check.
   */
  private String pan;
  private String nomcomred;
  /**
   * signo is a separate String; importe is stored as given, and nothing here applies signo to it.
   */
  private String signo;
  /**
   * Integer here, while InclusionMovimientosDTO returns tipofac as TipoFactura.
   */
  private Integer tipofac;
  /**
   * tipolin and numaut are free Strings, and nothing restricts their values.
   */
  private String tipolin;
  private String numaut;
  /**
   * Integer here, BigDecimal in AutorizacionesDTO and IndicadorNormalCorrector in
   * InclusionMovimientosDTO.
   */
  private Integer indnorcor;

  /**
   * A plain String, unlike the CodigoPais value that InclusionMovimientosDTO returns for codpais.
   */
  private String nompais;


  public Integer getRegistro_numero() {
    return registro_numero;
  }

  public void setRegistro_numero(Integer registro_numero) {
    this.registro_numero = registro_numero;
  }

  public CodigoMoneda getClamon() {
    return clamon;
  }

  public void setClamon(CodigoMoneda clamon) {
    this.clamon = clamon;
  }

  public CodigoMoneda getClamondiv() {
    return clamondiv;
  }

  public void setClamondiv(CodigoMoneda clamondiv) {
    this.clamondiv = clamondiv;
  }

  public String getCodcom() {
    return codcom;
  }

  public void setCodcom(String codcom) {
    this.codcom = codcom;
  }

  public Integer getCodconeco1() {
    return codconeco1;
  }

  public void setCodconeco1(Integer codconeco1) {
    this.codconeco1 = codconeco1;
  }

  public Integer getCodconeco2() {
    return codconeco2;
  }

  public void setCodconeco2(Integer codconeco2) {
    this.codconeco2 = codconeco2;
  }

  public Integer getCodconeco3() {
    return codconeco3;
  }

  public void setCodconeco3(Integer codconeco3) {
    this.codconeco3 = codconeco3;
  }

  public Integer getCodconeco4() {
    return codconeco4;
  }

  public void setCodconeco4(Integer codconeco4) {
    this.codconeco4 = codconeco4;
  }

  public String getDesconeco1() {
    return desconeco1;
  }

  public void setDesconeco1(String desconeco1) {
    this.desconeco1 = desconeco1;
  }

  public String getDesconeco2() {
    return desconeco2;
  }

  public void setDesconeco2(String desconeco2) {
    this.desconeco2 = desconeco2;
  }

  public String getDesconeco3() {
    return desconeco3;
  }

  public void setDesconeco3(String desconeco3) {
    this.desconeco3 = desconeco3;
  }

  public String getDesconeco4() {
    return desconeco4;
  }

  public void setDesconeco4(String desconeco4) {
    this.desconeco4 = desconeco4;
  }

  public String getDesimp1() {
    return desimp1;
  }

  public void setDesimp1(String desimp1) {
    this.desimp1 = desimp1;
  }

  public String getDesimp2() {
    return desimp2;
  }

  public void setDesimp2(String desimp2) {
    this.desimp2 = desimp2;
  }

  public String getDesimp3() {
    return desimp3;
  }

  public void setDesimp3(String desimp3) {
    this.desimp3 = desimp3;
  }

  public String getDesimp4() {
    return desimp4;
  }

  public void setDesimp4(String desimp4) {
    this.desimp4 = desimp4;
  }

  public String getDestipfac() {
    return destipfac;
  }

  public void setDestipfac(String destipfac) {
    this.destipfac = destipfac;
  }

  public Map<String, Object> getFecfac() {
    return fecfac;
  }

  public void setFecfac(Map<String, Object> fecfac) {
    this.fecfac = fecfac;
  }

  public BigDecimal getImpapleco1() {
    return impapleco1;
  }

  public void setImpapleco1(BigDecimal impapleco1) {
    this.impapleco1 = impapleco1;
  }

  public BigDecimal getImpapleco2() {
    return impapleco2;
  }

  public void setImpapleco2(BigDecimal impapleco2) {
    this.impapleco2 = impapleco2;
  }

  public BigDecimal getImpapleco3() {
    return impapleco3;
  }

  public void setImpapleco3(BigDecimal impapleco3) {
    this.impapleco3 = impapleco3;
  }

  public BigDecimal getImpapleco4() {
    return impapleco4;
  }

  public void setImpapleco4(BigDecimal impapleco4) {
    this.impapleco4 = impapleco4;
  }

  public BigDecimal getImpbrueco1() {
    return impbrueco1;
  }

  public void setImpbrueco1(BigDecimal impbrueco1) {
    this.impbrueco1 = impbrueco1;
  }

  public BigDecimal getImpbrueco2() {
    return impbrueco2;
  }

  public void setImpbrueco2(BigDecimal impbrueco2) {
    this.impbrueco2 = impbrueco2;
  }

  public BigDecimal getImpbrueco3() {
    return impbrueco3;
  }

  public void setImpbrueco3(BigDecimal impbrueco3) {
    this.impbrueco3 = impbrueco3;
  }

  public BigDecimal getImpbrueco4() {
    return impbrueco4;
  }

  public void setImpbrueco4(BigDecimal impbrueco4) {
    this.impbrueco4 = impbrueco4;
  }

  public BigDecimal getImporte() {
    return importe;
  }

  /**
   * Stores the BigDecimal as passed, with its scale; no rounding or currency check is done.
   */
  public void setImporte(BigDecimal importe) {
    this.importe = importe;
  }

  public Integer getNumextcta() {
    return numextcta;
  }

  public void setNumextcta(Integer numextcta) {
    this.numextcta = numextcta;
  }

  public Integer getNummovext() {
    return nummovext;
  }

  public void setNummovext(Integer nummovext) {
    this.nummovext = nummovext;
  }

  public String getPan() {
    return pan;
  }

  public void setPan(String pan) {
    this.pan = pan;
  }

  public String getNomcomred() {
    return nomcomred;
  }

  public void setNomcomred(String nomcomred) {
    this.nomcomred = nomcomred;
  }

  public String getSigno() {
    return signo;
  }

  public void setSigno(String signo) {
    this.signo = signo;
  }

  public Integer getTipofac() {
    return tipofac;
  }

  public void setTipofac(Integer tipofac) {
    this.tipofac = tipofac;
  }

  public String getTipolin() {
    return tipolin;
  }

  public void setTipolin(String tipolin) {
    this.tipolin = tipolin;
  }

  public BigDecimal getImpdiv() {
    return impdiv;
  }

  public void setImpdiv(BigDecimal impdiv) {
    this.impdiv = impdiv;
  }

  public String getNumaut() {
    return numaut;
  }

  public void setNumaut(String numaut) {
    this.numaut = numaut;
  }

  public Integer getIndnorcor() {
    return indnorcor;
  }

  public void setIndnorcor(Integer indnorcor) {
    this.indnorcor = indnorcor;
  }

  public BigDecimal getCmbapli() {
    return cmbapli;
  }

  public void setCmbapli(BigDecimal cmbapli) {
    this.cmbapli = cmbapli;
  }

  public String getNompais() {
    return nompais;
  }

  public void setNompais(String nompais) {
    this.nompais = nompais;
  }
}
