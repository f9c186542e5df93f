package x4;

/**
 * What identifies an ad: c() its placement id, d() its query id.
 */
public interface AdIdentifier {
    String c();

    String d();
}
