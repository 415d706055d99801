/*
 * Stand-in for the maker's core library (cl.rallavio.core.utils), which cannot be had here:
 * only the members this project calls.
 */
package cl.rallavio.core.utils.http;

public enum HttpError {
    TIMEOUT_CONNECTION,
    TIMEOUT_RESPONSE
}
