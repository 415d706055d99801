/*
 * Mutable wrapper pairing a RunServiceResponse, created eagerly so its getter returns non-null
 * until a setter replaces it, with an HttpError that Jackson leaves out of JSON output because of
 * @JsonIgnore.
 */
package cl.rallavio.tecnocom.model.response;

import cl.rallavio.core.utils.http.HttpError;

import com.fasterxml.jackson.annotation.JsonIgnore;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class Response {

    private RunServiceResponse runServiceResponse = new RunServiceResponse();

    @JsonIgnore
    private HttpError httpError;

    public Response() {
    }

    public RunServiceResponse getRunServiceResponse() {
        return runServiceResponse;
    }

    public void setRunServiceResponse(RunServiceResponse runServiceResponse) {
        this.runServiceResponse = runServiceResponse;
    }

    public HttpError getHttpError() {
        return httpError;
    }

    public void setHttpError(HttpError httpError) {
        this.httpError = httpError;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
