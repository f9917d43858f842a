package com.alvotia.internal;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;

/**
 * Ends one single location request that LocationTracker.getLocationInternal started (retryCount
 * counts them): a valid fix goes to the tracker's gpsListener, which caches it and answers the
 * pending callback; when the last request ends without one, the pending callback gets a
 * DataFetchException failure.
 */
public final class SessionEndCallback implements LocationCallback {
    public final LocationTracker tracker;

    public SessionEndCallback(LocationTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onSuccess(final LocationSnapshot location) {
        final LocationTracker self = tracker;
        DelayedTaskGuard.runNow(self, () -> {
            self.retryCount--;
            if (location != null && LocationValidator.isValidLocation(location, self.buildRequest(false, false))) {
                // the tracker's own listener caches the fix and answers the pending callback
                self.retryCount = 0;
                self.gpsListener.onSuccess(location);
                return;
            }
            endIfLast(self);
        });
    }

    @Override
    public void onError(final String error, final boolean denied) {
        final LocationTracker self = tracker;
        DelayedTaskGuard.runNow(self, () -> {
            self.retryCount--;
            endIfLast(self);
        });
    }

    public static void endIfLast(LocationTracker self) {
        Function1 callback = self.pendingCallback;
        if (self.retryCount <= 0 && callback != null) {
            callback.invoke(ResultJava.box(ResultKt.createFailure(new DataFetchException(LocationTracker.logTag))));
            self.pendingCallback = null;
            self.retryCount = 0;
        }
    }
}
