// Stand-in for Play services' answer of a sign-in: its status code.
package response;

public final class SignInResponse {
    public final int statusCode;

    public SignInResponse(int statusCode) {
        this.statusCode = statusCode;
    }
}
