/*
 * Gathers shared string constants for block text, the language code and the registration type.
 */
package cl.rallavio.tecnocom.constants;

public class Constants {
    public static final String TEXTO_BLOQUEO_TEMPORAL = "TEMPORAL";
    public static final String TEXTO_DESBLOQUEO = "";
    public static final String IDIOMA = "ES";
    public static final String TIPO_ALTA = "01";
}
