/*
 * Runs the network check screen against a server list built from the configured groups 0, 3 and 4,
 * plus one address on a port with nothing listening. The check must end in FAIL, with the first
 * row passed and the last failed. A listener is then opened on that same port, and the check-again
 * button must bring the status to PASS and the last row to passed. Rows are read through row,
 * which finds a row's status view by adapter position.
 */
package com.zaldefen.ulifeplus.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaldefen.ulifeplus.util.AppManager;
import com.zaldefen.ulifeplus.views.NetCheckStatusView;
import com.livezon.anygate.R;
import com.zaldefen.ulifeplus.ui.cloud.CloudTestHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import app.core.sdk.platform.model.ServerAddress;
import app.platform.PlatformTestHelper;
import app.platform.ServerConfig;
import stubs.StubConfig;

@RunWith(RobolectricTestRunner.class)
// A phone's screen: the default one is too small to show the four rows, and the check updates shown rows only.
@Config(qualifiers = "w393dp-h851dp")
public class NetCheckActivityTest {

    @After
    public void closeScreens() {
        CloudTestHelper.closeScreens();
    }

    /** Network check: one row per platform server, each connected to; a server that does not answer fails until it is back and the check runs again. */
    @Test
    public void probesEachServerAndRetriesAfterFail() throws Exception {
        // Connecting first lets ServerConfig hold the platform's address lists that are read
        // below.
        new PlatformTestHelper(RuntimeEnvironment.getApplication()).connect();
        // Binding to port 0 lets the system choose a free port; closing the socket at once leaves
        // a port that refuses connections, which makes the added server fail.
        ServerSocket down = new ServerSocket(0, 50, InetAddress.getByName(StubConfig.HOST));
        int port = down.getLocalPort();
        down.close();
        List<ServerAddress> servers = ServerConfig.getInstance().getAddressList(0);
        servers.addAll(ServerConfig.getInstance().getAddressList(3));
        servers.addAll(ServerConfig.getInstance().getAddressList(4));
        // With the four rows the test expects, this last-added server is row 3.
        servers.add(new ServerAddress(4, StubConfig.HOST, port));
        ServerConfig.getInstance().setServerInfos(servers);

        AppManager.getInstance().setCurrentIndex(0);
        NetCheckActivity check = CloudTestHelper.open(NetCheckActivity.class, null);
        TextView status = check.findViewById(R.id.tv_check_status);
        // waitFor runs the main looper for up to 30 s, so the check has time to try every server
        // before the status reads FAIL.
        assertTrue(AccountTestHelper.waitFor(() -> "FAIL".contentEquals(status.getText())));
        RecyclerView rows = check.findViewById(R.id.recycler_view);
        assertEquals(4, rows.getChildCount());
        assertEquals(NetCheckStatusView.STATUS_PASS, row(rows, 0).getCheckStatus());
        assertEquals(NetCheckStatusView.STATUS_FAIL, row(rows, 3).getCheckStatus());
        View again = check.findViewById(R.id.btn_check_again);
        assertEquals(View.VISIBLE, again.getVisibility());

        // Reopening the same port inside try-with-resources keeps the server answering only while
        // the second check runs.
        try (ServerSocket up = new ServerSocket(port, 50, InetAddress.getByName(StubConfig.HOST))) {
            again.performClick();
            // isShown is required as well, so the wait only ends when PASS is visibly shown.
            assertTrue(AccountTestHelper.waitFor(() -> "PASS".contentEquals(status.getText()) && status.isShown()));
        }
        assertEquals(NetCheckStatusView.STATUS_PASS, row(rows, 3).getCheckStatus());
    }

    private static NetCheckStatusView row(RecyclerView rows, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so asking
        // for a row off screen throws a NullPointerException here.
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.netChechView);
    }
}
