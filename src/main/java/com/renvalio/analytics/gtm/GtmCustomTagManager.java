/*
 * Keeps one process-wide GtmCustomTagManager that runs custom GTM tags by passing a parameter map
 * to an AnalyticsCommonTagProvider. The public getInstance(AnalyticsTools) must run first: it
 * builds the instance and wires the tag tools to a logger that writes to DebugLog under one fixed
 * tag. The no-arg getInstance only hands back that existing instance; if none exists it starts the
 * GTM SDK bootstrap and throws.
 */
package com.renvalio.analytics.gtm;

import com.renvalio.analytics.AnalyticsCommonTagProvider;
import com.renvalio.analytics.AnalyticsTools;
import com.renvalio.analytics.utils.Logger;

import app.logging3.DebugLog;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public class GtmCustomTagManager {
    private final AnalyticsCommonTagProvider mCommonTagProvider;
    /**
     * Null until getInstance(AnalyticsTools) runs, and read by both overloads.
     */
    private static GtmCustomTagManager sInstance = null;

    GtmCustomTagManager(AnalyticsTools analyticsTools) {
        Logger fixedLogger = new Logger() {
            @Override
            public void logD(String message) {
                DebugLog.logDebug("AnalyticsModule", message);
            }

            @Override
            public void logE(String message) {
                DebugLog.logError("AnalyticsModule", message);
            }
        };
        mCommonTagProvider = new AnalyticsCommonTagProvider(analyticsTools.getAnalyticsTagTools(), fixedLogger);
    }

    /**
     * Only the first call's analyticsTools is used, because the instance is built only while
     * sInstance is still null; later arguments are ignored.
     */
    public static GtmCustomTagManager getInstance(AnalyticsTools analyticsTools) {
        if (sInstance == null) {
            sInstance = new GtmCustomTagManager(analyticsTools);
        }
        return sInstance;
    }

    String executeTag(Map<String, Object> params) {
        if (mCommonTagProvider != null) {
            return mCommonTagProvider.executeTag(params);
        } else {
            return null;
        }
    }

    // Only expected to be called from GtmCustomTagProvider. If no instance has been created
    // through getInstance(AnalyticsTools) yet, the GTM SDK bootstrap is triggered and the call fails.
    static GtmCustomTagManager getInstance() throws InvocationTargetException {
        if (sInstance == null) {
            BootstrapGtmSdk.Companion.trigger();
            // The exception is checked, so callers must catch or declare it, and nothing is
            // returned on this path.
            throw new InvocationTargetException(
                    new Exception("GtmCustomTagManager no-arg getInstance() should only be invoked by GtmCustomTagProvider")
            );
        }

        return sInstance;
    }
}
