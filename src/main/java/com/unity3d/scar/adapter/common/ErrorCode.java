package com.unity3d.scar.adapter.common;

/**
 * The error codes of the adapter.
 */
public enum ErrorCode {
  AD_NOT_LOADED_ERROR,
  QUERY_NOT_FOUND_ERROR,
  SCAR_UNSUPPORTED,
  INTERNAL_LOAD_ERROR,
  INTERNAL_SHOW_ERROR,
  INTERNAL_SIGNALS_ERROR,
  NO_AD_ERROR
}
