/*
 * Models one client held in memory: identity fields, a randomly generated Tarjeta, a Saldo and the
 * movements applied so far, keyed by numaut. addTrx is the write path: it picks a signed amount
 * and a fee from the movement's tipofac and indnorcor, stores the movement, then posts amount
 * minus fee to the Saldo. hasFunds and clientLimit read that same Saldo to test a prospective
 * amount. Identity for equals and hashCode is numdoc alone.
 */
package cl.rallavio.tecnocom;

import cl.rallavio.tecnocom.constants.IndicadorNormalCorrector;
import cl.rallavio.tecnocom.constants.TipoAlta;
import cl.rallavio.tecnocom.constants.TipoDocumento;
import cl.rallavio.tecnocom.constants.TipoFactura;
import cl.rallavio.tecnocom.dto.MovimientosDTO;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

class Cliente implements Serializable {
    private String nombre;
    private String apelli1;
    private String apelli2;
    private String numdoc;
    private TipoDocumento tipodoc;
    private Tarjeta tarjeta;
    private Saldo saldo;
    /**
     * A second movement with the same numaut replaces the stored one, while its amount is still
     * posted to the balance.
     */
    private Map<String, MovimientosDTO> movimientos; // Key: numaut
    /**
     * Only the five-argument constructor relies on this NIVEL1 default.
     */
    private TipoAlta tipoAlta = TipoAlta.NIVEL1;
    private String idClienteTc;

    private Cliente() {}

    protected Cliente(String nombre, String apelli1, String apelli2, String numdoc, TipoDocumento tipodoc) {
        this.nombre = nombre;
        this.apelli1 = apelli1;
        this.apelli2 = apelli2;
        this.numdoc = numdoc;
        this.tipodoc = tipodoc;
        // Card data is random per client; the three-digit cvc string is parsed to Integer, so
        // leading zeros drop, e.g. "042" becomes 42.
        this.tarjeta = new Tarjeta("517608" + RandomStringUtils.randomNumeric(10), 201812,
                Integer.valueOf(RandomStringUtils.randomNumeric(3)), RandomStringUtils.randomNumeric(2),
                RandomStringUtils.randomNumeric(8));
        this.saldo = new Saldo();
        this.movimientos = new HashMap<>();
        this.idClienteTc = RandomStringUtils.randomNumeric(8);
    }

    protected Cliente(String nombre, String apelli1, String apelli2, String numdoc, TipoDocumento tipodoc, TipoAlta tipoAlta) {
        this.nombre = nombre;
        this.apelli1 = apelli1;
        this.apelli2 = apelli2;
        this.numdoc = numdoc;
        this.tipodoc = tipodoc;
        this.tarjeta = new Tarjeta("517608" + RandomStringUtils.randomNumeric(10), 201812,
                Integer.valueOf(RandomStringUtils.randomNumeric(3)), RandomStringUtils.randomNumeric(2),
                RandomStringUtils.randomNumeric(8));
        this.saldo = new Saldo();
        this.movimientos = new HashMap<>();
        this.tipoAlta = tipoAlta;
        this.idClienteTc = RandomStringUtils.randomNumeric(8);
    }

    String getNombre() {
        return nombre;
    }

    String getApelli1() {
        return apelli1;
    }

    String getApelli2() {
        return apelli2;
    }

    String getNumdoc() {
        return numdoc;
    }

    TipoDocumento getTipodoc() {
        return tipodoc;
    }

    Tarjeta getTarjeta() {
        return tarjeta;
    }

    Saldo getSaldo() {
        return saldo;
    }

    TipoAlta getTipoAlta() {
        return tipoAlta;
    }

    String getIdClienteTc() {
        return idClienteTc;
    }

    void setTipoAlta(TipoAlta tipoAlta) {
        this.tipoAlta = tipoAlta;
    }

