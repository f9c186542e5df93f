// Stand-in for Play services' API definition: a name, the builder of its client and the key that
// tells its clients apart.
package api;

import android.content.Context;
import android.os.Looper;

import common.ClientConfig;

public final class ApiDefinition {
    private final String name;
    private final ClientBuilder clientBuilder;
    private final ClientId clientId;

    public ApiDefinition(String name, ClientBuilder clientBuilder, ClientId clientId) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientId = clientId;
    }

    public ClientBuilder getClientBuilder() {
        return clientBuilder;
    }

    /** The options an API's client is built with. */
    public interface Options {
    }

    /** A connected client of an API. */
    public interface ApiClient {
    }

    public static final class ClientId {
    }

    public abstract static class ClientBuilder {
        public abstract ApiClient buildClient(Context context, Looper looper, ClientConfig config, Object options,
                ApiConnection.ConnectionListener connectionListener, ApiConnection.FailureListener failureListener);
    }
}
