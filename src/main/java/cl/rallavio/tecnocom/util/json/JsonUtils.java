/*
 * Facade whose methods delegate to one lazily created JsonMapper kept in a static field, built
 * with new rather than JsonMapper.getInstance, so it is a different object.
 */
package cl.rallavio.tecnocom.util.json;

import cl.rallavio.core.utils.json.JsonParser;

public class JsonUtils {

    private static JsonParser jsonParser = null;

    public static JsonParser getJsonParser() {
        if(jsonParser == null) {
            jsonParser = new JsonMapper();
        }
        return jsonParser;
    }

    public String toJson(Object obj) {
        return getJsonParser().toJson(obj);
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return getJsonParser().fromJson(json, cls);
    }
}
