/*
 * Translates the four indicator letters S, N, P and E to constants for Jackson, writing the letter
 * through getValue and reading it back through a map built from values().
 */
package cl.rallavio.tecnocom.constants;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum IndicadorEstampacion {
    ONLINE("S"),
    BATH("N"),
    TARJETA_PREESTAMPADA("P"),
    TARJETA_ESTAMPADA_EXTERNAMENTE("E");

    private String value;

    private static Map<String, IndicadorEstampacion> FORMAT_MAP = Stream.of(values())
            .collect(Collectors.toMap(s -> s.value, Function.identity()));

    IndicadorEstampacion(String value) {
        this.value = value;
    }

    /**
     * With no toString override here, toString returns the constant name, for example ONLINE, not
     * the letter "S".
     */
    @JsonValue
    public String getValue() {
        return value;
    }

    @JsonCreator
    public static IndicadorEstampacion fromValue(String value) {
        return FORMAT_MAP.get(value);
    }

}
