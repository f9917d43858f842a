package com.alvotia.internal;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

/**
 * Watches call state for registered listeners and reads telephony data. Listener bookkeeping,
 * start, notify and shutdown all run through DelayedTaskGuard.runNow on this scheduler.
 */
public final class PermissionScheduler implements Scheduler {
   public final Dispatcher3 scope;
   public final ErrorReporter2 errorReporter;
   public final LocationProviderManager connectivity;
   public final LocationPermissionChecker featureGate;
   public final PermissionChecker permissions;
   public SdkInitializer state;
   public final TelephonyManager telephonyManager;
   public final CellInfoMapper cellInfoConverter;
   public final Executor executor;
   public final LinkedHashSet listeners;
   public boolean listening;
   public final PhoneCallStateListener phoneStateListener;
   public final TelephonyCallbackHolder telephonyCallback;

   public PermissionScheduler(Context context, Dispatcher3 scope, ErrorReporter2 errorReporter, LocationProviderManager connectivity, LocationPermissionChecker featureGate, PermissionChecker permissions, NetworkTimeClock clock) {
      this.scope = scope;
      this.errorReporter = errorReporter;
      this.connectivity = connectivity;
      this.featureGate = featureGate;
      this.permissions = permissions;
      this.state = (SdkInitializer)StartupState.INSTANCE;
      this.telephonyManager = (TelephonyManager)context.getSystemService("phone");
      this.cellInfoConverter = new CellInfoMapper(clock);
      this.executor = ExecutorUtil.asExecutor(scope);
      this.listeners = new LinkedHashSet<>();
      this.phoneStateListener = new PhoneCallStateListener(this);
      // Built only when the same sdkInRange(31) check used in startListening and stopListening
      // holds. On the other path it stays null and PhoneStateListener is used instead.
      this.telephonyCallback = SdkVersions.sdkInRange(SdkVersions.INSTANCE, 31, 0, 2) ? new TelephonyCallbackHolder(new IntCallbackAdapter(this)) : null;
   }

   @Override
   public final Dispatcher3 getScope() {
      return this.scope;
   }

   @Override
   public final SdkInitializer getState() {
      return this.state;
   }

   @Override
   public final void start2() {
      this.state = (SdkInitializer)IdleState3.INSTANCE;
      DelayedTaskGuard.runNow(this, () -> ensureListening(this));
   }

   @Override
   public final void stop2() {
      this.state = (SdkInitializer)DefaultInstance.INSTANCE;
   }

