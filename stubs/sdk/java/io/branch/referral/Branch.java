// Stand-in for the Branch.io attribution SDK (the registry serves io.branch.sdk.android:library only up
// to 5.2.0, and the app calls members added in 5.9 to 5.12: leveled logging, the consumer protection
// attribution level, the EEA consent parameters). Called members only; nothing leaves the device.
// A session reports no referral (its referring params say no Branch link was clicked) unless a test's
// own call gives one with setReferringParams.
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class Branch {
    private static Branch instance;
    private static JSONObject referringParams;
    private static boolean delayedSessionInitialization;
    private static BranchLogger.BranchLogLevel logLevel;

    private final Context context;
    private final String branchKey;
    private final Map<String, String> requestMetadata = new HashMap<>();
    private Defines.BranchAttributionLevel attributionLevel = Defines.BranchAttributionLevel.FULL;
    private boolean eeaRegion;
    private boolean adPersonalizationConsent;
    private boolean adUserDataUsageConsent;

    private Branch(Context context, String branchKey) {
        this.context = context.getApplicationContext();
        this.branchKey = branchKey;
    }

    /** The instance for the app's key (made on the first call; the key of a later call is ignored). */
    public static synchronized Branch getAutoInstance(Context context, String branchKey) {
        if (branchKey == null || branchKey.isEmpty()) throw new IllegalArgumentException("Branch key missing");
        if (instance == null) instance = new Branch(context, branchKey);
        return instance;
    }

    /** The instance made before; an app that made none has no key configured. */
    public static synchronized Branch getAutoInstance(Context context) {
        if (instance == null) throw new IllegalStateException("Branch key missing: Branch was not set up with the app's key");
        return instance;
    }

    public static synchronized Branch getInstance() {
        if (instance == null) throw new IllegalStateException("Branch instance not initialised");
        return instance;
    }

    public static void expectDelayedSessionInitialization(boolean expectDelayedInit) {
        delayedSessionInitialization = expectDelayedInit;
    }

    public static void enableLogging(BranchLogger.BranchLogLevel level) {
        logLevel = level;
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    /** Tests only: the referring params the next sessions report (null: no referral). */
    public static synchronized void setReferringParams(JSONObject params) {
        referringParams = params;
    }

    public void setRequestMetadata(String key, String value) {
        requestMetadata.put(key, value);
    }

    public void setConsumerProtectionAttributionLevel(Defines.BranchAttributionLevel level, TrackingStateCallback callback) {
        attributionLevel = level;
        if (callback != null) callback.onTrackingStateChanged(level == Defines.BranchAttributionLevel.NONE, null, null);
    }

    public void setDMAParamsForEEA(boolean eeaRegion, boolean adPersonalizationConsent, boolean adUserDataUsageConsent) {
        this.eeaRegion = eeaRegion;
        this.adPersonalizationConsent = adPersonalizationConsent;
        this.adUserDataUsageConsent = adUserDataUsageConsent;
    }

    private static synchronized JSONObject currentReferringParams() {
        try {
            return referringParams != null ? new JSONObject(referringParams.toString()) : new JSONObject().put("+clicked_branch_link", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    public interface TrackingStateCallback {
        void onTrackingStateChanged(boolean trackingDisabled, JSONObject referringParams, BranchError error);
    }

    /** Starts a session for an activity: its callback gets the session's referring params on the main thread. */
    public static class InitSessionBuilder {
        private final Activity activity;
        private BranchReferralInitListener callback;
        private Uri data;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri data) {
            this.data = data;
            return this;
        }

        public void init() {
            getInstance();
            BranchReferralInitListener listener = callback;
            if (listener == null) return;
            JSONObject params = currentReferringParams();
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitFinished(params, null));
        }
    }
}
