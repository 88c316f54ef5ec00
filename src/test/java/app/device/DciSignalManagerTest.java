/*
 * Drives DciSignalManager under Robolectric and checks its settings, its availability flag and the
 * status it writes into the shared manager that CYFMonitor.getManager returns. The first test
 * builds a manager while the activity is marked visible, which starts CYFWebViewService. It then
 * sets order, interval and a JS signal, and watches availability follow the JS signal and the DSC
 * switch until a JS fetch failure clears order and interval. The second test builds with no
 * server-side signal while the activity is hidden, so no service starts until configure runs with
 * it visible, and then checks which status each call picks from the status already held.
 */
package app.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyberfend.cyfsecurity.CYFMonitor;
import com.cyberfend.cyfsecurity.CYFWebViewService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DciSignalManagerTest {

    @Test
    public void holdsSignalSettingsAndReportsAvailability() {
        Application app = RuntimeEnvironment.getApplication();
        // Visibility is static state on CYFMonitor and is set before the constructor, because the
        // started service is checked right after construction.
        CYFMonitor.setActivityVisible(true);
        DciSignalManager dci = new DciSignalManager(app, "http://127.0.0.1:1/dci.js", "server-signal");
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CYFWebViewService.class.getName(), started.getComponent().getClassName());

        dci.setOrder(new String[] {"b", "a"});
        dci.setRefreshInterval(60);
        // Order and interval alone leave the signal unavailable; the JS signal set next is what
        // makes it available.
        assertFalse(dci.isDCISignalAvailable());
        dci.setJsSignal("js-signal");
        assertTrue(dci.isDCISignalAvailable());
        assertEquals("server-signal", dci.getServerSideSignal());
        // A server-side signal was given at construction, so setting the JS signal records
        // phase-two success in the shared status.
        assertEquals(DciSignalManager.DCI_PHASE_TWO_SUCCESS, CYFMonitor.getManager().getDciStatus());
        assertArrayEquals(new String[] {"b", "a"}, dci.getOrder());

        dci.setDSCEnabled(false);
        // With DSC switched off the JS signals read as null and the signal counts as unavailable;
        // it is switched back on so the failure case below starts from the enabled state.
        assertNull(dci.getJsSignals());
        assertFalse(dci.isDCISignalAvailable());
        dci.setDSCEnabled(true);

        // Besides setting the load-failed status, a fetch failure resets order to null and the
        // interval to zero.
        dci.setJSFetchFailed();
        assertEquals(DciSignalManager.DCI_JS_LOAD_FAILED, CYFMonitor.getManager().getDciStatus());
        assertNull(dci.getOrder());
        assertEquals(Integer.valueOf(0), dci.getRefreshInterval());
        assertFalse(dci.isDCISignalAvailable());
    }

    @Test
    public void configureWithoutServerSignalAndStatusAfterFailedParams() {
        Application app = RuntimeEnvironment.getApplication();
        CYFMonitor.setActivityVisible(false);
        DciSignalManager dci = new DciSignalManager(app, "http://127.0.0.1:1/dci.js", null);
        // With the activity hidden, construction starts no service.
        assertNull(shadowOf(app).getNextStartedService());

        CYFMonitor.setActivityVisible(true);
        dci.configure(app, "http://127.0.0.1:1/dci.js", null);
        assertEquals(CYFWebViewService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The status is set by hand first because the status these calls write depends on the
        // status already held. From not-initialized with no server signal, a JS signal gives the
        // without-server-signal status. From params-failed, a fetch failure gives the combined
        // params-failed status.
        CYFMonitor.getManager().setDciStatus(DciSignalManager.DCI_NOT_INITIALIZED);
        dci.setJsSignal("js-signal");
        assertEquals(DciSignalManager.DCI_JS_LOAD_SUCCESS_WITH_OUT_SERVER_SIDE_SIGNAL, CYFMonitor.getManager().getDciStatus());
        // Without a server-side signal, the JS signal alone does not make the signal available.
        assertFalse(dci.isDCISignalAvailable());

        CYFMonitor.getManager().setDciStatus(DciSignalManager.DCI_PARAMS_FAILED);
        dci.setJSFetchFailed();
        assertEquals(DciSignalManager.DCI_JS_LOAD_WITH_PARAMS_FAILED, CYFMonitor.getManager().getDciStatus());
        dci.setWebViewInitFailed();
        assertEquals(DciSignalManager.WEB_VIEW_INIT_FAILED, CYFMonitor.getManager().getDciStatus());
    }
}
