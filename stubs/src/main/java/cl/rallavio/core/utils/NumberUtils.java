/*
 * Stand-in for the maker's core library (cl.rallavio.core.utils), which cannot be had here:
 * only the members this project calls.
 */
package cl.rallavio.core.utils;

import java.util.concurrent.ThreadLocalRandom;

public class NumberUtils {

    private static final NumberUtils INSTANCE = new NumberUtils();

    public static NumberUtils getInstance() {
        return INSTANCE;
    }

    /**
     * A random Integer from min to max, both included.
     */
    public Integer random(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }
}
