/*
 * Holds the card data created for each Cliente: pan, expiry as an Integer (Cliente passes 201812),
 * cvc, producto and identclitar, all set once by the constructor and read through package-private
 * getters, with no setters.
 */
package cl.rallavio.tecnocom;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

class Tarjeta implements Serializable {
    private String pan;
    private String clientPan;
    private Integer feccadtar;
    private Integer cvc;
    private String producto;
    private String identclitar;

    private Tarjeta() {}

    protected Tarjeta(String pan, Integer feccadtar, Integer cvc, String producto, String identclitar) {
        this.pan = pan;
        this.feccadtar = feccadtar;
        this.cvc = cvc;
        this.producto = producto;
        this.identclitar = identclitar;
    }

    String getPan() {
        return pan;
    }

    Integer getFeccadtar() {
        return feccadtar;
    }

    Integer getCvc() {
        return cvc;
    }

    String getClientPan() {
        return this.clientPan;
    }

    String getProducto() {
        return producto;
    }

    String getIdentclitar() {
        return identclitar;
    }

    /**
     * The reflection output lists every field, pan and cvc among them.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
