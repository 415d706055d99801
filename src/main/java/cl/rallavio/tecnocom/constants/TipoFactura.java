/*
 * Catalogues movement types in pairs that share a numeric code: a normal entry with corrector 0
 * and a reversal with corrector 1, which in every pair has the opposite sign. Each entry also
 * carries a description and a category label. Entries are found through a static map keyed by code
 * joined to corrector, by scanning values() for a code or for a code and corrector, or by constant
 * name. Every lookup returns null when nothing matches instead of throwing.
 */
package cl.rallavio.tecnocom.constants;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum TipoFactura {
    /**
     * Serialization writes only the code, so both entries sharing a code read back as the normal
     * one (corrector 0); the corrector travels apart, as indnorcor.
     */
    COMISION_APERTURA(3000, 0, "+", "Comisión apertura", "Comisión"),
    ANULA_COMISION_APERTURA(3000, 1, "-", "Anulacion comisión apertura", "Anulación"),
    CARGA_TRANSFERENCIA(3001, 0, "-", "Carga por transferencia", "Carga"),
    ANULA_CARGA_TRANSFERENCIA(3001, 1, "+", "Anulación carga por transferencia", "Anulación"),
    CARGA_EFECTIVO_COMERCIO_RALLAVIO(3002, 0, "-", "Carga en efectivo", "Carga"),
    ANULA_CARGA_EFECTIVO_COMERCIO_RALLAVIO(3002, 1, "+", "Anulación carga en efectivo", "Anulación"),
    RETIRO_TRANSFERENCIA(3003, 0, "+", "Retiro por transferencia", "Retiro"),
    ANULA_RETIRO_TRANSFERENCIA(3003, 1, "-", "Anulacion retiro por transferencia", "Anulación"),
    RETIRO_EFECTIVO_COMERCIO_MULTICJA(3004, 0, "+", "Retiro en efectivo", "Retiro"),
    ANULA_RETIRO_EFECTIVO_COMERCIO_MULTICJA(3004, 1, "-", "Anulación retiro en efectivo", "Anulación"),
    REEMISION_DE_TARJETA(3005, 0, "+", "Reemisión de tarjeta", "Comisión"),
    ANULA_REEMISION_DE_TARJETA(3005, 1, "-", "Anulación reemisión de tarjeta", "Anulación"),
    SUSCRIPCION_INTERNACIONAL(3006, 0, "+", "Suscripción Internacional", "Compra"),
    ANULA_SUSCRIPCION_INTERNACIONAL(3006, 1, "-", "Anulación Suscripción Internacional", "Anulación"),
    COMPRA_INTERNACIONAL(3007, 0, "+", "Compra Internacional", "Compra"),
    ANULA_COMPRA_INTERNACIONAL(3007, 1, "-", "Anula compra Internacional", "Anulación"),
    COMPRA_COMERCIO_RELACIONADO(3008, 0, "+", "Compra comercio relacionado", "Compra"),
    ANULA_COMPRA_COMERCIO_RELACIONADO(3008, 1, "-", "Anula comercio comercio relacionado", "Anulación"),
    COMPRA_NACIONAL(3009, 0, "+", "Compra nacional", "Compra"),
    ANULA_COMPRA_NACIONAL(3009, 1, "-", "Anulación compra nacional", "Anulación"),
    DEVOLUCION_COMPRA_INTERNACIONAL(3010, 0, "-", "Devolución compra internacional", "Devolución"),
    ANULA_DEVOLUCION_COMPRA_INTERNACIONAL(3010, 1, "+", "Anula devolución compra internacional", "Anulación"),
    DEVOLUCION_COMPRA_COM_RELAC(3011, 0, "-", "Devolucion compra comercio relacionado", "Devolución"),
    ANULA_DEVOLUCION_COMPRA_COM_RELAC(3011, 1, "+", "Anulación devolución compra comercio relacionado", "Anulación"),
    DEVOLUCION_COMPRA_NACIONAL(3012, 0, "-", "Devolución compra nacional", "Devolución"),
    ANULA_DEVOLUCION_COMPRA_NACIONAL(3012, 1, "+", "Anulación revolución compra nacional", "Anulación"),
    RETIRO_MODIFICAR_DESCRIPCION(3013, 0, "+", "", ""),
    ANULA_RETIRO_MODIFICAR_DESCRIPCION(3013, 1, "-", "", ""),
    RETIRO_MODIFICAR_DESCRIPCION_1(3014, 0, "+", "", ""),
    ANULA_RETIRO_MODIFICAR_DESCRIPCION_1(3014, 1, "-", "", "");

    /**
     * Codes run from 3000 to 3014, and together with the corrector a code forms the map key, so
     * 3000 and 1 give "30001". Collectors.toMap throws IllegalStateException on a duplicate key,
     * so two entries with the same code and corrector would make class initialization fail.
     */
    private int code;
    /**
     * 0 for the normal entry and 1 for its reversal.
     */
    private int corrector;
    /**
     * Either "+" or "-"; in every pair the reversal carries the sign opposite to the normal
     * entry's.
     */
    private String sign;
    private String description;
    /**
     * Category label such as "Compra" or "Anulación", shared by several entries and so not unique.
     */
    private String type;

    // clave: código concatenado con el corrector
    private static Map<String, TipoFactura> FORMAT_MAP = Stream.of(values())
            .collect(Collectors.toMap(s -> s.code + "" + s.corrector, Function.identity()));

    TipoFactura(int code, int corrector, String sign, String description, String type) {
        this.code = code;
        this.corrector = corrector;
        this.sign = sign;
        this.description = description;
        this.type = type;
    }

    @JsonValue
    public int getCode() {
        return code;
    }

    public int getCorrector() {
        return corrector;
    }

    public String getSign() {
        return sign;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    /**
     * Resolves a constant by its exact name; valueOf throws for an unknown name or null, and the
     * catch turns either case into a null return.
     */
    public static TipoFactura valueOfEnum(String name) {
        try {
            return TipoFactura.valueOf(name);
        } catch (Exception ex) {

        }
        return null;
    }

    /**
     * Scans values() in declaration order, so 3005 gives [REEMISION_DE_TARJETA,
     * ANULA_REEMISION_DE_TARJETA]; an unmatched code returns null, not an empty list, so callers
     * must check for null.
     */
    public static List<TipoFactura> valueOfEnumByCode(int code) {
        List<TipoFactura> lst = new ArrayList<TipoFactura>();

        for (TipoFactura t : TipoFactura.values()) {
            if (t.getCode() == code) {
                lst.add(t);
            }
        }

        if (lst.isEmpty()) {
            return null;
        }
        return lst;
    }

    /**
     * A linear scan that returns the first match, the same entry a map lookup on code and
     * corrector would give: 3009 with 1 gives ANULA_COMPRA_NACIONAL, while corrector 2 gives null.
     */
    public static TipoFactura valueOfEnumByCodeAndCorrector(int code, int corrector) {
        for (TipoFactura t : TipoFactura.values()) {
            if (t.getCode() == code && t.getCorrector() == corrector) {
                return t;
            }
        }
        return null;
    }

    /**
     * Deserialization finds the normal entry (corrector 0) of the code: for 3000 it gives
     * COMISION_APERTURA, and for 3001 CARGA_TRANSFERENCIA. Unknown codes give null.
     */
    @JsonCreator
    public static TipoFactura fromValue(Integer value) {
        // Concatenating a null value gives "null0", which matches no key.
        return FORMAT_MAP.get(value + "0");
    }

    /**
     * Prints only the code, so both entries of a pair print the same text, for example "3000" for
     * COMISION_APERTURA and ANULA_COMISION_APERTURA.
     */
    @Override
    public String toString() {
        return String.valueOf(this.getCode());
    }

}
