/*
 * Lists return codes of the remote services as string constants, each named after its own text
 * with a leading underscore.
 */
package cl.rallavio.tecnocom.constants;

public class CodigoRetorno {

    /**
     * Códigos de retorno de los servicios de Tecnocom
     */

    public static final String _000 = "000";
    /**
     * Values are strings, not numbers, so matching needs equals and the exact text: "000" and "0"
     * are different codes.
     */
    public static final String _99 = "99";
    public static final String _100 = "100";
    public static final String _120 = "120";
    public static final String _130 = "130";
    public static final String _140 = "140";
    public static final String _150 = "150";
    public static final String _160 = "160";
    public static final String _200 = "200";
    public static final String _210 = "210";
    public static final String _220 = "220";

    public static final String _1000 = "1000";
    public static final String _1010 = "1010";
    public static final String _1020 = "1020";
}
