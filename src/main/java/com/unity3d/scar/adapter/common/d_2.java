package com.unity3d.scar.adapter.common;

/**
 * Receives the adapter's errors; the host hands it in.
 */
public interface d_2 {
  void handleError(b_2 error);
}
