/*
 * Stand-in for the maker's core library (cl.rallavio.core.utils), which cannot be had here:
 * only the members this project calls.
 */
package cl.rallavio.core.utils.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;

/**
 * Sends requests with HttpURLConnection. A timeout is answered as an HttpError; any other failure
 * to reach the server is thrown.
 */
public class HttpUtils {

    public enum ACTIONS {
        POST
    }

    private static final HttpUtils INSTANCE = new HttpUtils();

    public static HttpUtils getInstance() {
        return INSTANCE;
    }

    /**
     * @param proxy the proxy to go through, or null for a direct connection
     */
    public HttpResponse execute(ACTIONS action, Proxy proxy, int connectTimeout, int readTimeout, String url,
                                byte[] body, HttpHeader[] headers) {
        try {
            URL target = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) (proxy == null ? target.openConnection() : target.openConnection(proxy));
            connection.setRequestMethod(action.name());
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setDoOutput(body != null);
            for (HttpHeader header : headers) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
            try {
                connection.connect();
            } catch (SocketTimeoutException ex) {
                return new HttpResponse(null, HttpError.TIMEOUT_CONNECTION);
            }
            try {
                if (body != null) {
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                    return new HttpResponse(in == null ? null : IOUtils.toString(in, StandardCharsets.UTF_8), null);
                }
            } catch (SocketTimeoutException ex) {
                return new HttpResponse(null, HttpError.TIMEOUT_RESPONSE);
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
