package com.alvotia.internal;

import android.location.Location;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;

/**
 * Keeps the best last-known fix in the cache, starts single location requests, and decides whether
 * a new fix counts as an update.
 */
public final class LocationTracker implements Scheduler, SessionController {
   public static final String logTag = (String)StringTable.LOG_TAG.getValue();
   public static final long foregroundMaxAgeMillis;
   public static final long backgroundMaxAgeMillis;
   public static final long minIntervalMillis;
   public static final float minAccuracyMeters;
   public static final String gpsEnabledKey;
   public static final String networkEnabledKey;
   public static final String customAgeEnabledKey;
   public static final String distanceFilterKey;
   public static final String foregroundMaxAgeKey;
   public static final String backgroundMaxAgeKey;
   public static final String speedFilterKey;
   public static final String minIntervalKey;
   public int retryCount;
   public Function1 pendingCallback;
   public final ConfigHolder2 prefs;
   public final Dispatcher3 scope;
   public final EventBus locationRequester;
   public final ErrorReporter2 errorReporter;
   public final LocationProvider2 locationRequestSource;
   public final EmptyMarker4 permissionGate;
   public final LocationProviderManager locationSource;
   public final NetworkTimeClock settings;
   public final ConfigRepository connectivity;
   public final FeatureFlag callbacks;
   public SdkInitializer state;
   public boolean trackingEnabled;
   public final ToggleListener locationCallback;
   public final StateUpdater gpsListener;
   public final SessionEndCallback networkListener;

   static {
      // Defaults used when prefs lack a key: 10,000 ms foreground age, 180,000 ms background age,
      // 10,000 ms minimum interval.
      foregroundMaxAgeMillis = TimeUnit.SECONDS.toMillis(10L);
      backgroundMaxAgeMillis = TimeUnit.MINUTES.toMillis(3L);
      minIntervalMillis = TimeUnit.SECONDS.toMillis(10L);
      minAccuracyMeters = 200.0F;
      gpsEnabledKey = (String)StringTable.GPS_ENABLED_KEY.getValue();
      networkEnabledKey = (String)StringTable.NETWORK_ENABLED_KEY.getValue();
      customAgeEnabledKey = (String)StringTable.CUSTOM_AGE_ENABLED_KEY.getValue();
      distanceFilterKey = (String)StringTable.DISTANCE_FILTER_KEY.getValue();
      foregroundMaxAgeKey = (String)StringTable.FOREGROUND_MAX_AGE_KEY.getValue();
      backgroundMaxAgeKey = (String)StringTable.BACKGROUND_MAX_AGE_KEY.getValue();
      speedFilterKey = (String)StringTable.SPEED_FILTER_KEY.getValue();
      minIntervalKey = (String)StringTable.MIN_INTERVAL_KEY.getValue();
   }

   public LocationTracker(ConfigHolder2 prefs, Dispatcher3 scope, EventBus locationRequester, ErrorReporter2 errorReporter, LocationProvider2 locationRequestSource, EmptyMarker4 permissionGate, LocationProviderManager locationSource, NetworkTimeClock settings, EmptyMarker2 cache, ConfigRepository connectivity, FeatureFlag callbacks) {
      this.prefs = prefs;
      this.scope = scope;
      this.locationRequester = locationRequester;
      this.errorReporter = errorReporter;
      this.locationRequestSource = locationRequestSource;
      this.permissionGate = permissionGate;
      this.locationSource = locationSource;
      this.settings = settings;
      this.connectivity = connectivity;
      this.callbacks = callbacks;
      this.state = (SdkInitializer)StartupState.INSTANCE;
      // Starts from isActive; after that only setPaused changes it, and isPaused returns it.
      this.trackingEnabled = this.isActive();
      this.locationCallback = value -> setEnabledInternal(this, value);
      this.gpsListener = new StateUpdater(this);
      this.networkListener = new SessionEndCallback(this);
   }

