package com.unity3d.scar.adapter.common;

/**
 * Receives the adapter's errors; the host hands it in.
 */
public interface ErrorHandler {
  void handleError(GmaError error);
}
