package app.platform;

import app.core.sdk.platform.model.ServerAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * The platform servers the BS-address reply named (type 0 api, 3 mqtt, 4 https) and the app's server
 * settings: serverType (101/97 overseas, 102/98 China), serverMode and languageMode (100-102), encryption.
 */
public class ServerConfig {
    public static boolean encryptEnabled = true;
    public static boolean initialized;
    public static int serverType;
    public static int serverMode;
    public static int languageMode;

    private static final ServerConfig INSTANCE = new ServerConfig();
    private final List<ServerAddress> servers = new ArrayList<>();

    public static ServerConfig getInstance() {
        return INSTANCE;
    }

    public static ServerConfig getCurrent() {
        return INSTANCE;
    }

    public synchronized void reset() {
        servers.clear();
    }

    public synchronized void setServerInfos(List<ServerAddress> infos) {
        servers.clear();
        if (infos != null) {
            servers.addAll(infos);
        }
    }

    /** The first server of the type, or null. */
    public synchronized ServerAddress getServer(int type) {
        for (ServerAddress address : servers) {
            if (address.type == type) {
                return address;
            }
        }
        return null;
    }

    public synchronized List<ServerAddress> getAddressList(int type) {
        List<ServerAddress> list = new ArrayList<>();
        for (ServerAddress address : servers) {
            if (address.type == type) {
                list.add(address);
            }
        }
        return list;
    }

    /** The name of the server region: "CN_URL" for the China server types, else "EN_URL". */
    public String getServerType() {
        return (serverType == 102 || serverType == 98) ? "CN_URL" : "EN_URL";
    }
}
