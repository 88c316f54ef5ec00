package com.akamai.botman;

/** The collector's public face towards the app: the callback of a challenge action. */
public class CYFMonitor {

    /** Told how a challenge action ended. */
    public interface ChallengeActionCallback {
        void onChallengeActionSuccess();
        void onChallengeActionCancel();
        void onChallengeActionFailure(String description);
    }
}