   public static LocationSnapshot getLastKnownLocation() {
      return (LocationSnapshot)ServiceLocator.eventSender.getJson(SensorJsonParser.INSTANCE, logTag);
   }

   @Override
   public final void stop2() {
      this.state = (SdkInitializer)DefaultInstance.INSTANCE;
   }

   @Override
   public final boolean isActive() {
      return this.connectivity.isEnabled(logTag) && this.callbacks.isEnabled();
   }

   @Override
   public final boolean isPaused() {
      return this.trackingEnabled;
   }

   /**
    * Picks whichever of the gps and network last-known fixes is valid under foreground age rules,
    * preferring the smaller accuracy value. It caches the pick under logTag. Returns false when
    * neither is valid or an error occurs before a pick is made.
    */
   public final boolean fetchLastKnownLocation() {
      LocationSnapshot bestLocation = null;
      try {
         LocationSnapshot gpsLocation = this.locationSource.getLastKnownLocationOf("gps");
         LocationSnapshot networkLocation = this.locationSource.getLastKnownLocationOf("network");
         RequestConfig config = this.buildRequest(false, true);
         boolean gpsValid;
         if (gpsLocation != null) {
            gpsValid = LocationValidator.isValidLocation(gpsLocation, config);
         } else {
            gpsValid = false;
         }

         boolean networkValid;
         if (networkLocation != null) {
            networkValid = LocationValidator.isValidLocation(networkLocation, config);
         } else {
            networkValid = false;
         }

         if (gpsValid && networkValid) {
            // the more accurate fix wins; ties go to the network location
            bestLocation = gpsLocation.getAccuracy() < networkLocation.getAccuracy() ? gpsLocation : networkLocation;
         } else if (!gpsValid) {
            if (networkValid) {
               bestLocation = networkLocation;
            }
         } else {
            bestLocation = gpsLocation;
         }
      } catch (Throwable t) {
         this.errorReporter.reportError(t, false);
      }

      // If an error comes after one provider was read, bestLocation is still null, so nothing is
      // cached.
      if (bestLocation != null) {
         ServiceLocator.eventSender.putJson(logTag, bestLocation, LocationSnapshotSerializer.INSTANCE);
         return true;
      }

      return false;
   }

   @Override
   public final void onConfigLoaded(ConfigHolder2 config) {
      StateUtils.postUpdate(this);
   }

   @Override
   public final void start() {
      // Detaches the gps listener, while stop() attaches it and refetches.
      DelayedTaskGuard.runNow(this, () -> stopTrackingInternal(this));
   }

   @Override
   public final void start2() {
      this.state = (SdkInitializer)IdleState3.INSTANCE;
      DelayedTaskGuard.runNow(this, () -> startTrackingInternal(this));
   }

   @Override
   public final void stop() {
      DelayedTaskGuard.runNow(this, () -> restartTrackingInternal(this));
   }

   @Override
   public final SdkInitializer getState() {
      return this.state;
   }

   @Override
   public final void reset() {
      StateUtils.refresh(this);
   }

   public static final void startTrackingInternal(LocationTracker tracker) {
      // The enable callback is always registered, but the initial fetch and the gps listener
      // happen only while trackingEnabled.
      tracker.callbacks.listeners.add(tracker.locationCallback);
      if (tracker.trackingEnabled) {
         tracker.fetchLastKnownLocation();

         try {
            tracker.locationSource.addListener(tracker.gpsListener);
         } catch (Throwable t) {
            tracker.errorReporter.reportError(t, false);
         }
      }

   }

   @Override
   public final Dispatcher3 getScope() {
      return this.scope;
   }

   public static final void stopTrackingInternal(LocationTracker tracker) {
      try {
         tracker.locationSource.removeListener(tracker.gpsListener);
      } catch (Throwable t) {
         tracker.errorReporter.reportError(t, false);
      }
   }

   @Override
   public final void setPaused(boolean value) {
      this.trackingEnabled = value;
   }

