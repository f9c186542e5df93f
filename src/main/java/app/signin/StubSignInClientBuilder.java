/*
 * Builder behind SignIn.internalApi that never returns a client.
 */
package app.signin;

import android.content.Context;
import android.os.Looper;

import api.ApiConnection;
import api.ApiDefinition;

import common.ClientConfig;

import check.Checks;

final class StubSignInClientBuilder extends ApiDefinition.ClientBuilder {
    @Override
    public final ApiDefinition.ApiClient buildClient(Context context, Looper looper, ClientConfig config, Object object, ApiConnection.ConnectionListener connectionListener, ApiConnection.FailureListener failureListener) {
      Checks.checkNotNull(object);
      // In Java, throw null raises a NullPointerException, so buildClient always ends by throwing.
      throw null;
    }
  }
