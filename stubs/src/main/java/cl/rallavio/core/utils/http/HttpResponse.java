/*
 * Stand-in for the maker's core library (cl.rallavio.core.utils), which cannot be had here:
 * only the members this project calls.
 */
package cl.rallavio.core.utils.http;

import cl.rallavio.core.utils.json.JsonParser;

import java.util.Map;

/**
 * Body of an answered request, or the timeout that stopped it (then the body is null).
 */
public class HttpResponse {

    private final String body;
    private final HttpError httpError;
    private JsonParser jsonParser;

    HttpResponse(String body, HttpError httpError) {
        this.body = body;
        this.httpError = httpError;
    }

    public HttpError getHttpError() {
        return httpError;
    }

    public void setJsonParser(JsonParser jsonParser) {
        this.jsonParser = jsonParser;
    }

    public <T> T toObject(Class<T> cls) {
        return jsonParser.fromJson(body, cls);
    }

    public Map toMap() {
        return jsonParser.fromJson(body, Map.class);
    }
}
