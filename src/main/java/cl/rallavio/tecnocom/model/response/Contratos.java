/*
 * Holds one contract record read from a reply, as private fields with a getter and setter for each
 * and a reflective toString. Every field has an object type, so any of them can be null, the
 * Integer ones included, and unboxing a null Integer into an int throws NullPointerException.
 * Amounts are BigDecimal, two instants are java.sql.Timestamp, several codes use enums from the
 * constants package, and fecfac is an untyped map. No setter checks or copies its argument, so the
 * record keeps exactly the references it was given.
 */
package cl.rallavio.tecnocom.model.response;

import cl.rallavio.tecnocom.constants.CodigoMoneda;
import cl.rallavio.tecnocom.constants.CodigoPais;
import cl.rallavio.tecnocom.constants.IndicadorEstampacion;
import cl.rallavio.tecnocom.constants.IndicadorNormalCorrector;
import cl.rallavio.tecnocom.constants.IndicadorPropiaAjena;
import cl.rallavio.tecnocom.constants.TipoFactura;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Record under "contratos" in a reply. Each operation fills only its own fields; the rest stay
 * null.
 */
public class Contratos {

    private String type;
    /**
     * The underscore and capital letter carry into getRegistro_Numero and setRegistro_Numero, so
     * tools that find properties through accessors see the name registro_Numero. Renaming the
     * field without both accessors, or the reverse, splits it into two names.
     */
    private Integer registro_Numero;
    private String contrato;
    /**
     * Kept as a String, so leading zeros survive. The tests expect 16 characters, but nothing in
     * this class checks the length or the characters.
     */
    private String pan;
    private String panant;
    private String centro;
    /**
     * A plain Integer, not a date type, so whatever number arrives is stored without any calendar
     * check.
     */
    private Integer feccadtar;
    private Integer feccadtarant;
    /**
     * java.sql.Timestamp extends java.util.Date and adds nanoseconds. Its equals returns false
     * when given a plain Date, even one for the same instant, so compare the two with getTime.
     */
    private Timestamp conttjt;
    private Timestamp contmnd;
    /**
     * An enum field can hold only a declared constant or null. What happens to an unknown code in
     * a reply depends on the parser that fills this record, not on this class.
     */
    private IndicadorEstampacion indesttarol;
    /**
     * clamonp and clamons are plain Integer, while clamon further down is the CodigoMoneda enum.
     * These two therefore take any number with no enum check.
     */
    private Integer clamonp;
    private Integer clamons;
    /**
     * Balances are BigDecimal, so the scale arrives with the value. Compare them with compareTo,
     * which treats 7000 and 7000.00 as equal where equals does not. This is why the tests compare
     * balances with compareTo against a whole number.
     */
    private BigDecimal salautconp;
    private BigDecimal saldisconp;
    private BigDecimal salautcons;
    private BigDecimal saldiscons;
    private String conprod;
    private String producto;
    private String subprodu;
    /**
     * Nullable like every other field here. A caller that unboxes it, for example by comparing it
     * with an int, fails on a record from an operation that never set it.
     */
    private Integer clavegen;
    private String identcli;
    private String tipper;
    private String identclitar;
    private String codent;
    private String centalta;
    private String cuenta;
    private CodigoMoneda clamon;
    private IndicadorNormalCorrector indnorcor;
    private TipoFactura tipofac;
    /**
     * An untyped map rather than a date. Its keys and value types are whatever the JSON parser
     * produced, so readers must check and cast each entry.
     */
    private Map<String, Object> fecfac;
    /**
     * An exact amount. It stays null unless the operation's reply set it, so sums over many
     * records need a null check first.
     */
    private BigDecimal impfac;
    private IndicadorPropiaAjena indproaje;
    private String codcom;
    private Integer codact;
    /**
     * Typed as the CodigoPais enum, while codact just above stays a raw Integer.
     */
    private CodigoPais codpais;
    private String numaut;
    private String nomcomred;
    /**
     * numextctai, nummovexti and clamone are plain Integers with no range check, so zero and
     * negative values are kept as given.
     */
    private Integer numextctai;
    private Integer nummovexti;
    private Integer clamone;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getRegistro_Numero() {
        return registro_Numero;
    }

    public void setRegistro_Numero(Integer registro_Numero) {
        this.registro_Numero = registro_Numero;
    }

    public String getContrato() {
        return contrato;
    }

