package com.unity3d.scar.adapter.common;

/**
 * Error for the GMA domain; factories pass placement, ad id and message as formatting args.
 */
public class b_2 extends l_2 {
  public b_2(c_2 errorId, String errorMessage,
      Object... messageFormattingArgs) {
    super(errorId, errorMessage, messageFormattingArgs);
  }

  /**
   * Leaves the error message null; only formatting args are kept.
   */
  public b_2(c_2 errorCode,
      Object... messageFormattingArgs) {
    super(errorCode, null, messageFormattingArgs);
  }

  /**
   * Creates an error for an ad that is shown before it was loaded.
   *
   * @param config the ad configuration object.
   * @return the error describing this failure.
   */
  public static b_2 a(x4.c_2 config) {
    // The message uses config.c() as the placement. Args follow f's order: c() in the placementId
    // slot, d() in the adId slot, then the message.
    final String errorMessage = String.format(
        "Cannot show ad that is not loaded for placement %s", config.c());
    return new b_2(c_2.AD_NOT_LOADED_ERROR,
        errorMessage,
        config.c(),
        config.d(),
        errorMessage);
  }

  public static b_2 g(x4.c_2 config){
    final String errorMessage = String.format(
        "Missing queryInfoMetadata for ad %s", config.c());

    return new b_2(c_2.QUERY_NOT_FOUND_ERROR,
        errorMessage,
        config.c(),
        config.d(),
        errorMessage);
  }

  /**
   * No formatting args, only the error code and message.
   */
  public static b_2 b(String errorMessage) {
    return new b_2(c_2.SCAR_UNSUPPORTED, errorMessage);
  }


  public static b_2 c(x4.c_2 config, String errorMessage) {
    return new b_2(c_2.INTERNAL_LOAD_ERROR,
        errorMessage,
        config.c(),
        config.d(),
        errorMessage);
  }

  public static b_2 d(x4.c_2 config, String errorMessage) {
    return new b_2(c_2.INTERNAL_SHOW_ERROR,
        errorMessage,
        config.c(),
        config.d(),
        errorMessage);
  }

  /**
   * Carries the message alone, with no placement or ad id args.
   */
  public static b_2 e(String errorMessage) {
    return new b_2(c_2.INTERNAL_SIGNALS_ERROR,
        errorMessage,
        errorMessage);
  }

  public static b_2 f(String placementId, String adId, String message) {
    return new b_2(c_2.NO_AD_ERROR,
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
