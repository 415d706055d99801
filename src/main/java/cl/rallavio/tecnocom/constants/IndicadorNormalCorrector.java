/*
 * Maps the normal and corrector indicator values 0 and 1 to constants: Jackson writes the integer,
 * and fromValue reads it back through a static map.
 */
package cl.rallavio.tecnocom.constants;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum IndicadorNormalCorrector {
    NORMAL(0),
    CORRECTORA(1);

    private Integer value;

    private static Map<Integer, IndicadorNormalCorrector> FORMAT_MAP = Stream.of(values())
            .collect(Collectors.toMap(s -> s.value, Function.identity()));

    IndicadorNormalCorrector(Integer value) {
        this.value = value;
    }

    @JsonValue
    public Integer getValue() {
        return value;
    }

    @JsonCreator
    public static IndicadorNormalCorrector fromValue(Integer value) {
        // 1 gives CORRECTORA, while 2 or null give null; toString returns the same digit as text,
        // such as "0".
        return FORMAT_MAP.get(value);
    }

    @Override
    public String toString() {
        return getValue().toString();
    }
}
