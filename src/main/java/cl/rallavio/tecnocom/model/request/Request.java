/*
 * Top-level wrapper whose single runService property holds the header and payload; with no
 * explicit constructor, runService stays null until setRunService is called.
 */
package cl.rallavio.tecnocom.model.request;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class Request {

  private RunService runService;

  public RunService getRunService() {
    return runService;
  }

  public void setRunService(RunService runService) {
    this.runService = runService;
  }

  @Override
  public String toString() {
    return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
  }

}
