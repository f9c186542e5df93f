// Stand-in for Play services' connection callbacks of an API client.
package api;

import android.os.Bundle;

public final class ApiConnection {

    public interface ConnectionListener {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface FailureListener {
        void onConnectionFailed(int errorCode);
    }
}
