/*
 * Stand-in for the maker's core library (cl.rallavio.core.utils), which cannot be had here:
 * only the members this project calls.
 */
package cl.rallavio.core.utils.http;

public class HttpHeader {

    private final String name;
    private final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
