/*
 * Mutable bean of string and Long fields plus a nested Contratos, each exposed through a plain
 * getter/setter pair with no validation or conversion. Its toString prints every field by
 * reflection, nesting the Contratos through that object's own toString.
 */
package cl.rallavio.tecnocom.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * The annotation names no properties and sets no options.
 */
@JsonIgnoreProperties
public class Return {

    private String type;
    private String claveFin;
    private String claveInicio;
    private String descRetorno;
    private String indMasDatos;
    private String pantPagina;
    private String retorno;
    private String securityToken;
    /**
     * Both numeric fields are boxed Longs, so they stay null when never set rather than defaulting
     * to zero.
     */
    private Long tiempoEjecucion;
    private Long totalRegistros;
    /**
     * Created eagerly so getContratos returns an empty object on a new instance; only an explicit
     * setContratos(null) makes it null.
     */
    private Contratos contratos = new Contratos();

    /**
     * Protected, so only subclasses and classes in this package can call it directly; Jackson can
     * still use it when reading JSON.
     */
    protected Return() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getDescRetorno() {
        return descRetorno;
    }

    public void setDescRetorno(String descRetorno) {
        this.descRetorno = descRetorno;
    }

    public String getIndMasDatos() {
        return indMasDatos;
    }

    public void setIndMasDatos(String indMasDatos) {
        this.indMasDatos = indMasDatos;
    }

    public String getPantPagina() {
        return pantPagina;
    }

    public void setPantPagina(String pantPagina) {
        this.pantPagina = pantPagina;
    }

    public String getRetorno() {
        return retorno;
    }

    public void setRetorno(String retorno) {
        this.retorno = retorno;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public Long getTiempoEjecucion() {
        return tiempoEjecucion;
    }

    public void setTiempoEjecucion(Long tiempoEjecucion) {
        this.tiempoEjecucion = tiempoEjecucion;
    }

    public Long getTotalRegistros() {
        return totalRegistros;
    }

    public void setTotalRegistros(Long totalRegistros) {
        this.totalRegistros = totalRegistros;
    }

    public Contratos getContratos() {
        return contratos;
    }

    /**
     * Replaces the whole nested object, including the default one made at construction; null is
     * accepted as given.
     */
    public void setContratos(Contratos contratos) {
        this.contratos = contratos;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
