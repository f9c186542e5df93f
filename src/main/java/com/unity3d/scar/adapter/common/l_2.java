package com.unity3d.scar.adapter.common;

/**
 * Base of the adapter's errors: a code, a message and the values the message is about.
 */
public abstract class l_2 {
  private final c_2 code;
  private final String description;
  private final Object[] errorArguments;

  public l_2(c_2 code, String description, Object... errorArguments) {
    this.code = code;
    this.description = description;
    this.errorArguments = errorArguments;
  }

  public c_2 getCode() {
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
