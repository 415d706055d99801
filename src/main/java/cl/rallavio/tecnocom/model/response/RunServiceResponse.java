package cl.rallavio.tecnocom.model.response;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Holds the "return" block of a reply; it starts as an empty Return, so its Contratos is never
 * null.
 */
public class RunServiceResponse {

    private Return _return = new Return();

    public Return getReturn() {
        return _return;
    }

    /**
     * Passing null here drops that guarantee: getReturn then answers null.
     */
    public void setReturn(Return _return) {
        this._return = _return;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
