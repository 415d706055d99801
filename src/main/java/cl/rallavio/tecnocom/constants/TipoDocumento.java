/*
 * Two document kinds with no attached codes, identified only by their names.
 */
package cl.rallavio.tecnocom.constants;

public enum TipoDocumento {
    OTRO, RUT;
}
