package app.signin;

import android.content.Context;
import android.os.Looper;

import api.ApiConnection;
import api.ApiDefinition;

import common.ClientConfig;

import check.Checks;

/**
 * Builder registered for the internal sign-in API.
 */
final class StubSignInClientBuilder extends ApiDefinition.ClientBuilder {
    @Override
    public final ApiDefinition.ApiClient buildClient(Context paramContext, Looper paramLooper, ClientConfig paramConfig, Object paramObject, ApiConnection.ConnectionListener paramConnectionListener, ApiConnection.FailureListener paramFailureListener) {
      // Rejects a null options object before anything else runs.
      Checks.checkNotNull(paramObject);
      int marker = com.google.android.gms.signin.internal.a_2.M;
      throw null;
    }
  }
