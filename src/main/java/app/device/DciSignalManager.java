/*
 * Keeps the state of one DCI exchange: the JS signal with its order and refresh interval, the
 * server-side token, and whether DCI is enabled. The constructor and configure store the
 * application, value and token, then start CYFWebViewService with them. They do so only while
 * CYFMonitor reports a visible activity and the service is not already running. The public setters
 * take the results back: setJsSignal and setJSFetchFailed store or clear the JS data and turn the
 * status held by the CYFManager into a JS-load outcome, while setWebViewInitFailed reports status
 * 15. Each of the three reporting paths first copies the token into the server-side signal and
 * saves its SHA-256 hash.
 */
package app.device;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;

import com.cyberfend.cyfsecurity.CYFManager;
import com.cyberfend.cyfsecurity.CYFMonitor;
import com.cyberfend.cyfsecurity.CYFWebViewService;

/**
 * Holds the DCI state: the JS signal, its order and refresh interval and the
 * server-side signal.
 * <p>
 * Starts {@link CYFWebViewService} and reports the outcome of the JS fetch as
 * a DCI status to the {@link CYFManager}.
 * </p>
 */
public class DciSignalManager {
    /**
     * Status codes written to the CYFManager. The values 2, 3 and 4 read back there decide which
     * JS-load code from 5 to 11 replaces them, and 1 marks success with both a token and a JS
     * signal.
     */
    protected static final int DCI_NOT_INITIALIZED = 0;
    protected static final int DCI_PHASE_TWO_SUCCESS = 1;
    protected static final int DCI_PARAMS_FAILED = 2;
    protected static final int DCI_PARAMS_FAILED_WITH_NO_INTERNET = 3;
    protected static final int DCI_SERVER_SIDE_SIGNAL_NOT_FOUND = 4;
    protected static final int DCI_JS_LOAD_WITH_PARAMS_FAILED = 5;
    protected static final int DCI_JS_LOAD_FAILED_WITH_NO_INTERNET = 6;
    protected static final int DCI_JS_LOAD_WITH_OUT_SERVER_SIDE_SIGNAL_FAILED = 7;
    protected static final int DCI_JS_LOAD_FAILED = 8;
    protected static final int DCI_JS_LOAD_SUCCESS_WITH_OUT_SERVER_SIDE_SIGNAL = 9;
    protected static final int DCI_JS_LOAD_SUCCESS_WITH_PARAMS_FAILED = 10;
    protected static final int DCI_JS_LOAD_SUCCESS_WITH_PARAMS_FAILED_WITH_NO_INTERNET = 11;
    protected static final int DCI_SS_HASH_MISMATCH = 12;
    protected static final int DCI_GET_PARAM_STARTED = 13;
    protected static final int DCI_JS_LOAD_STARTED = 14;
    /**
     * Set by setWebViewInitFailed whatever status was held before.
     */
    protected static final int WEB_VIEW_INIT_FAILED = 0xF;
    /**
     * Public and static, so shared by every instance and by all three guarded methods. With the
     * starting values 0x1938 and 0x1132, each guard that tests them takes its skip path, and any
     * write to either field changes which path the others take.
     */
    public static int flowSeed = 0x1938;
    public static int flowState = 0x1132;
    private static final String logTag = DciSignalManager.class.toString();
    private String[] orderList;
    /**
     * Zero until an interval is set and again after a failure clears it; getRefreshInterval boxes
     * it.
     */
    private int refreshInterval;
    private String jsSignalValue;
    /** Application instance reference. */
    private Application application = null;
    /**
     * Starts true. When false, getJsSignals hides the stored signal and isDCISignalAvailable
     * reports false, but setJsSignal still stores and reports it.
     */
    private Boolean dciEnabled = true;
    private String serviceUrl;
    /**
     * jsContent holds the token as given. serverSignal receives a copy only in saveJsContentHash,
     * so it stays null until a JS result or failure is reported.
     */
    private String jsContent, serverSignal;