    /**
     * Positive values credit the balance and negative values debit it; for code 3000 the incoming
     * movement object itself is changed before it is stored.
     */
    void addTrx(MovimientosDTO trx) {
        BigDecimal amount = trx.getImporte();
        BigDecimal fee = BigDecimal.ZERO;
        BigDecimal NEGATIVE = BigDecimal.valueOf(-1L);

        switch (trx.getTipofac()) {
            case 3000:
                // Code 3000 replaces whatever importe came in with 990 and debits that, with no
                // fee.
                trx.setImporte(BigDecimal.valueOf(990L));
                amount = trx.getImporte().multiply(NEGATIVE);
                break;
            case 3001:
                // Only a correcting movement is subtracted
                if (IndicadorNormalCorrector.CORRECTORA.equals(IndicadorNormalCorrector.fromValue(trx.getIndnorcor()))) {
                    amount = trx.getImporte().multiply(NEGATIVE);
                }
                break;
            case 3002:
                // Carga Efectivo Comercio RallaVio
                if(IndicadorNormalCorrector.CORRECTORA.equals(IndicadorNormalCorrector.fromValue(trx.getIndnorcor()))) {
                    fee = getFee(amount, TipoFactura.CARGA_EFECTIVO_COMERCIO_RALLAVIO);
                    amount = trx.getImporte().subtract(fee).multiply(NEGATIVE);
                    fee = BigDecimal.ZERO;
                }
                else {
                    fee = getFee(amount, TipoFactura.CARGA_EFECTIVO_COMERCIO_RALLAVIO);
                }
                break;
            case 3003:
                // Retiro por Transferencia
                fee = getFee(amount, TipoFactura.RETIRO_TRANSFERENCIA);
                amount = trx.getImporte().multiply(NEGATIVE);
                break;
            case 3004:
                // Retiro de Efectivo Comercio RallaVio
                fee = getFee(amount, TipoFactura.RETIRO_EFECTIVO_COMERCIO_MULTICJA);
                amount = amount.multiply(NEGATIVE);
                break;
            case 3007:
                // Compra Internacional
                fee = getFee(amount, TipoFactura.COMPRA_INTERNACIONAL);
                amount = trx.getImporte().multiply(NEGATIVE);
                break;
            // Unlisted codes are credited at full importe with no fee.
            default:
                break;
        }
        this.movimientos.put(trx.getNumaut(), trx);

        // The fee is subtracted from the signed amount, so it shrinks a credit and enlarges a
        // debit.
        this.saldo.addSaldo(amount.add(fee.multiply(NEGATIVE)));
    }

    Map<String, MovimientosDTO> getMovimientos() {
        return movimientos;
    }

    /**
     * TipoFactura values without a case fall through the switch and yield a zero fee.
     */
    private BigDecimal getFee(BigDecimal amount, TipoFactura tipoFactura) {
        BigDecimal fee = BigDecimal.ZERO;

        switch (tipoFactura) {
            case CARGA_EFECTIVO_COMERCIO_RALLAVIO:
                fee = calculateFee(amount, BigDecimal.valueOf(.5f));
                break;
            case RETIRO_EFECTIVO_COMERCIO_MULTICJA:
                fee = calculateFee(amount, BigDecimal.valueOf(.5f));
                break;
            case RETIRO_TRANSFERENCIA:
                fee = BigDecimal.valueOf(100L);
                break;
            case COMPRA_INTERNACIONAL:
                fee = amount.multiply(BigDecimal.valueOf(.025)).setScale(0, RoundingMode.HALF_UP);
                break;
        }
        return fee;
    }

    /**
     * The percentage of amount is floored at 100, then 19% is added and the result rounded to
     * whole units: 10000 at 0.5 gives 50, raised to 100, times 1.19 is 119; 40000 gives 200, then
     * 238.
     */
    private BigDecimal calculateFee(BigDecimal amount, BigDecimal feePercentage) {
        BigDecimal percentage, max, result;

        percentage = amount.multiply(feePercentage).divide(BigDecimal.valueOf(100L));
        max = BigDecimal.valueOf(100L).max(percentage);
        result = max.multiply(BigDecimal.valueOf(1.19));
        return result.setScale(0, RoundingMode.HALF_UP);
    }

    /**
     * Available means saldisconp minus salautconp, and it must strictly exceed amount plus its
     * fee, compared as doubles: with 1000 available, a RETIRO_TRANSFERENCIA of 900 needs 1000 and
     * returns false.
     */
    Boolean hasFunds(BigDecimal amount, TipoFactura tipoFactura) {
        Saldo saldo = getSaldo();
        boolean result = false;

        if(saldo.getSaldisconp().subtract(saldo.getSalautconp()).doubleValue() > (amount.add(getFee(amount, tipoFactura))).doubleValue()) {
            result = true;
        }
        return result;
    }

    /**
     * Returns true when the balance after adding amount would exceed the cap for the tipoAlta
     * argument rather than the client's own field: 50000 for NIVEL1, 500000 otherwise; 45000 +
     * 6000 = 51000 gives true for NIVEL1.
     */
    Boolean clientLimit(BigDecimal amount, TipoFactura tipoFactura, TipoAlta tipoAlta) {
        Saldo saldo = getSaldo();
        BigDecimal saldoTmp = saldo.getSaldisconp().subtract(saldo.getSalautconp()).add(amount);
        boolean result = false;

        if(TipoAlta.NIVEL1.equals(tipoAlta)) {
            result = saldoTmp.doubleValue() > 50000;
        }
        else {
            result = saldoTmp.doubleValue() > 500000;
        }
        return result;
    }


    /**
     * Two clients with the same numdoc are equal even if their tipodoc differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Cliente cliente = (Cliente) o;

        return getNumdoc().equals(cliente.getNumdoc());
    }

    @Override
    public int hashCode() {
        // Only numdoc, the field equals compares.
        return getNumdoc().hashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
