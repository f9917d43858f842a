/*
 * Receives location results for a LocationTracker and runs their handling through
 * DelayedTaskGuard.runNow with that tracker. A valid new location is stored through the event
 * sender. It then either fulfils a pending one-shot callback or, if none is waiting, may post an
 * update trigger. A denied error falls back to the last known location for a pending callback, or
 * else posts a default trigger when the configuration allows.
 */
package com.alvotia.internal;

import kotlin.jvm.functions.Function1;

import kotlin.Pair;
import kotlin.Result;

public final class StateUpdater implements LocationCallback
{
    public final LocationTracker state;

    public StateUpdater(LocationTracker state)
    {
        super();
        this.state = state;
    }

    @Override
    public void onSuccess(final LocationSnapshot location)
    {
        final LocationTracker self = state;
        DelayedTaskGuard.runNow(self, () -> {
            String tag = LocationTracker.logTag;
            // A null location is ignored: neither the callback nor a trigger fires.
            if (location != null)
            {
                if (LocationValidator.isValidLocation(location, self.buildRequest(false, true)))
                {
                    // This is read before the new location is written, so the update decision
                    // compares against the state before this result.
                    LocationSnapshot previous = LocationTracker.getLastKnownLocation();
                    ServiceLocator.eventSender.putJson(LocationTracker.logTag, location, LocationSnapshotSerializer.INSTANCE);
                    Function1 callback = self.pendingCallback;
                    if (callback != null)
                    {
                        callback.invoke(ResultJava.box(LocationTracker.getLastKnownLocation()));
                        // The callback is cleared after use so that it fires for this one result
                        // only; the return skips the update decision.
                        self.pendingCallback = null;
                        return;
                    }
                    Pair decision = self.shouldUpdate(location, previous);
                    boolean shouldUpdate = (Boolean) decision.getFirst();
                    NamedDescriptor reason = (NamedDescriptor) decision.getSecond();
                    // A trigger is posted only when shouldUpdate agrees and also gives a reason; a
                    // true decision with a null reason posts nothing.
                    if (shouldUpdate && reason != null)
                    {
                        self.locationRequester.post(new TriggerKey(reason));
                    }
                }
            }
        });
    }

    @Override
    public void onError(final String error, final boolean denied)
    {
        final LocationTracker self = state;
        DelayedTaskGuard.runNow(self, () -> {
            String tag = LocationTracker.logTag;
            // Only a denied error is handled; other errors, and the error text itself, are
            // ignored.
            if (denied)
            {
                if (self.fetchLastKnownLocation())
                {
                    Function1 callback = self.pendingCallback;
                    if (callback != null)
                    {
                        callback.invoke(ResultJava.box(LocationTracker.getLastKnownLocation()));
                        self.pendingCallback = null;
                        return;
                    }
                }
                // optBoolean defaults to true, so the trigger is posted unless the setting is
                // present and false.
                if (self.prefs.value.get().optBoolean(LocationTracker.distanceFilterKey, true))
                {
                    self.locationRequester.post(new TriggerKey(DefaultNameSource.instance));
                }
            }
        });
    }
}
