package app.engine;

/**
 * What an ad component reports through once attached.
 */
public interface AdCallback {
}
