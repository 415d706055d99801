/*
 * Maps the letters A and P to constants for Jackson, writing the letter through getValue and
 * toString and reading it back through a map built once from values().
 */
package cl.rallavio.tecnocom.constants;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum IndicadorPropiaAjena {
    AJENA("A"), PROPIA("P");

    private String value;

    private static Map<String, IndicadorPropiaAjena> FORMAT_MAP = Stream.of(values())
            .collect(Collectors.toMap(s -> s.value, Function.identity()));

    IndicadorPropiaAjena(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    @JsonCreator
    public static IndicadorPropiaAjena fromValue(String value) {
        // Only an exact match resolves: "P" gives PROPIA, while lowercase "p" or any other text
        // gives null.
        return FORMAT_MAP.get(value);
    }

    @Override
    public String toString() {
        return getValue();
    }
}
