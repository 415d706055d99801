/*
 * Two ordering directions, ascending and descending, with no codes or Jackson mappings.
 */
package cl.rallavio.tecnocom.constants;

public enum HashOrder {
    ASC, DESC
}