    /**
     * Constructs a DciSignalManager and starts the web view service.
     *
     * @param app           Host Application instance.
     * @param url           Value passed on to the web view service.
     * @param receivedToken Server-side signal, also passed on to the web view service.
     */
    public DciSignalManager(Application app, String url, String receivedToken) {
        try {
            this.application = app;
            this.serviceUrl = url;
            this.jsContent = receivedToken;
            // Cleared so a new instance has no server-side signal before its first report;
            // configure leaves the previous copy in place.
            this.serverSignal = null;
            startWebViewService();
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    /** Starts CYFWebViewService when an activity is visible and the service is not running yet. */
    private void startWebViewService() {
        // When no activity is visible nothing is started or queued, so only a later constructor or
        // configure call makes another attempt.
        if (!CYFMonitor.isActivityVisible()) return;
        if (isWebViewServiceRunning()) return;
        // Any failure to build the intent or start the service is dropped without logging, unlike
        // the handlers in the callers.
        try {
            Intent jsIntent = new Intent(this.application, CYFWebViewService.class);
            jsIntent.putExtra(StringDecryptor.decrypt(""), this.serviceUrl);
            jsIntent.putExtra(StringDecryptor.decrypt(""), this.jsContent);
            // Long.toString gives the plain decimal form of SessionTimer.startTime for the
            // service.
            jsIntent.putExtra(StringDecryptor.decrypt(""), Long.toString(SessionTimer.startTime));
            this.application.startService(jsIntent);
        } catch (Exception e) {
        }
    }

    /** Reports a failed JS fetch and sets the matching DCI status. */
    private void reportJsFetchFailure() {
        // Integrity is marked failed and the token hash saved before connectivity or status is
        // read, so both happen even when the device is offline.
        IntegrityChecker.getInstance().checkJSFetchIntegrity(false);
        saveJsContentHash();
        // Without internet the status becomes 6 whatever it held before; with internet the held
        // status picks the code.
        if (NetworkUtils.isConnectedToInternet()) {
            // manager serves only the first comparison; the later reads call CYFMonitor.getManager
            // again.
            CYFManager manager = CYFMonitor.getManager();
            // Control-flow guard; not entered while flowState keeps its initial value.
            if ((flowState ^ 0x1132) != 0) {
                while (true) {
                    int state = flowState;
                    int stateProbe = state + 26;
                    if (stateProbe != 38) {
                        if (stateProbe != 210) {
                            continue;
                        }
                        while (true) {
                            flowState = (flowState ^ 0x126a) + state;
                        }
                    }
                    while (true) {
                        flowState = ((flowState ^ 0xd78) >> 117) * 126;
                    }
                }
            }
            // With internet, status 2 becomes 5, status 4 becomes 7 and anything else becomes 8;
            // for example a held status of 0 ends at 8.
            if (manager.getDciStatus() == DCI_PARAMS_FAILED) {
                CYFMonitor.getManager().setDciStatus(DCI_JS_LOAD_WITH_PARAMS_FAILED);
                // flowSeed starts at 0x1938 (6456), one more than 0x1937, so each branch returns
                // here and the loop below is not reached.
                if (flowSeed > 0x1937) return;
            } else if (CYFMonitor.getManager().getDciStatus() == DCI_SERVER_SIDE_SIGNAL_NOT_FOUND) {
                CYFMonitor.getManager().setDciStatus(DCI_JS_LOAD_WITH_OUT_SERVER_SIDE_SIGNAL_FAILED);
                if (flowSeed > 0x1937) return;
            } else {
                CYFMonitor.getManager().setDciStatus(DCI_JS_LOAD_FAILED);
                if (flowSeed > 0x1937) return;
            }
            // Control-flow guard; only reached when flowSeed no longer has its initial value.
            while (true) {
                int seed = flowSeed;
                int seedProbe = seed + 39;
                if (seedProbe != 95) {
                    if (seedProbe == 112) {
                        flowSeed = (seed ^ 0x7e5) >> 85;
                        return;
                    }
                    if (seedProbe != 170) {
                        if (seedProbe != 282) {
                            continue;
                        }
                    } else {
                        flowSeed = (seed >> 118) * 75;
                    }
                    flowSeed = (flowSeed >> 117) % 115;
                    if ((flowState ^ 0x1132) != 0) {
                        while (true) {
                            int state = flowState;
                            int stateProbe = state + 91;
                            int next;
                            if (stateProbe != 94) {
                                if (stateProbe != 276) {
                                    continue;
                                }
                                next = (state + state) % 5 ^ 0x523;
                            } else {
                                next = flowState >> 31;
                            }
                            while (true) {
                                flowState = next;
                                next = flowState >> 31;
                            }
                        }
                    }
                }
                flowSeed = flowSeed >> 56 >> 109 ^ 0x84c;
                if ((flowState ^ 0x1132) != 0) {
                    while (true) {
                        int state = flowState;
                        if (state + 65 != 38) {
                            continue;
                        }
                        flowState = state * 112 >> 15 ^ 0x1035;
                    }
                }
            }
        }
        // Reached only when isConnectedToInternet returns false, because the connected branch
        // either returns or stays in the loop above.
        CYFMonitor.getManager().setDciStatus(DCI_JS_LOAD_FAILED_WITH_NO_INTERNET);
    }

    /**
     * Checks whether CYFWebViewService is among the running services.
     *
     * @return true if the service is running.
     */
    private boolean isWebViewServiceRunning() {
        // Stays false when the lookup throws, so such a failure lets startWebViewService start the
        // service again.
        boolean alreadyRunning = false;
        try {
            // The service name comes from StringDecryptor and the result is cast to
            // ActivityManager; a mismatch throws and is caught below.
            ActivityManager manager = (ActivityManager) this.application.getSystemService(StringDecryptor.decrypt(""));
            // Integer.MAX_VALUE lifts the count limit so the whole list is scanned. On recent
            // Android releases this call lists only the caller's own services, which still covers
            // CYFWebViewService.
            for (ActivityManager.RunningServiceInfo rServiceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
                // Matches by fully qualified class name. The loop keeps going after a match, which
                // does not change the result.
                if (CYFWebViewService.class.getName().equals(rServiceInfo.service.getClassName())) {
                    alreadyRunning = true;
                }
            }
        } catch (Exception e) {
        }
        return alreadyRunning;
    }

    /** Takes over the server-side signal and saves its SHA-256 hash. */
    private void saveJsContentHash() {
        // Copied even when null, so a report with no token clears the server-side signal and
        // isDCISignalAvailable becomes false.
        this.serverSignal = this.jsContent;
        if (this.jsContent != null) {
            // Control-flow guard; not entered while flowSeed keeps its initial value.
            if (flowSeed <= 0x1937) {
                while (true) {
                    int seedProbe = flowSeed + 26;
                    if (seedProbe != 94) {
                        if (seedProbe != 99) {
                            continue;
                        }
                        do {
                            int shiftedSeed = flowSeed >> 17;
                            if ((flowState ^ 0x1132) != 0) {
                                while (true) {
                                    int state = flowState;
                                    int stateProbe = state + 78;
                                    if (stateProbe != 9) {
                                        if (stateProbe != 16) {
                                            if (stateProbe != 34) {
                                                if (stateProbe != 159) {
                                                    continue;
                                                }
                                            } else {
                                                flowState = (state >> 5) * 22;
                                            }
                                            while (true) {
                                                flowState = (flowState >> 101) * 50 % 77;
                                            }
                                        }
                                        flowState = (state % 126 ^ 0x112b) + state;
                                        break;
                                    }
                                    flowState = (state >> 61) % 55 >> 43;
                                    break;
                                }
                            }
                            flowSeed = (shiftedSeed ^ 0x675) * 28;
                        } while ((flowState ^ 0x1132) == 0);
                        while (true) {
                            int state = flowState;
                            int stateProbe = state + 65;
                            if (stateProbe != 27) {
                                if (stateProbe != 112) {
                                    if (stateProbe != 167) {
                                        continue;
                                    }
                                    while (true) {
                                        flowState = flowState % 95 ^ 0x10e2;
                                    }
                                }
                                while (true) {
                                    flowState = (flowState + state ^ 0xb0f) >> 67;
                                }
                            }
                            flowState = (state ^ 0xa40) % 94 % 17;
                        }
                    }
                    while (true) {
                        flowSeed = flowSeed * 24 % 95;
                        if (flowState <= 0x1131) {
                            while (true) {
                                int state = flowState;
                                int stateProbe = state + 52;
                                if (stateProbe != 55) {
                                    if (stateProbe != 126) {
                                        if (stateProbe != 262) {
                                            continue;
                                        }
                                        flowState = ((state >> 28) + state) % 97;
                                        break;
                                    }
                                    while (true) {
                                        flowState = (flowState ^ 0xfe9) >> 115;
                                    }
                                }
                                while (true) {
                                    flowState = (flowState >> 91) + state;
                                }
                            }
                        }
                    }
                }
            }
            // Only a non-null token is hashed, so a null token leaves ServerHashStore untouched.
            String hash = EncodingUtil.hashStringSHA256(this.jsContent);
            ServerHashStore.getInstance().saveSSHash(hash);
        }
    }

    /** Reports a received JS signal and sets the matching DCI status. */
    private void reportJsSignalStatus() {
        // Integrity is marked passed and the token hash saved before the status changes.
        IntegrityChecker.getInstance().checkJSFetchIntegrity(true);
        saveJsContentHash();
        // The status checks come before the token check, so held status 3 becomes 11 and status 2
        // becomes 10 even with no token. Only otherwise does a null token give 9 and a present
        // token give 1.
        if (CYFMonitor.getManager().getDciStatus() == DCI_PARAMS_FAILED_WITH_NO_INTERNET) {
            CYFMonitor.getManager().setDciStatus(DCI_JS_LOAD_SUCCESS_WITH_PARAMS_FAILED_WITH_NO_INTERNET);
            // Control-flow guard; not entered while flowSeed keeps its initial value.
            if ((flowSeed ^ 0x1938) != 0) {
                if ((flowState ^ 0x1132) != 0) {
                    while (true) {
                        int state = flowState;
                        int stateProbe = state + 39;
                        if (stateProbe == 90) {
                            break;
                        }
                        if (stateProbe != 221) {
                            if (stateProbe != 309) {
                                if (stateProbe != 442) {
                                    continue;
                                }
                                flowState = (state >> 71 ^ 0x14fa) % 3;
                                break;
                            }
                            flowState = (state ^ 0x729) % 17;
                        }
                        while (true) {
                            flowState = (flowState + state) * 45 % 56;
                        }
                    }
                    while (true) {
                        flowState = flowState * 41 % 94 % 76;
                    }
                }
                while (true) {
                    int seed = flowSeed;
                    int seedProbe = seed + 26;
                    if (seedProbe != 54) {
                        if (seedProbe != 62) {
                            if (seedProbe != 234) {
                                continue;
                            }
                            while (true) {
                                flowSeed = flowSeed * 97 % 101 * 10;
                            }
                        }
                        while (true) {
                            flowSeed = (flowSeed + seed) % 39 >> 30;
                            if (flowState <= 0x1131) {
                                while (true) {
                                    int state = flowState;
                                    int stateProbe = state + 104;
                                    if (stateProbe != 32) {
                                        if (stateProbe != 211) {
                                            continue;
                                        }
                                        flowState = (state ^ 0xc2b) % 14 * 72;
                                        break;
                                    }
                                    flowState = state * 110 + state;
                                    break;
                                }
                            }
                        }
                    }
                    while (true) {
                        flowSeed = flowSeed >> 78 >> 62;
                    }
                }
            }
        } else if (CYFMonitor.getManager().getDciStatus() == DCI_PARAMS_FAILED) {
            // flowState starts at 0x1132, above 0x1131, so both blocks around the status update
            // are skipped and the method ends after setting 10.
            if (flowState <= 0x1131) {
                int state;
                do {
                    state = flowState;
                } while (state + 0x41 != 0x57);
                flowState = state * 58 ^ 0xaad;
            }
            CYFMonitor.getManager().setDciStatus(DCI_JS_LOAD_SUCCESS_WITH_PARAMS_FAILED);
            if (flowState <= 0x1131) {
                int state;
                do {
                    state = flowState;
                } while (state + 0x1a != 0x61);
                flowState = (state * 0x27 + state) % 0x12;
                return;
            }
        } else if (this.jsContent == null) {
            // Reached only when the held status is neither 3 nor 2 and no token was given; the JS
            // signal alone yields this partial-success code.
            CYFMonitor.getManager().setDciStatus(DCI_JS_LOAD_SUCCESS_WITH_OUT_SERVER_SIDE_SIGNAL);
        } else {
            CYFMonitor.getManager().setDciStatus(DCI_PHASE_TWO_SUCCESS);
            // Full success refreshes the manager's sensor data cache, which neither failure path
            // does.
            CYFMonitor.getManager().updateSensorDataCache();
        }
    }

    /**
     * Updates the parameters and starts the web view service.
     *
     * @param app           Host Application instance.
     * @param url           Value passed on to the web view service.
     * @param receivedToken Server-side signal, also passed on to the web view service.
     */
    public void configure(Application app, String url, String receivedToken) {
        // Unlike the constructor, serverSignal keeps the value copied by the last report until the
        // next report replaces it.
        try {
            this.application = app;
            this.serviceUrl = url;
            this.jsContent = receivedToken;
            startWebViewService();
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    /**
     * Returns the JS signal.
     *
     * @return the JS signal, or null when DCI is disabled.
     */
    public String getJsSignals() {
        // Unboxes dciEnabled on each call. With DCI disabled the stored value is kept but hidden.
        if (this.dciEnabled) {
            return jsSignalValue;
        } else {
            return null;
        }
    }

    /** Returns the signal order. */
    public String[] getOrder() {
        return this.orderList;
    }

    /** Returns the refresh interval. */
    public Integer getRefreshInterval() {
        return this.refreshInterval;
    }

    /** Returns the server-side signal. */
    public String getServerSideSignal() {
        return this.serverSignal;
    }

    /** Returns whether DCI is enabled. */
    public Boolean isDCIEnabled() {
        return dciEnabled;
    }

    /** Returns whether both the server-side signal and the JS signal are available. */
    public Boolean isDCISignalAvailable() {
        // Both parts must be present. For example, after setJsSignal with a null token,
        // serverSignal is null and the answer is false.
        if (serverSignal == null) {
            return false;
        } else if (getJsSignals() == null) {
            return false;
        } else return true;
    }

    /**
     * Enables or disables DCI.
     *
     * @param enable new enabled state.
     */
    public void setDSCEnabled(Boolean enable) {
        // Only changes what getJsSignals and isDCISignalAvailable return; reporting and the stored
        // signal are unaffected.
        this.dciEnabled = enable;
    }

    /** Reports a failed JS fetch and clears the JS signal data. */
    public void setJSFetchFailed() {
        // After a failure getJsSignals returns null, getOrder returns null and getRefreshInterval
        // returns 0, so isDCISignalAvailable reports false.
        reportJsFetchFailure();
        this.jsSignalValue = null;
        this.orderList = null;
        this.refreshInterval = 0;
    }

    /**
     * Stores the JS signal and reports the resulting DCI status.
     *
     * @param signal the JS signal.
     */
    public void setJsSignal(String signal) {
        // Stored before reporting, so the signal is already readable through getJsSignals when the
        // status turns to a success code.
        this.jsSignalValue = signal;
        reportJsSignalStatus();
    }

    /**
     * Sets the signal order.
     *
     * @param order the order.
     */
    public void setOrder(String[] order) {
        this.orderList = order;
    }

    /**
     * Sets the refresh interval.
     *
     * @param interval the interval.
     */
    public void setRefreshInterval(int interval) {
        this.refreshInterval = interval;
    }

    /** Reports a failed web view initialization and clears the JS signal data. */
    public void setWebViewInitFailed() {
        // Saves the token hash like the other reports but skips the integrity check and overwrites
        // any held status with 15.
        saveJsContentHash();
        CYFMonitor.getManager().setDciStatus(WEB_VIEW_INIT_FAILED);
        this.jsSignalValue = null;
        this.orderList = null;
        this.refreshInterval = 0;
    }
}
