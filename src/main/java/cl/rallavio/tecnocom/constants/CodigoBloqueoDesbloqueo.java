/*
 * Converts the block and unblock codes 20 and 0 to constants and back for Jackson: getValue writes
 * the number, and fromValue parses incoming text to an Integer and looks it up in a map built once
 * from values().
 */
package cl.rallavio.tecnocom.constants;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum CodigoBloqueoDesbloqueo {
    BLOQUEO(20),
    DESBLOQUEO(0);

    private Integer value;
    private static Map<Integer, CodigoBloqueoDesbloqueo> FORMAT_MAP = Stream.of(values())
            .collect(Collectors.toMap(s -> s.value, Function.identity()));

    CodigoBloqueoDesbloqueo(Integer value) {
        this.value = value;
    }

    @JsonValue
    public Integer getValue() {
        return value;
    }

    @JsonCreator
    public static CodigoBloqueoDesbloqueo fromValue(String value) {
        // las claves del mapa son numéricas
        try {
            // Text such as "abc" or null makes Integer.valueOf throw, so this returns null, and a
            // number with no constant, such as "5", also gives null.
            return FORMAT_MAP.get(Integer.valueOf(value));
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    @Override
    public String toString() {
        return getValue().toString();
    }
}
