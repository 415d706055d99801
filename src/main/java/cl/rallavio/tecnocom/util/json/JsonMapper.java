/*
 * Jackson wrapper for JsonParser that omits null fields when writing and ignores unknown
 * properties when reading. Failures print a stack trace and return null instead of throwing.
 */
package cl.rallavio.tecnocom.util.json;

import cl.rallavio.core.utils.json.JsonParser;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonMapper implements JsonParser {

    private static JsonMapper instance;
    private ObjectMapper mapper;

    /**
     * Lazily creates a shared instance on first call; the public constructor still allows separate
     * instances with their own mapper.
     */
    public static JsonMapper getInstance() {
        if (instance == null) {
            instance = new JsonMapper();
        }
        return instance;
    }

    public JsonMapper() {
        mapper = new ObjectMapper();
        // A field left null, such as an unset Long, is dropped from the output rather than written
        // as null.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
    }

    public ObjectMapper getMapper() {
        return mapper;
    }

    @Override
    public String toJson(Object obj) {
        String json = null;
        try {
            json = getMapper().writeValueAsString(obj);
        } catch (Exception ex) {
            // On failure json keeps its initial null, so callers get null rather than an
            // exception.
            ex.printStackTrace();
        }
        return json;
    }

    @Override
    public <T> T fromJson(String json, Class<T> cls) {
        try {
            return getMapper().readValue(json, cls);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
