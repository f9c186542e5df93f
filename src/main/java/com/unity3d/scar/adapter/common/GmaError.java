package com.unity3d.scar.adapter.common;

/**
 * Error for the GMA domain; factories pass placement, ad id and message as formatting args.
 */
public class GmaError extends AdapterError {
  public GmaError(ErrorCode errorId, String errorMessage,
      Object... messageFormattingArgs) {
    super(errorId, errorMessage, messageFormattingArgs);
  }

  /**
   * Leaves the error message null; only formatting args are kept.
   */
  public GmaError(ErrorCode errorCode,
      Object... messageFormattingArgs) {
    super(errorCode, null, messageFormattingArgs);
  }

  /**
   * Creates an error for an ad that is shown before it was loaded.
   *
   * @param config the ad configuration object.
   * @return the error describing this failure.
   */
  public static GmaError createAdNotLoadedError(x4.AdIdentifier config) {
    // The message uses config.c() as the placement. Args follow createNoAdError's order: c() in the placementId
    // slot, d() in the adId slot, then the message.
    final String errorMessage = String.format(
        "Cannot show ad that is not loaded for placement %s", config.c());
    return new GmaError(ErrorCode.AD_NOT_LOADED_ERROR,
        errorMessage,
        config.c(),
        config.d(),
        errorMessage);
  }

  public static GmaError createQueryNotFoundError(x4.AdIdentifier config){
    final String errorMessage = String.format(
        "Missing queryInfoMetadata for ad %s", config.c());

    return new GmaError(ErrorCode.QUERY_NOT_FOUND_ERROR,
        errorMessage,
        config.c(),
        config.d(),
        errorMessage);
  }

  /**
   * No formatting args, only the error code and message.
   */
  public static GmaError createScarUnsupportedError(String errorMessage) {
    return new GmaError(ErrorCode.SCAR_UNSUPPORTED, errorMessage);
  }


  public static GmaError createInternalLoadError(x4.AdIdentifier config, String errorMessage) {
    return new GmaError(ErrorCode.INTERNAL_LOAD_ERROR,
        errorMessage,
        config.c(),
        config.d(),
        errorMessage);
  }

  public static GmaError createInternalShowError(x4.AdIdentifier config, String errorMessage) {
    return new GmaError(ErrorCode.INTERNAL_SHOW_ERROR,
        errorMessage,
        config.c(),
        config.d(),
        errorMessage);
  }

  /**
   * Carries the message alone, with no placement or ad id args.
   */
  public static GmaError createInternalSignalsError(String errorMessage) {
    return new GmaError(ErrorCode.INTERNAL_SIGNALS_ERROR,
        errorMessage,
        errorMessage);
  }

  public static GmaError createNoAdError(String placementId, String adId, String message) {
    return new GmaError(ErrorCode.NO_AD_ERROR,
        message,
        placementId,
        adId,
        message);
  }

  @Override
  public String getDomain() {
    return "GMA";
  }

}
