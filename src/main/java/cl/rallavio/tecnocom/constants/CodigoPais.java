/*
 * Holds the single country code 152 and converts it for Jackson: getValue is written out, and
 * fromValue looks the number up in a static map, giving null for anything but 152.
 */
package cl.rallavio.tecnocom.constants;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum CodigoPais {
    CHILE(152);

    private Integer value;
    /**
     * Keys are read from value once, at class initialization, so a later setValue changes what
     * getValue returns but not this map.
     */
    private static Map<Integer, CodigoPais> FORMAT_MAP = Stream.of(values())
            .collect(Collectors.toMap(s -> s.value, Function.identity()));

    CodigoPais(Integer value) {
        this.value = value;
    }

    @JsonValue
    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    @JsonCreator
    public static CodigoPais fromValue(Integer value) {
        return FORMAT_MAP.get(value);
    }

    @Override
    public String toString() {
        return getValue().toString();
    }
}
