/*
 * Client type for the sign-in API: it takes a SignInResponse and can disconnect.
 */
package app.signin;

import api.ApiDefinition;

import response.SignInResponse;

public interface SignInClient extends ApiDefinition.ApiClient {

    void setResponse(SignInResponse response);

    public void disconnect();
}
