/*
 * Holds a client's balance in a primary currency (CHILE_CLP code) and a secondary one (USA_USN
 * code), each with an authorized and an available amount, all starting at zero. addSaldo and
 * addFee add a signed amount to the primary available balance and recompute the secondary
 * available balance from it; the authorized amounts are only read through getters.
 */
package cl.rallavio.tecnocom;

import cl.rallavio.tecnocom.constants.CodigoMoneda;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

class Saldo implements Serializable {
    private Integer clamonp;
    private BigDecimal salautconp;
    private BigDecimal saldisconp;
    private Integer clamons;
    private BigDecimal salautcons;
    private BigDecimal saldiscons;

    protected Saldo() {
        this.clamonp = CodigoMoneda.CHILE_CLP.getValue();
        this.salautconp = BigDecimal.ZERO;
        this.saldisconp = BigDecimal.ZERO;
        this.clamons = CodigoMoneda.USA_USN.getValue();
        this.salautcons = BigDecimal.ZERO;
        this.saldiscons = BigDecimal.ZERO;
    }

    public Integer getClamonp() {
        return clamonp;
    }

    public BigDecimal getSalautconp() {
        return salautconp;
    }

    public BigDecimal getSaldisconp() {
        return saldisconp;
    }

    public Integer getClamons() {
        return clamons;
    }

    public BigDecimal getSalautcons() {
        return salautcons;
    }

    public BigDecimal getSaldiscons() {
        return saldiscons;
    }

    /**
     * The secondary value is rounded up to 4 decimals: 1290 gives 2.0000, and -100 gives -0.1550
     * because CEILING rounds toward positive infinity.
     */
    public void addSaldo(BigDecimal amount) {
        this.saldisconp = this.saldisconp.add(amount);
        /* Convert CLP to USD */
        if (this.saldisconp.doubleValue() != 0) {
            this.saldiscons = BigDecimal.valueOf(this.saldisconp.doubleValue() / 645);
            this.saldiscons = this.saldiscons.setScale(4, RoundingMode.CEILING);
        } else {
            this.saldiscons = saldisconp;
        }
    }

    /**
     * Same arithmetic as addSaldo; the caller supplies the sign of amount.
     */
    void addFee(BigDecimal amount) {
        this.saldisconp = this.saldisconp.add(amount);

        /* Convert CLP to USD */
        if (this.saldisconp.doubleValue() != 0) {
            this.saldiscons = BigDecimal.valueOf(this.saldisconp.doubleValue() / 645);
            this.saldiscons = this.saldiscons.setScale(4, RoundingMode.CEILING);
        } else {
            this.saldiscons = saldisconp;
        }
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
