package x4;

/**
 * What identifies an ad: c() its placement id, d() its query id.
 */
public interface c_2 {
    String c();

    String d();
}
