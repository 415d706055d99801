/*
 * Converts the registration levels "01" and "02" to constants and back for Jackson, using a static
 * map built from values().
 */
package cl.rallavio.tecnocom.constants;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum TipoAlta {
    NIVEL1("01"),
    NIVEL2("02");

    private String value;
    private static Map<String, TipoAlta> FORMAT_MAP = Stream.of(values())
            .collect(Collectors.toMap(s -> s.value, Function.identity()));

    TipoAlta(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    @JsonCreator
    public static TipoAlta fromValue(String value) {
        // Keys are the two-character strings, so "01" gives NIVEL1 but "1" gives null.
        return FORMAT_MAP.get(value);
    }

    @Override
    public String toString() {
        return getValue();
    }
}
