package tmpcore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zaldefen.ulifeplus.cloud.db.MessageDatabase;
import com.zaldefen.ulifeplus.cloud.db.PushMessageDatabase;
import com.zaldefen.ulifeplus.entity.PushMessage;

@RunWith(RobolectricTestRunner.class)
public class CoreDbTmpTest {
    @Test
    public void db() throws Exception {
        MessageDatabase m = MessageDatabase.open(RuntimeEnvironment.getApplication(), "u_1.db");
        PushMessageDatabase d = PushMessageDatabase.open(RuntimeEnvironment.getApplication(), "u_1.db");
        PushMessage p = new PushMessage(); p.uid = "A1"; p.tsDisplay = 5; d.insert(p);
        PushMessage q = new PushMessage(); q.uid = "B1"; q.tsDisplay = 9; d.insert(q);
        System.out.println("COREDB all=" + d.queryAll().size() + " first=" + d.queryAll().get(0).uid + " A1=" + d.queryByDevice("A1").size());
        d.deleteByDevice("A1");
        System.out.println("COREDB after=" + d.queryAll().size());
        d.deleteAll();
        System.out.println("COREDB cleared=" + d.queryAll().size());
        com.zaldefen.ulifeplus.entity.Device dev = new com.zaldefen.ulifeplus.entity.Device("UIDX");
        com.zaldefen.ulifeplus.entity.DevCap cap = new com.zaldefen.ulifeplus.entity.DevCap(); cap.station = 1; cap.hasPtz = true;
        dev.saveDevCap(cap);
        System.out.println("COREDB product=" + new com.zaldefen.ulifeplus.entity.Device("UIDX", null, null).productType + " ptz=" + new com.zaldefen.ulifeplus.entity.Device("UIDX").getDevCap().hasPtz);
        String k = com.zaldefen.ulifeplus.util.CryptoUtils.padLong(12345L);
        System.out.println("COREDB crypt=" + com.zaldefen.ulifeplus.util.CryptoUtils.decryptAesSafe(com.zaldefen.ulifeplus.util.CryptoUtils.encryptAesSafe("alice", k), k));
    }
}
