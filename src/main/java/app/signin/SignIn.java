/*
 * Declares two API definitions, public api and package-private-built internalApi, each pairing a
 * name with its own client builder and ClientId key, plus the "profile" and "email" scopes.
 */
package app.signin;

import api.ApiDefinition;

import com.google.android.gms.common.api.Scope;

public abstract class SignIn {

    public static final ApiDefinition.ClientId clientKey = new ApiDefinition.ClientId();
    public static final ApiDefinition.ClientId internalClientKey = new ApiDefinition.ClientId();

    /**
     * Builds real SignInClientImpl clients for api.
     */
    public static final ApiDefinition.ClientBuilder clientBuilder = new SignInClientBuilder();

    /**
     * Package-private, so only this package can see the builder behind internalApi.
     */
    static final ApiDefinition.ClientBuilder internalClientBuilder = new StubSignInClientBuilder();

    public static final Scope profileScope = new Scope("profile");
    public static final Scope emailScope = new Scope("email");

    public static final ApiDefinition api = new ApiDefinition("SignIn.API", SignIn.clientBuilder, SignIn.clientKey);

    public static final ApiDefinition internalApi = new ApiDefinition("SignIn.INTERNAL_API", SignIn.internalClientBuilder, SignIn.internalClientKey);
  }
