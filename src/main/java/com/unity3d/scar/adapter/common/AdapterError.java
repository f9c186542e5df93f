package com.unity3d.scar.adapter.common;

/**
 * Base of the adapter's errors: a code, a message and the values the message is about.
 */
public abstract class AdapterError {
  private final ErrorCode code;
  private final String description;
  private final Object[] errorArguments;

  public AdapterError(ErrorCode code, String description, Object... errorArguments) {
    this.code = code;
    this.description = description;
    this.errorArguments = errorArguments;
  }

  public ErrorCode getCode() {
    return code;
  }

  public String getDescription() {
    return description;
  }

  public Object[] getErrorArguments() {
    return errorArguments;
  }

  public abstract String getDomain();
}
