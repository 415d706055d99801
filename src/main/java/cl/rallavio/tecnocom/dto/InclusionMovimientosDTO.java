/*
 * Exposes values from the response's Contratos block through BaseDTO. Several of them are already
 * typed as CodigoMoneda, IndicadorNormalCorrector, TipoFactura, IndicadorPropiaAjena and
 * CodigoPais. The class holds no fields of its own, and every getter reads Contratos afresh.
 */
package cl.rallavio.tecnocom.dto;

import cl.rallavio.tecnocom.constants.CodigoMoneda;
import cl.rallavio.tecnocom.constants.CodigoPais;
import cl.rallavio.tecnocom.constants.IndicadorNormalCorrector;
import cl.rallavio.tecnocom.constants.IndicadorPropiaAjena;
import cl.rallavio.tecnocom.constants.TipoFactura;
import cl.rallavio.tecnocom.model.response.Response;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class InclusionMovimientosDTO extends BaseDTO {

  public InclusionMovimientosDTO(Response response) {
    super(response);
  }

  public String getPan() {
    return getContratos().getPan();
  }

  public String getCodent() {
    return getContratos().getCodent();
  }

  /**
   * Reads Contratos.getCentalta, so the getter name here differs from the field it returns.
   */
  public String getCenalta() {
    return getContratos().getCentalta();
  }

  public String getCuenta() {
    return getContratos().getCuenta();
  }

  public CodigoMoneda getClamon() {
    return getContratos().getClamon();
  }

  public IndicadorNormalCorrector getIndnorcor() {
    return getContratos().getIndnorcor();
  }

  public TipoFactura getTipofac() {
    return getContratos().getTipofac();
  }

  public Map<String, Object> getFecfac() {
    return getContratos().getFecfac();
  }

  public BigDecimal getImpfac() {
    return getContratos().getImpfac();
  }

  public IndicadorPropiaAjena getIndproaje() {
    return getContratos().getIndproaje();
  }

  public String getCodcom() {
    return getContratos().getCodcom();
  }

  public Integer getCodact() {
    return getContratos().getCodact();
  }

  public CodigoPais getCodpais() {
    return getContratos().getCodpais();
  }

  public String getNumaut() {
    return getContratos().getNumaut();
  }

  public String getNomcomred() {
    return getContratos().getNomcomred();
  }

  /**
   * Backed by Contratos.getNumextctai; renaming either side must keep this pairing.
   */
  public Integer getNumextcta() {
    return getContratos().getNumextctai();
  }

  /**
   * Backed by Contratos.getNummovexti, under a shorter name here.
   */
  public Integer getNummovext() {
    return getContratos().getNummovexti();
  }

  public Integer getClamone() {
    return getContratos().getClamone();
  }

  /**
   * reflectionToString reads fields by reflection up through superclasses. The output therefore
   * shows BaseDTO's response field, rendered by its own toString, as in
   * InclusionMovimientosDTO[response=...]. None of the getters above are called.
   */
  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
  }
}
