/*
 * Maps currency codes to constants for Jackson: getValue writes the integer, and fromValue reads
 * it back through a static map built once from values(), so 997 gives USA_USN.
 */
package cl.rallavio.tecnocom.constants;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum CodigoMoneda {
    CHILE_CLP(152),
    USA_USN(997),
    NONE(0);

    private Integer value;
    private static Map<Integer, CodigoMoneda> FORMAT_MAP = Stream.of(values())
            .collect(Collectors.toMap(s -> s.value, Function.identity()));

    CodigoMoneda(Integer value) {
        this.value = value;
    }

    @JsonValue
    public Integer getValue() {
        return value;
    }

    @JsonCreator
    public static CodigoMoneda fromValue(Integer value) {
        // A code with no constant, such as 5 or null, gives null rather than an exception.
        return FORMAT_MAP.get(value);
    }

    @Override
    public String toString() {
        return getValue().toString();
    }
}
