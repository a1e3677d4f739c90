package com.zaldefen.lan;

/**
 * A device a LAN search found; the native search fills the fields. ybindFlag is 1 while the device still
 * counts itself bound to an account.
 */
public class LanDevice {
    public String szDevID;
    public String szIpAddr;
    public int nPort;
    public int ybindFlag;

    private LanConnection connection;

    public synchronized LanConnection getConnection() {
        if (connection == null) {
            connection = new LanConnection(szIpAddr, nPort, szDevID, LanConnection.DEFAULT_USER, LanConnection.DEFAULT_PASSWORD);
        }
        return connection;
    }

    @Override
    public String toString() {
        return "LanDevice{" + szDevID + "@" + szIpAddr + ":" + nPort + ", ybindFlag=" + ybindFlag + "}";
    }
}
