/*
 * Wraps the one indicator value "S" for Jackson: getValue and toString both return that letter,
 * and fromValue maps it back through a static map.
 */
package cl.rallavio.tecnocom.constants;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum IndDestTarol {
    SI("S");

    private String value;

    private static Map<String, IndDestTarol> FORMAT_MAP = Stream.of(values())
            .collect(Collectors.toMap(s -> s.value, Function.identity()));

    IndDestTarol(String value) {
        this.value = value;
    }

    @JsonValue
    public String getValue() {
        return value;
    }

    @JsonCreator
    public static IndDestTarol fromValue(String value) {
        // Matching is exact and case-sensitive: "S" gives SI, while "s", "N" or null give null.
        return FORMAT_MAP.get(value);
    }

    @Override
    public String toString() {
        return getValue();
    }
}
