/*
 * Builder behind SignIn.api that creates a SignInClientImpl from the context, looper, config and
 * listeners.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import api.ApiConnection;
import api.ApiDefinition;

import common.ClientConfig;

final class SignInClientBuilder extends ApiDefinition.ClientBuilder {
    @Override
    public final ApiDefinition.ApiClient buildClient(Context context, Looper looper, ClientConfig config, Object object, ApiConnection.ConnectionListener connectionListener, ApiConnection.FailureListener failureListener) {
      // The options object must be a SignInOptions, or this cast throws ClassCastException.
      SignInOptions signInOptions = (SignInOptions)object;
      // The client's bundle is derived from config by createBundleFromClientSettings.
      return new com.google.android.gms.signin.internal.SignInClientImpl(context, looper, true, config,
        com.google.android.gms.signin.internal.SignInClientImpl.createBundleFromClientSettings(config), connectionListener, failureListener);
    }
  }