   /**
    * Removes the gps listener only when trackingEnabled, to match startTrackingInternal. The
    * callback is removed and the state set before onComplete runs.
    */
   public static final void stopAndRun(LocationTracker tracker, Function0 onComplete) {
      if (tracker.trackingEnabled) {
         try {
            tracker.locationSource.removeListener(tracker.gpsListener);
         } catch (Throwable t) {
            tracker.errorReporter.reportError(t, false);
         }
      }

      tracker.callbacks.listeners.remove(tracker.locationCallback);
      tracker.state = (SdkInitializer)EmptyState.INSTANCE;
      onComplete.invoke();
   }

   public static final void restartTrackingInternal(LocationTracker tracker) {
      tracker.fetchLastKnownLocation();

      try {
         tracker.locationSource.addListener(tracker.gpsListener);
      } catch (Throwable t) {
         tracker.errorReporter.reportError(t, false);
      }
   }

   public static final void setEnabledInternal(LocationTracker tracker, boolean value) {
      // The value is ignored, so any toggle triggers a full refresh.
      DelayedTaskGuard.runNow(tracker, () -> refreshLocation(tracker));
   }

   public static final void refreshLocation(LocationTracker tracker) {
      StateUtils.refresh(tracker);
   }

   public final void getLocation(ResultDeliverer callback) {
      // When runNow returns false the block did not run, and the callback gets a
      // DataCollectionException failure at once.
      if (!DelayedTaskGuard.runNow(this, () -> getLocationInternal(this, callback))) {
         callback.onResult(ResultKt.createFailure(new DataCollectionException(logTag)));
      }

   }

   /**
    * Answers from the cached fix if it passes the foreground filters. Otherwise it stores
    * onComplete as pending and starts requests. retryCount is 1 on the request-source path, or up
    * to 2 when gps and network both start.
    */
   public static final void getLocationInternal(LocationTracker tracker, Function1 onComplete) {
      RequestConfig config = tracker.buildRequest(false, false);
      // Each getLastKnownLocation call reads the cache again.
      if (getLastKnownLocation() != null && LocationValidator.isValidLocation(getLastKnownLocation(), config)) {
         onComplete.invoke(ResultJava.box(getLastKnownLocation()));
         return;
      }

      tracker.pendingCallback = onComplete;
      tracker.retryCount = 0;
      boolean started;

      try {
         started = tracker.locationRequestSource.requestLocation(tracker.networkListener);
      } catch (Throwable t) {
         tracker.errorReporter.reportError(t, false);
         started = false;
      }

      if (started) {
         ++tracker.retryCount;
      } else {
         // By default gps is off and network is on unless prefs say otherwise.
         boolean gpsEnabled = ((JSONObject)tracker.prefs.value.get()).optBoolean(gpsEnabledKey, false);
         boolean networkEnabled = ((JSONObject)tracker.prefs.value.get()).optBoolean(networkEnabledKey, true);
         boolean gpsStarted = gpsEnabled ? tracker.requestUpdates("gps") : false;
         boolean networkStarted = networkEnabled ? tracker.requestUpdates("network") : false;
         // Fails only when no provider started. The pending callback and count are cleared after
         // the failure is delivered.
         if (!gpsStarted && !networkStarted) {
            onComplete.invoke(ResultJava.box(ResultKt.createFailure(new DataFetchException(logTag))));
            tracker.pendingCallback = null;
            tracker.retryCount = 0;
         }
      }

   }

   @Override
   public final void submit(Command block) {
      DelayedTaskGuard.runNow(this, () -> stopAndRun(this, block));
   }

   /**
    * Counts each started request in retryCount. Exceptions are reported and treated as not
    * started.
    */
   public final boolean requestUpdates(String provider) {
      try {
         boolean started = this.locationSource.requestSingleLocation(provider, this.networkListener);
         if (started) {
            this.retryCount++;
         }

         return started;
      } catch (Throwable t) {
         this.errorReporter.reportError(t, false);
         return false;
      }
   }

