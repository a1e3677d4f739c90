package app.core.sdk.platform.model;

/** One platform server: its type (0 api, 3 mqtt, 4 https), host and port. */
public class ServerAddress {
    public int type;
    public String host;
    public int port;

    public ServerAddress() {
    }

    public ServerAddress(int type, String host, int port) {
        this.type = type;
        this.host = host;
        this.port = port;
    }
}
