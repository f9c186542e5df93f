package com.unity3d.scar.adapter.common;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class k_2 {
  public static void a(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }
}
