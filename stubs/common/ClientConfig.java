// Stand-in for Play services' client settings: the account and the server client id.
package common;

public final class ClientConfig {
    public final String accountName;
    public final String serverClientId;

    public ClientConfig(String accountName, String serverClientId) {
        this.accountName = accountName;
        this.serverClientId = serverClientId;
    }
}
