// Stand-in for Play services' diagnostics entity: a version, a name and a value.
package com.google.android.gms.common.server;

public class FavaDiagnosticsEntity {
    public final int versionCode;
    public final String name;
    public final int value;

    public FavaDiagnosticsEntity(int versionCode, String name, int value) {
        this.versionCode = versionCode;
        this.name = name;
        this.value = value;
    }
}
