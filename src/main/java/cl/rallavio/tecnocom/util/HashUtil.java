/*
 * SHA-256 of the input's ISO-8859-15 bytes, returned as 64 lowercase hex characters; null or empty
 * input returns "" without hashing.
 */
package cl.rallavio.tecnocom.util;

import com.google.common.base.Strings;
import com.google.common.hash.Hashing;

import java.nio.charset.Charset;

public class HashUtil {

    private static final String CHARSET = "ISO-8859-15";

    public static String getHash(String input) {
        if(Strings.isNullOrEmpty(input)) {
            return "";
        }
        return Hashing.sha256().hashString(input, Charset.forName(CHARSET)).toString();
    }
}
