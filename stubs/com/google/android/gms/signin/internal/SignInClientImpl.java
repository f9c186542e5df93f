// Stand-in for Play services' sign-in client (sign-in services are not rebuilt here): it keeps
// what it was built with and the last response, and stays signed out.
package com.google.android.gms.signin.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import api.ApiConnection;
import app.signin.SignInClient;
import common.ClientConfig;
import response.SignInResponse;

public class SignInClientImpl implements SignInClient {
    public final Context context;
    public final Looper looper;
    public final boolean requiresSignIn;
    public final ClientConfig config;
    public final Bundle options;
    public SignInResponse response;
    public boolean connected = true;

    public SignInClientImpl(Context context, Looper looper, boolean requiresSignIn, ClientConfig config, Bundle options,
            ApiConnection.ConnectionListener connectionListener, ApiConnection.FailureListener failureListener) {
        this.context = context;
        this.looper = looper;
        this.requiresSignIn = requiresSignIn;
        this.config = config;
        this.options = options;
    }

    /** The options of a client from its settings. */
    public static Bundle createBundleFromClientSettings(ClientConfig config) {
        Bundle bundle = new Bundle();
        if (config != null) {
            bundle.putString("account", config.accountName);
            bundle.putString("server_client_id", config.serverClientId);
        }
        return bundle;
    }

    @Override
    public void setResponse(SignInResponse response) {
        this.response = response;
    }

    @Override
    public void disconnect() {
        connected = false;
    }
}