   /**
    * Both branches choose the max age the same way: background or foreground key with a 180,000 or
    * 10,000 ms default. customAgeEnabledKey only adds LocationAccuracyCheck.
    */
   public final RequestConfig buildRequest(boolean isBackground, boolean lastFilter) {
      if (((JSONObject)this.prefs.value.get()).optBoolean(customAgeEnabledKey, false)) {
         long maxAge;
         if (isBackground) {
            maxAge = ((JSONObject)this.prefs.value.get()).optLong(backgroundMaxAgeKey, backgroundMaxAgeMillis);
         } else {
            maxAge = ((JSONObject)this.prefs.value.get()).optLong(foregroundMaxAgeKey, foregroundMaxAgeMillis);
         }

         MaxAgeFilter ageFilter = new MaxAgeFilter(this, maxAge);
         TokenChangeFilter changeFilter = new TokenChangeFilter(this, lastFilter);
         LocationAccuracyCheck accuracyCheck = new LocationAccuracyCheck(this);
         return new RequestConfig(ageFilter, changeFilter, accuracyCheck);
      } else {
         long maxAge;
         if (isBackground) {
            maxAge = ((JSONObject)this.prefs.value.get()).optLong(backgroundMaxAgeKey, backgroundMaxAgeMillis);
         } else {
            maxAge = ((JSONObject)this.prefs.value.get()).optLong(foregroundMaxAgeKey, foregroundMaxAgeMillis);
         }

         MaxAgeFilter ageFilter = new MaxAgeFilter(this, maxAge);
         TokenChangeFilter changeFilter = new TokenChangeFilter(this, lastFilter);
         return new RequestConfig(ageFilter, changeFilter);
      }
   }

   /**
    * Returns (true, UnknownFailure) when the speed filter is on, the mock flag flipped, and at
    * least minInterval elapsed. With the distance filter on, it returns true unless the mock flag
    * is the same and the move is within 100 m. With the distance filter off, it returns (false,
    * null).
    */
   public final Pair shouldUpdate(LocationSnapshot current, LocationSnapshot last) {
      boolean result = true;
      boolean speedFilter = ((JSONObject)this.prefs.value.get()).optBoolean(speedFilterKey, true);
      long minInterval = ((JSONObject)this.prefs.value.get()).optLong(minIntervalKey, minIntervalMillis);
      // With no last fix this equals current.time, but valueIsDifferent is then false, so the
      // first check cannot pass.
      long elapsedSince = current.getTimestamp() - (last != null ? last.getTimestamp() : 0L);
      boolean valueIsDifferent = last != null && current.isMockLocation() != last.isMockLocation();
      if (speedFilter && valueIsDifferent && elapsedSince >= minInterval) {
         return new Pair<>(Boolean.TRUE, UnknownFailure.INSTANCE);
      }

      boolean distanceFilter = ((JSONObject)this.prefs.value.get()).optBoolean(distanceFilterKey, true);
      PreviousLocation previous = null;
      if (distanceFilter) {
         if (last != null) {
            previous = new PreviousLocation(last);
         }

         if (previous != null) {
            LocationSnapshot previousLocation = previous.location;
            // A changed mock flag skips the distance test and counts as an update. With the same
            // flag, 50 m gives false and 150 m gives true.
            if (previousLocation.isMockLocation() == current.isMockLocation()) {
               float[] distance = new float[3];
               Location.distanceBetween(current.getLatitude(), current.getLongitude(), previousLocation.getLatitude(), previousLocation.getLongitude(), distance);
               // only a move of more than 100 m counts as an update
               if (!(distance[0] > 100.0F)) {
                  result = false;
               }
            }
         }

         return new Pair<>(result, DefaultNameSource.instance);
      }

      return new Pair<>(Boolean.FALSE, null);
   }
}
