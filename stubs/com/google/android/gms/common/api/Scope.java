// Stand-in for Play services' OAuth scope.
package com.google.android.gms.common.api;

public class Scope {
    public final String uri;

    public Scope(String uri) {
        this.uri = uri;
    }
}
