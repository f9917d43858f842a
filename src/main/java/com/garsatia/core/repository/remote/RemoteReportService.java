/*
 * Declares the remote calls that send a mobile report, events, a fingerprint or shared-package
 * data to a URL the caller gives. Each call returns a Retrofit Call with the raw response body,
 * which the caller must execute or enqueue.
 */
package com.garsatia.core.repository.remote;

import com.garsatia.core.model.Events;
import com.garsatia.core.model.MobileReportRequest;
import com.garsatia.core.model.SharedPackages;

import okhttp3.ResponseBody;
import retrofit2.Call;

public interface RemoteReportService {
    Call<ResponseBody> sendMobileReport(String url, MobileReportRequest report);

    Call<ResponseBody> sendEvents(String url, Events events);

    Call<ResponseBody> sendFingerprint(
            String url,
            Events events,
            String platform
    );

    // Default-argument bridge: bit 2 drops events to null, bit 4 sets platform to "android"
    static Call<ResponseBody> sendFingerprint$default(RemoteReportService service, String url, Events events, String platform, int mask, Object handler) {
        // A non-null handler marks a super call with default arguments, which this bridge refuses
        // by throwing. Ordinary callers pass null.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sendFingerprint");
        }
        // Example: mask 6 sends null events and the platform "android" whatever was passed, while
        // mask 0 forwards both as given. The url is never defaulted.
        return service.sendFingerprint(url, (mask & 2) != 0 ? null : events, (mask & 4) != 0 ? "android" : platform);
    }

    Call<ResponseBody> sendSharedPackages(String url, SharedPackages sharedPackages);
}
