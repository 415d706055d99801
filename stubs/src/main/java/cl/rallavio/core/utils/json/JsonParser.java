/*
 * Stand-in for the maker's core library (cl.rallavio.core.utils), which cannot be had here:
 * only the members this project calls.
 */
package cl.rallavio.core.utils.json;

public interface JsonParser {

    String toJson(Object obj);

    <T> T fromJson(String json, Class<T> cls);
}