   /**
    * Returns null without READ_PHONE_STATE, unless the sdkInRange(33) check holds and
    * READ_BASIC_PHONE_STATE is granted. Also returns null when neither SDK check passes, or when
    * the call throws, which is reported.
    */
   public final Integer getNetworkType() {
      if (!this.permissions.hasPermission("android.permission.READ_PHONE_STATE")) {
         if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 33, 0, 2)) {
            if (!this.permissions.hasPermission("android.permission.READ_BASIC_PHONE_STATE")) {
               return null;
            }
         } else {
            return null;
         }
      }

      try {
         if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 30, 0, 2)) {
            return this.telephonyManager.getDataNetworkType();
         } else {
            return !SdkVersions.sdkInRange(SdkVersions.INSTANCE, 24, 0, 2) ? null : this.telephonyManager.getNetworkType();
         }
      } catch (Throwable e) {
         this.errorReporter.reportError(e, false);
         return null;
      }
   }

   /**
    * Returns null when the SDK check fails or the call throws. Failures here are swallowed, not
    * reported.
    */
   public final Boolean isDataRoamingEnabled() {
      Boolean roamingEnabled = null;
      try {
         if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 29, 0, 2)) {
            roamingEnabled = this.telephonyManager.isDataRoamingEnabled();
         }
      } catch (Throwable e) {
      }
      return roamingEnabled;
   }

   public final void addListener(ResultCallback callback) {
      DelayedTaskGuard.runNow(this, () -> addListenerInternal(this, callback));
   }

   public final void removeListener(ResultCallback callback) {
      DelayedTaskGuard.runNow(this, () -> removeListenerInternal(this, callback));
   }

   /**
    * Does nothing without READ_PHONE_STATE or when already listening, so a registration is never
    * made twice.
    */
   public final void startListening() {
      if (this.permissions.hasPermission("android.permission.READ_PHONE_STATE")) {
         if (!this.listening) {
            if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 31, 0, 2)) {
               TelephonyCallbackHolder callback = this.telephonyCallback;
               if (callback != null) {
                  this.telephonyManager.registerTelephonyCallback(this.executor, callback);
               }
            } else {
               // 32 is PhoneStateListener.LISTEN_CALL_STATE
               this.telephonyManager.listen(this.phoneStateListener, 32);
            }

            // Set even when the callback holder was null and nothing was registered.
            this.listening = true;
         }
      }
   }

   /**
    * Also needs READ_PHONE_STATE, so if that permission is gone the registration and the listening
    * flag both stay as they are.
    */
   public final void stopListening() {
      if (this.permissions.hasPermission("android.permission.READ_PHONE_STATE")) {
         if (this.listening) {
            if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 31, 0, 2)) {
               TelephonyCallbackHolder callback = this.telephonyCallback;
               if (callback != null) {
                  this.telephonyManager.unregisterTelephonyCallback(callback);
               }
            } else {
               // A mask of 0 stops all events for this listener.
               this.telephonyManager.listen(this.phoneStateListener, 0);
            }

            this.listening = false;
         }
      }
   }

   @Override
   public final void submit(Command block) {
      DelayedTaskGuard.runNow(this, () -> shutdownInternal(this, block));
   }

   /**
    * Returns null when background location permission or location is off, when getAllCellInfo
    * returns null, or on error. Otherwise it returns only cells that converted and pass isValid,
    * which may be an empty list.
    */
   public final ArrayList collectCells() {
      if (this.featureGate.hasBackgroundLocationPermission() && this.connectivity.isLocationEnabled()) {
         try {
            Iterable cellInfo = this.telephonyManager.getAllCellInfo();
            if (cellInfo == null) {
               return null;
            }

            ArrayList records = new ArrayList<>();
            for (CellInfo info : (Iterable<CellInfo>)cellInfo) {
               ClientVersionInfo record = this.cellInfoConverter.toCellRecord(info);
               if (record != null) {
                  records.add(record);
               }
            }

            ArrayList validRecords = new ArrayList<>();
            for (Object record : records) {
               if (((ClientVersionInfo)record).isValid()) {
                  validRecords.add(record);
               }
            }

            return validRecords;
         } catch (Throwable t) {
            this.errorReporter.reportError(t, false);
            return null;
         }
      } else {
         return null;
      }
   }

   public static final void addListenerInternal(PermissionScheduler scheduler, ResultCallback listener) {
      // Runs before the add, so it catches the first listener, and it retries when an earlier
      // start did not take effect.
      if (scheduler.listeners.isEmpty() || !scheduler.listening) {
         scheduler.startListening();
      }

      // The LinkedHashSet ignores duplicates and keeps registration order for notifications.
      scheduler.listeners.add(listener);
   }

   public static final void removeListenerInternal(PermissionScheduler scheduler, ResultCallback listener) {
      scheduler.listeners.remove(listener);
      // Unregisters only when the last listener has gone.
      if (scheduler.listeners.isEmpty() && scheduler.listening) {
         scheduler.stopListening();
      }

   }

   /**
    * Re-registers after start2 for listeners that were added earlier.
    */
   public static final void ensureListening(PermissionScheduler scheduler) {
      if (!scheduler.listeners.isEmpty()) {
         scheduler.startListening();
      }

   }

   /**
    * Maps the reason once and gives the same status to every listener in registration order.
    */
   public static final void notifyListenersInternal(int reason, PermissionScheduler scheduler) {
      BaseIndexed status = SignalMapper.fromValue(reason);
      Iterator iterator = scheduler.listeners.iterator();

      while(iterator.hasNext()) {
         ResultCallback listener = (ResultCallback)iterator.next();
         listener.onResult(status);
      }

   }

   public final void notifyListeners(int reason) {
      DelayedTaskGuard.runNow(this, () -> notifyListenersInternal(reason, this));
   }

   public static final void shutdownInternal(PermissionScheduler scheduler, Function0 onComplete) {
      scheduler.listeners.clear();
      scheduler.stopListening();
      // Forced false even when stopListening returned early without the permission.
      scheduler.listening = false;
      // The state is set before onComplete runs, so the callback sees the empty state.
      scheduler.state = (SdkInitializer)EmptyState.INSTANCE;
      onComplete.invoke();
   }
}
