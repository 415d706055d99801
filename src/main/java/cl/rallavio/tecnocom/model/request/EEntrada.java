/*
 * Carries the payload part of a request as a flat set of optional fields. Each public constructor
 * fills only the subset it names and leaves every other field null. RunService pairs an instance
 * with an OpData header, and getAttributes turns it into a name-to-value map of the non-null
 * fields only, so the constructor chosen and any later setter calls decide which keys appear. Only
 * the 25-argument constructor rescales its four BigDecimal amounts; setters store values
 * unchanged. Jackson skips getAttributes because of @JsonIgnore, and toString prints every field
 * by reflection.
 */
package cl.rallavio.tecnocom.model.request;

import cl.rallavio.tecnocom.constants.CodigoBloqueoDesbloqueo;
import cl.rallavio.tecnocom.constants.CodigoMoneda;
import cl.rallavio.tecnocom.constants.CodigoPais;
import cl.rallavio.tecnocom.constants.IndDestTarol;
import cl.rallavio.tecnocom.constants.IndicadorEstampacion;
import cl.rallavio.tecnocom.constants.IndicadorNormalCorrector;
import cl.rallavio.tecnocom.constants.IndicadorPropiaAjena;
import cl.rallavio.tecnocom.constants.TipoAlta;
import cl.rallavio.tecnocom.constants.TipoDocumento;
import cl.rallavio.tecnocom.constants.TipoFactura;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class EEntrada {

  /**
   * Every field name here is also the key that getAttributes produces and the label toString
   * prints, so renaming a field changes those outputs even if its getter keeps its old name.
   */
  private String contrato;
  private String numdoc;
  private TipoDocumento tipdoc;
  private CodigoBloqueoDesbloqueo codblq;
  private String numbencta;
  private String pan;
  private String texblq;
  private String apelli1;
  private String apelli2;
  private String nombre;
  private String tipalta;
  /**
   * fecha_desde and fecha_hasta are filled only by the (contrato, numdoc, tipdoc, fecha_desde,
   * fecha_hasta) constructor; the seven-argument centalta/cuenta constructor stores its date maps
   * in fec_desde and fec_hasta instead.
   */
  private Map<String,Object> fecha_desde;
  private Map<String,Object> fecha_hasta;
  private String centro;
  /**
   * panant, feccadtar, codent, clamon and cmbapli are set by no constructor, so they reach
   * getAttributes only after their setters are called.
   */
  private String panant;
  private Integer feccadtar;
  private IndicadorEstampacion indesttaro;
  private String codent;
  private String centalta;
  private String cuenta;
  private CodigoMoneda clamon;
  private IndicadorNormalCorrector indnorcor;
  private TipoFactura tipofac;
  private Map<String,Object> fecfac;
  private String numreffac;
  private CodigoMoneda clamondiv;
  /**
   * impdiv, impfac and impliq have scale 2 when built by the 25-argument constructor; their
   * setters keep whatever scale they receive.
   */
  private BigDecimal impdiv;
  private BigDecimal impfac;
  private Integer cmbapli;
  private String numaut;
  private IndicadorPropiaAjena indproaje;
  private String codcom;
  private String nomcomred;
  private Integer codact;
  private BigDecimal impliq;
  private CodigoMoneda clamonliq;
  private CodigoPais codpais;
  private String nompob;
  private String tipolin;
  private Integer linref;
  private String numplastico;
  private String pan_i;
  /**
   * Rounded to scale 4 by the 25-argument constructor, unlike the scale-2 amounts; for example
   * 0.98761 becomes 0.9877.
   */
  private BigDecimal cmbaplimvto;  
  private CodigoMoneda clamon_2;
  private IndDestTarol indesttarol;
  private CodigoMoneda clamontrn;
  private String indcruce;
  private Integer indoper;
  private String ctacargo;
  private Map<String,Object> fec_desde;
  private Map<String,Object> fec_hasta;
  private String iban;
  private String numdocb;
  private String telefono;
  private TipoDocumento tipdocb;
  private String conprod;
  private String contcur;
  private TipoAlta producto;
  private String subprodu;
  private String identcli;

  /**
   * Private, so code outside the class cannot create an instance with no field assigned and must
   * use one of the public constructors.
   */
  private EEntrada() {}

  /**
   * Smallest form: only contrato is set, so new EEntrada("123").getAttributes() gives
   * {contrato=123}, and a null contrato gives an empty map.
   */
  public EEntrada(String contrato) {
    this.contrato = contrato;
  }

  public EEntrada(String pan, IndicadorEstampacion indesttaro) {
    this.pan = pan;
    this.indesttaro = indesttaro;
  }
  
  public EEntrada(String contrato, String numdoc, TipoDocumento tipdoc) {
    this.contrato = contrato;
    this.numdoc = numdoc;
    this.tipdoc = tipdoc;
  }

  public EEntrada(String contrato, CodigoBloqueoDesbloqueo codblq, String numbencta, String pan, String texblq) {
    this.contrato = contrato;
    this.codblq = codblq;
    this.numbencta = numbencta;
    this.pan = pan;
    this.texblq = texblq;
  }

  /**
   * tipalta here is a plain String, separate from the TipoAlta enum producto that the last
   * constructor sets.
   */
  public EEntrada(String apelli1, String apelli2, String nombre, String tipalta, String numdoc, TipoDocumento tipdoc) {
    this.apelli1 = apelli1;
    this.apelli2 = apelli2;
    this.nombre = nombre;
    this.tipalta = tipalta;
    this.numdoc = numdoc;
    this.tipdoc = tipdoc;
  }

  public EEntrada(String contrato, String numdoc, TipoDocumento tipdoc, Map<String, Object> fecha_desde, Map<String, Object> fecha_hasta) {
    this.contrato = contrato;
    this.numdoc = numdoc;
    this.tipdoc = tipdoc;
    this.fecha_desde = fecha_desde;
    this.fecha_hasta = fecha_hasta;
  }

  /**
   * Assigns 25 fields in an order unrelated to their declaration, with many adjacent String and
   * BigDecimal parameters, so callers must match positions exactly; swapping two arguments of the
   * same type still compiles and silently fills the wrong fields. This form sets pan_i rather than
   * pan. All four BigDecimal arguments must be non-null, because each one is rescaled with
   * setScale and a null throws NullPointerException before the object exists.
   */
  public EEntrada(String pan_i, String centalta, String cuenta, IndicadorNormalCorrector indnorcor, TipoFactura tipofac, Map<String, Object> fecfac, String numreffac, BigDecimal impfac, IndicadorPropiaAjena indproaje, String codcom, Integer codact, CodigoPais codpais, String numaut, CodigoMoneda clamondiv, BigDecimal cmbaplimvto, CodigoMoneda clamonliq, BigDecimal impdiv, CodigoMoneda clamon_2, BigDecimal impliq, Integer linref, String nompob, String numbencta, String numplastico, String tipolin, String nomcomred) {
    this.pan_i = pan_i;
    this.tipofac = tipofac;
    this.fecfac = fecfac;
    // CEILING rounds toward positive infinity at scale 2: 12.341 becomes 12.35, -12.349 becomes
    // -12.34, and 12.3 is padded to 12.30 with no rounding. impdiv and impliq below use the same
    // rule.
    this.impfac = impfac.setScale(2, RoundingMode.CEILING);
    this.codcom = codcom;
    this.codact = codact;
    this.codpais = codpais;
    this.numreffac = numreffac;
    this.numaut = numaut;
    this.indnorcor = indnorcor;
    this.indproaje = indproaje;
    this.cuenta = cuenta;
    this.centalta = centalta;
    this.clamondiv = clamondiv;
    this.clamonliq = clamonliq;
    this.cmbaplimvto = cmbaplimvto.setScale(4, RoundingMode.CEILING);
    this.impdiv = impdiv.setScale(2, RoundingMode.CEILING);
    this.clamon_2 = clamon_2;
    this.impliq =  impliq.setScale(2, RoundingMode.CEILING);
    this.linref = linref;
    this.nompob = nompob;
    this.numbencta = numbencta;
    this.numplastico = numplastico;
    this.tipolin = tipolin;
    this.nomcomred = nomcomred;
  }

  /**
   * Overload resolution tells this constructor from the next one only by the third argument: a
   * String cuenta here, an IndDestTarol there. A call with a literal null in third place matches
   * both, is ambiguous and does not compile.
   */
  public EEntrada(String pan, String centalta, String cuenta, String numbencta, String numplastico) {
    this.pan = pan;
    this.centalta = centalta;
    this.cuenta = cuenta;
    this.numbencta = numbencta;
    this.numplastico = numplastico;
  }

  public EEntrada(String centro, String contrato, IndDestTarol indesttarol, String numbencta, String pan) {
    this.centro = centro;
    this.contrato = contrato;
    this.indesttarol = indesttarol;
    this.numbencta = numbencta;
    this.pan = pan;
  }

  /**
   * The parameters are named fecha_desde and fecha_hasta, but they are stored in fec_desde and
   * fec_hasta, so getAttributes reports those two keys and getFecha_desde stays null for this
   * form.
   */
  public EEntrada(String centalta, String cuenta, CodigoMoneda clamontrn, Map<String, Object> fecha_desde, Map<String, Object> fecha_hasta, String indcruce, Integer indoper) {
    this.centalta = centalta;
    this.cuenta = cuenta;
    this.clamontrn = clamontrn;
    this.fec_desde = fecha_desde;
    this.fec_hasta = fecha_hasta;
    this.indcruce = indcruce;
    this.indoper = indoper;
  }

  /**
   * numdocb and tipdocb are separate fields from numdoc and tipdoc, so each pair appears under its
   * own keys.
   */
  public EEntrada(String centalta, String ctacargo, String cuenta, String iban, String numdocb, String pan, String telefono, TipoDocumento tipdocb) {
    this.centalta = centalta;
    this.ctacargo = ctacargo;
    this.cuenta = cuenta;
    this.iban = iban;
    this.numdocb = numdocb;
    this.pan = pan;
    this.telefono = telefono;
    this.tipdocb = tipdocb;
  }

  public EEntrada(String centalta, String conprod, String contcur, String cuenta, String identcli, TipoAlta producto, String subprodu) {
    this.centalta = centalta;
    this.conprod = conprod;
    this.contcur = contcur;
    this.cuenta = cuenta;
    this.identcli = identcli;
    this.producto = producto;
    this.subprodu = subprodu;
  }

  public IndDestTarol getIndesttarol() {
    return indesttarol;
  }

  public void setIndesttarol(IndDestTarol indesttarol) {
    this.indesttarol = indesttarol;
  }

  public String getContrato() {
    return contrato;
  }

  public void setContrato(String contrato) {
    this.contrato = contrato;
  }

  public String getNumdoc() {
    return numdoc;
  }

  public void setNumdoc(String numdoc) {
    this.numdoc = numdoc;
  }

  public TipoDocumento getTipdoc() {
    return tipdoc;
  }

  public void setTipdoc(TipoDocumento tipdoc) {
    this.tipdoc = tipdoc;
  }

  public CodigoBloqueoDesbloqueo getCodblq() {
    return codblq;
  }

  public void setCodblq(CodigoBloqueoDesbloqueo codblq) {
    this.codblq = codblq;
  }

  public String getNumbencta() {
    return numbencta;
  }

  public void setNumbencta(String numbencta) {
    this.numbencta = numbencta;
  }

  public String getPan() {
    return pan;
  }

  public void setPan(String pan) {
    this.pan = pan;
  }

  public String getTexblq() {
    return texblq;
  }

  public void setTexblq(String texblq) {
    this.texblq = texblq;
  }

  public String getApelli1() {
    return apelli1;
  }

  public void setApelli1(String apelli1) {
    this.apelli1 = apelli1;
  }

  public String getApelli2() {
    return apelli2;
  }

  public void setApelli2(String apelli2) {
    this.apelli2 = apelli2;
  }

  public String getNombre() {
    return nombre;
  }

  public void setNombre(String nombre) {
    this.nombre = nombre;
  }

  public String getTipalta() {
    return tipalta;
  }

  public void setTipalta(String tipalta) {
    this.tipalta = tipalta;
  }

  /**
   * Returns the stored map itself, so changes the caller makes to it show up in this instance and
   * in getAttributes.
   */
  public Map<String, Object> getFecha_desde() {
    return fecha_desde;
  }

  public void setFecha_desde(Map<String, Object> fecha_desde) {
    this.fecha_desde = fecha_desde;
  }

  public Map<String, Object> getFecha_hasta() {
    return fecha_hasta;
  }

  public void setFecha_hasta(Map<String, Object> fecha_hasta) {
    this.fecha_hasta = fecha_hasta;
  }

  public String getCentro() {
    return centro;
  }

  public void setCentro(String centro) {
    this.centro = centro;
  }

  public String getPanant() {
    return panant;
  }

  public void setPanant(String panant) {
    this.panant = panant;
  }

  public Integer getFeccadtar() {
    return feccadtar;
  }

  public void setFeccadtar(Integer feccadtar) {
    this.feccadtar = feccadtar;
  }

  public IndicadorEstampacion getIndesttaro() {
    return indesttaro;
  }

  public void setIndesttaro(IndicadorEstampacion indesttaro) {
    this.indesttaro = indesttaro;
  }

  public String getCodent() {
    return codent;
  }

  public void setCodent(String codent) {
    this.codent = codent;
  }

  public String getCentalta() {
    return centalta;
  }

  public void setCentalta(String centalta) {
    this.centalta = centalta;
  }

  public String getCuenta() {
    return cuenta;
  }

  public void setCuenta(String cuenta) {
    this.cuenta = cuenta;
  }

  public CodigoMoneda getClamon() {
    return clamon;
  }

  public void setClamon(CodigoMoneda clamon) {
    this.clamon = clamon;
  }

  public IndicadorNormalCorrector getIndnorcor() {
    return indnorcor;
  }

  public void setIndnorcor(IndicadorNormalCorrector indnorcor) {
    this.indnorcor = indnorcor;
  }

  public TipoFactura getTipofac() {
    return tipofac;
  }

  public void setTipofac(TipoFactura tipofac) {
    this.tipofac = tipofac;
  }

  public String getNumreffac() {
    return numreffac;
  }

  public void setNumreffac(String numreffac) {
    this.numreffac = numreffac;
  }

  public CodigoMoneda getClamondiv() {
    return clamondiv;
  }

  public void setClamondiv(CodigoMoneda clamondiv) {
    this.clamondiv = clamondiv;
  }

  public BigDecimal getImpfac() {
    return impfac;
  }

  /**
   * Stores the value exactly as given, without the scale-2 CEILING rounding that the 25-argument
   * constructor applies, so a value set here may keep more decimals.
   */
  public void setImpfac(BigDecimal impfac) {
    this.impfac = impfac;
  }

  public Integer getCmbapli() {
    return cmbapli;
  }

  public void setCmbapli(Integer cmbapli) {
    this.cmbapli = cmbapli;
  }

  public String getNumaut() {
    return numaut;
  }

  public void setNumaut(String numaut) {
    this.numaut = numaut;
  }

  public IndicadorPropiaAjena getIndproaje() {
    return indproaje;
  }

  public void setIndproaje(IndicadorPropiaAjena indproaje) {
    this.indproaje = indproaje;
  }

  public String getCodcom() {
    return codcom;
  }

  public void setCodcom(String codcom) {
    this.codcom = codcom;
  }

  public String getNomcomred() {
    return nomcomred;
  }

  public void setNomcomred(String nomcomred) {
    this.nomcomred = nomcomred;
  }

  public Integer getCodact() {
    return codact;
  }

  public void setCodact(Integer codact) {
    this.codact = codact;
  }

  public CodigoMoneda getClamonliq() {
    return clamonliq;
  }

  public void setClamonliq(CodigoMoneda clamonliq) {
    this.clamonliq = clamonliq;
  }

  public CodigoPais getCodpais() {
    return codpais;
  }

  public void setCodpais(CodigoPais codpais) {
    this.codpais = codpais;
  }

  public String getNompob() {
    return nompob;
  }

  public void setNompob(String nompob) {
    this.nompob = nompob;
  }

  public String getTipolin() {
    return tipolin;
  }

  public void setTipolin(String tipolin) {
    this.tipolin = tipolin;
  }

  public Integer getLinref() {
    return linref;
  }

  public void setLinref(Integer linref) {
    this.linref = linref;
  }

  public String getNumplastico() {
    return numplastico;
  }

  public void setNumplastico(String numplastico) {
    this.numplastico = numplastico;
  }

  public Map<String, Object> getFecfac() {
    return fecfac;
  }

  public void setFecfac(Map<String, Object> fecfac) {
    this.fecfac = fecfac;
  }

  public BigDecimal getImpdiv() {
    return impdiv;
  }

  public void setImpdiv(BigDecimal impdiv) {
    this.impdiv = impdiv;
  }

  public BigDecimal getImpliq() {
    return impliq;
  }

  public void setImpliq(BigDecimal impliq) {
    this.impliq = impliq;
  }

  public String getPan_i() {
    return pan_i;
  }

  public void setPan_i(String pan_i) {
    this.pan_i = pan_i;
  }

  public BigDecimal getCmbaplimvto() {
    return cmbaplimvto;
  }

  /**
   * No scale-4 rounding happens here, unlike in the 25-argument constructor.
   */
  public void setCmbaplimvto(BigDecimal cmbaplimvto) {
    this.cmbaplimvto = cmbaplimvto;
  }

  public CodigoMoneda getClamon_2() {
    return clamon_2;
  }

  public void setClamon_2(CodigoMoneda clamon_2) {
    this.clamon_2 = clamon_2;
  }

  public CodigoMoneda getClamontrn() {
    return clamontrn;
  }

  public void setClamontrn(CodigoMoneda clamontrn) {
    this.clamontrn = clamontrn;
  }

  public String getIndcruce() {
    return indcruce;
  }

  public void setIndcruce(String indcruce) {
    this.indcruce = indcruce;
  }

  public Integer getIndoper() {
    return indoper;
  }

  public void setIndoper(Integer indoper) {
    this.indoper = indoper;
  }

  public Map<String, Object> getFec_desde() {
    return fec_desde;
  }

  public void setFec_desde(Map<String, Object> fec_desde) {
    this.fec_desde = fec_desde;
  }

  public Map<String, Object> getFec_hasta() {
    return fec_hasta;
  }

  public void setFec_hasta(Map<String, Object> fec_hasta) {
    this.fec_hasta = fec_hasta;
  }

  public String getIban() {
    return iban;
  }

  public void setIban(String iban) {
    this.iban = iban;
  }

  public String getNumdocb() {
    return numdocb;
  }

  public void setNumdocb(String numdocb) {
    this.numdocb = numdocb;
  }

  public String getTelefono() {
    return telefono;
  }

  public void setTelefono(String telefono) {
    this.telefono = telefono;
  }

  public TipoDocumento getTipdocb() {
    return tipdocb;
  }

  public void setTipdocb(TipoDocumento tipdocb) {
    this.tipdocb = tipdocb;
  }

  public String getCtacargo() {
    return ctacargo;
  }

  public void setCtacargo(String ctacargo) {
    this.ctacargo = ctacargo;
  }

  public String getConprod() {
    return conprod;
  }

  public void setConprod(String conprod) {
    this.conprod = conprod;
  }

  public String getContcur() {
    return contcur;
  }

  public void setContcur(String contcur) {
    this.contcur = contcur;
  }

  public TipoAlta getProducto() {
    return producto;
  }

  public void setProducto(TipoAlta producto) {
    this.producto = producto;
  }

  public String getSubprodu() {
    return subprodu;
  }

  public void setSubprodu(String subprodu) {
    this.subprodu = subprodu;
  }

  public String getIdentcli() {
    return identcli;
  }

  public void setIdentcli(String identcli) {
    this.identcli = identcli;
  }

  // Non-null fields of this instance, keyed by field name
  @JsonIgnore
  public Map<String, Object> getAttributes() {
    // A HashMap gives no key order. Its values are the field objects themselves, so the date maps
    // and BigDecimals in the result are the same objects this instance holds.
    Map<String, Object> map = new HashMap<>();
    // getDeclaredFields on the runtime class lists only fields declared by that class, not
    // inherited ones, so the keys are raw field names such as pan_i or fec_desde.
    for (Field f : this.getClass().getDeclaredFields()) {
        try {
          // EEntrada's private fields can be read without setAccessible because this code runs
          // inside EEntrada. A field holding null is left out, so unset fields produce no key at
          // all.
          if (f.get(this) != null) {
            map.put(f.getName(), f.get(this));  
          }
        } catch (IllegalAccessException ex) {
          // A field that cannot be read is skipped after its message is printed to standard
          // output, so the call still returns a map, only without that key.
          System.out.println(ex.getMessage());
        }
    }
    return map;
  }

  @Override
  public String toString() {
    // Prints every declared field, nulls included, in the form
    // EEntrada[contrato=123,numdoc=<null>,...], whereas getAttributes drops the nulls.
    return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
  }

}
