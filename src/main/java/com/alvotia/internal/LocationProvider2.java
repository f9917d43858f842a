package com.alvotia.internal;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.Lazy;

public final class LocationProvider2 implements Scheduler {
    public static final String providerName = (String) StringTable.providerName.getValue();
    public final Context context;
    public final ConfigHolder2 settings;
    public final Dispatcher3 scope;
    public final ErrorReporter2 errorReporter;
    public final PackageChecker2 flags;
    public final LocationPermissionChecker locationPolicy;
    public final LocationCollector sink;
    public final Lazy enabledFlag;
    public SdkInitializer state;
    public FusedLocationProviderClient fusedClient;
    public LocationProvider fallbackClient;
    public CancellationTokenSource cancellationSource;
    public final LocationSnapshotMapper wrapper;

    public LocationProvider2(Context context, ConfigHolder2 settings, Dispatcher3 scope, ErrorReporter2 errorReporter, PackageChecker2 flags, LocationPermissionChecker locationPolicy, LocationCollector sink) {
        this.context = context;
        this.settings = settings;
        this.scope = scope;
        this.errorReporter = errorReporter;
        this.flags = flags;
        this.locationPolicy = locationPolicy;
        this.sink = sink;
        this.state = StartupState.INSTANCE;
        this.wrapper = new LocationSnapshotMapper(this.locationPolicy);
        this.enabledFlag = kotlin.LazyKt.lazy(new FeatureEnabledCheck(this));
    }

    public static final void onCanceled(LocationProvider2 provider, LocationCallback callback) {
        DelayedTaskGuard.runNow(provider, () -> deliverEmpty(callback));
    }

    @Override
    public final void stop2() {
        this.state = DefaultInstance.INSTANCE;
        if ((Boolean) this.enabledFlag.getValue()) {
            this.fusedClient = LocationServices.getFusedLocationProviderClient(this.context);
            this.fallbackClient = new LocationProvider(this.context);
        }
    }

    @Override
    public final Dispatcher3 getScope() {
        return this.scope;
    }

    @Override
    public final void start2() {
        this.state = IdleState3.INSTANCE;
    }

    @Override
    public final SdkInitializer getState() {
        return this.state;
    }

    public final boolean requestLocation(LocationCallback cb) {
        if ((Boolean) this.enabledFlag.getValue() && this.fusedClient != null && this.fallbackClient != null && (Boolean) this.flags.enabledLazy.getValue() && this.locationPolicy.hasBackgroundLocationPermission()) {
            return DelayedTaskGuard.runNow(this, () -> fetchCurrentLocation(this, cb));
        }
        return false;
    }

    public static final void cancelAndRun(LocationProvider2 provider, Function0 function) {
        if ((Boolean) provider.enabledFlag.getValue()) {
            CancellationTokenSource source = provider.cancellationSource;
            if (source != null) {
                source.cancel();
            }
        }
        provider.state = EmptyState.INSTANCE;
        function.invoke();
    }

    public static final void fetchCurrentLocation(LocationProvider2 provider, LocationCallback callback) {
        CancellationTokenSource source = provider.cancellationSource = new CancellationTokenSource();
        Task task;
        try {
            task = provider.fusedClient.getCurrentLocation(100, source.getToken());
        } catch (Throwable e) {
            // fall back to invoking the location method reflectively
            LocationProvider fallback = provider.fallbackClient;
            CancellationToken token = provider.cancellationSource.getToken();
            try {
                Object result = fallback.locationClient.getClass().getMethod((String) StringTable.reflectedMethodName.getValue(), int.class, CancellationToken.class)
                        .invoke(fallback.locationClient, 100, token);
                if (result instanceof Task) {
                    task = (Task) result;
                } else {
                    task = null;
                }
            } catch (Throwable e1) {
                task = null;
            }
        }
        if (task == null) {
            callback.onSuccess((LocationSnapshot) null);
            return;
        }
        Function1 consumer = new LocationCallbackHandler(provider, callback);
        task.addOnSuccessListener(location -> forwardSuccess(consumer, location))
                .addOnFailureListener(error -> onFailure(provider, callback, error)).addOnCanceledListener(() -> onCanceled(provider, callback));
    }

    public static final void forwardSuccess(Function1 consumer, Object location) {
        consumer.invoke(location);
    }

    public static final void onFailure(LocationProvider2 provider, LocationCallback callback, Exception error) {
        DelayedTaskGuard.runNow(provider, () -> reportFailure(provider, error, callback));
    }

    public static final void reportFailure(LocationProvider2 provider, Exception error, LocationCallback callback) {
        provider.errorReporter.reportError(error, false);
        callback.onSuccess((LocationSnapshot) null);
    }

    public static final void deliverEmpty(LocationCallback callback) {
        callback.onSuccess((LocationSnapshot) null);
    }

    @Override
    public final void submit(Command q) {
        DelayedTaskGuard.runNow(this, () -> cancelAndRun(this, q));
    }
}