    public void setContrato(String contrato) {
        this.contrato = contrato;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getPanant() {
        return panant;
    }

    public void setPanant(String panant) {
        this.panant = panant;
    }

    public String getCentro() {
        return centro;
    }

    public void setCentro(String centro) {
        this.centro = centro;
    }

    public Integer getFeccadtar() {
        return feccadtar;
    }

    public void setFeccadtar(Integer feccadtar) {
        this.feccadtar = feccadtar;
    }

    public Integer getFeccadtarant() {
        return feccadtarant;
    }

    public void setFeccadtarant(Integer feccadtarant) {
        this.feccadtarant = feccadtarant;
    }

    public Timestamp getConttjt() {
        return conttjt;
    }

    public void setConttjt(Timestamp conttjt) {
        this.conttjt = conttjt;
    }

    public Timestamp getContmnd() {
        return contmnd;
    }

    public void setContmnd(Timestamp contmnd) {
        this.contmnd = contmnd;
    }

    public IndicadorEstampacion getIndesttarol() {
        return indesttarol;
    }

    public void setIndesttarol(IndicadorEstampacion indesttarol) {
        this.indesttarol = indesttarol;
    }

    public Integer getClamonp() {
        return clamonp;
    }

    public void setClamonp(Integer clamonp) {
        this.clamonp = clamonp;
    }

    public Integer getClamons() {
        return clamons;
    }

    public void setClamons(Integer clamons) {
        this.clamons = clamons;
    }

    public BigDecimal getSalautconp() {
        return salautconp;
    }

    public void setSalautconp(BigDecimal salautconp) {
        this.salautconp = salautconp;
    }

    public BigDecimal getSaldisconp() {
        return saldisconp;
    }

    public void setSaldisconp(BigDecimal saldisconp) {
        this.saldisconp = saldisconp;
    }

    public BigDecimal getSalautcons() {
        return salautcons;
    }

    public void setSalautcons(BigDecimal salautcons) {
        this.salautcons = salautcons;
    }

    public BigDecimal getSaldiscons() {
        return saldiscons;
    }

    public void setSaldiscons(BigDecimal saldiscons) {
        this.saldiscons = saldiscons;
    }

    public String getConprod() {
        return conprod;
    }

    public void setConprod(String conprod) {
        this.conprod = conprod;
    }

    public String getProducto() {
        return producto;
    }

    public void setProducto(String producto) {
        this.producto = producto;
    }

    public String getSubprodu() {
        return subprodu;
    }

    public void setSubprodu(String subprodu) {
        this.subprodu = subprodu;
    }

    public Integer getClavegen() {
        return clavegen;
    }

    public void setClavegen(Integer clavegen) {
        this.clavegen = clavegen;
    }

    public String getIdentcli() {
        return identcli;
    }

    public void setIdentcli(String identcli) {
        this.identcli = identcli;
    }

    public String getTipper() {
        return tipper;
    }

    public void setTipper(String tipper) {
        this.tipper = tipper;
    }

    public String getIdentclitar() {
        return identclitar;
    }

    public void setIdentclitar(String identclitar) {
        this.identclitar = identclitar;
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

    /**
     * Returns the stored map itself, not a copy, so entries changed through it change this record
     * as well.
     */
    public Map<String, Object> getFecfac() {
        return fecfac;
    }

    /**
     * Keeps the caller's map by reference, so later changes the caller makes to that map show up
     * here.
     */
    public void setFecfac(Map<String, Object> fecfac) {
        this.fecfac = fecfac;
    }

    public BigDecimal getImpfac() {
        return impfac;
    }

    public void setImpfac(BigDecimal impfac) {
        this.impfac = impfac;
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

    public Integer getCodact() {
        return codact;
    }

    public void setCodact(Integer codact) {
        this.codact = codact;
    }

    public CodigoPais getCodpais() {
        return codpais;
    }

    public void setCodpais(CodigoPais codpais) {
        this.codpais = codpais;
    }

    public String getNumaut() {
        return numaut;
    }

    public void setNumaut(String numaut) {
        this.numaut = numaut;
    }

    public String getNomcomred() {
        return nomcomred;
    }

    public void setNomcomred(String nomcomred) {
        this.nomcomred = nomcomred;
    }

    public Integer getNumextctai() {
        return numextctai;
    }

    public void setNumextctai(Integer numextctai) {
        this.numextctai = numextctai;
    }

    public Integer getNummovexti() {
        return nummovexti;
    }

    public void setNummovexti(Integer nummovexti) {
        this.nummovexti = nummovexti;
    }

    public Integer getClamone() {
        return clamone;
    }

    public void setClamone(Integer clamone) {
        this.clamone = clamone;
    }

    /**
     * Reads every declared field by reflection and prints text such as
     * Contratos[type=...,registro_Numero=...,pan=...], with null fields shown as <null>. New
     * fields appear without editing this method. Nested values such as fecfac are printed through
     * their own toString.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
