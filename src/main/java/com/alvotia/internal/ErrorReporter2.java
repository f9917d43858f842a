package com.alvotia.internal;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import kotlin.ExceptionsKt;
import kotlin.Unit;
import kotlin.Result;
import kotlin.ResultKt;

public final class ErrorReporter2 implements Scheduler {
    public final Dispatcher3 scope;
    public final PackageChecker deviceInfo;
    public final FeatureFlags2 config;
    public final SessionSnapshotter snapshotter;
    public final RecordBatcher uploader;
    public final EventBatchBuilder buffer;
    public EventPayload pendingReport;
    public SdkInitializer state;

    //Constructor
    public ErrorReporter2(Dispatcher3 scope, RecordBatcher uploader, PackageChecker deviceInfo, SessionSnapshotter snapshotter,
                         NetworkTimeClock networkTimeClock, FeatureFlags2 config, EventBatchBuilder buffer) {
        this.scope = scope;
        this.uploader = uploader;
        this.deviceInfo = deviceInfo;
        this.snapshotter = snapshotter;
        this.config = config;
        this.buffer = buffer;
        this.state = StartupState.INSTANCE;
    }

    public static final void notifyListeners() {
        AtomicReference reference = ListenerRegistry._state;
        CollectorC flushed = CollectorC.INSTANCE;
        ListenerRegistry._state.set(flushed);
        for (EventCallback listener : (CopyOnWriteArraySet<EventCallback>) ListenerRegistry.listeners) {
            listener.onEvent(flushed);
        }
    }

    @Override
    public void start2() {
        state = IdleState3.INSTANCE;
        DelayedTaskGuard.runNow(this, () -> restoreBufferedReports(this));
    }

    @Override
    public Dispatcher3 getScope() {
        return scope;
    }

    @Override
    public SdkInitializer getState() {
        return state;
    }

    public static final void restoreBufferedReports(ErrorReporter2 scheduler) {
        Object outcome;
        try {
            Result.Companion companion = Result.Companion;
            ArrayList batch = scheduler.buffer.collect();
            if (!batch.isEmpty()) {
                ErrorReporter.INSTANCE.storeReports(batch);
            }
            outcome = Unit.INSTANCE;
        } catch (Throwable e) {
            Result.Companion companion = Result.Companion;
            outcome = ResultKt.createFailure(e);
        }
        ResultJava.exceptionOrNull(outcome);
        if (scheduler.config.isEnabled()) {
            scheduler.scheduleFlush();
        }
    }

    public final void scheduleFlush() {
        OwnedRequest database = ErrorReporter.INSTANCE.getReporter();
        ErrorReporter.INSTANCE.loadReports(reportList -> processReports(ErrorReporter2.this, reportList));
    }

    @Override
    public void stop2() {
        state = DefaultInstance.INSTANCE;
    }

    @Override
    public void submit(Command action) {
        DelayedTaskGuard.runNow(this, () -> finishSubmit(this, action));
    }

    public static final void finishSubmit(ErrorReporter2 scheduler, Function0 action) {
        EventPayload pending = scheduler.pendingReport;
        if (pending != null) {
            ErrorReporter.INSTANCE.storeReport(pending);
        }
        scheduler.pendingReport = null;
        scheduler.state = EmptyState.INSTANCE;

        action.invoke();
    }

    public final void reportError(final Throwable exception, final boolean trusted) {
        DelayedTaskGuard.runNow(this, () -> recordError(this, exception, trusted));
    }

    public static final void recordError(ErrorReporter2 scheduler, Throwable exception, boolean trusted) {
        if (!scheduler.config.isEnabled()) {
            return;
        }
        SessionInfo2 session = scheduler.snapshotter.snapshot();
        ServiceConfig app = scheduler.deviceInfo.getAppInfo();
        EventPayload event = new EventPayload(
                System.currentTimeMillis(),
                TimeZone.getDefault().getID(),
                70600,
                exception.getMessage() != null ? exception.getMessage() : "Unknown error",
                ExceptionsKt.stackTraceToString(exception),
                trusted,
                true,
                session.getName(),
                session.getSessionId(),
                session.getVersion(),
                session.getModel(),
                session.getManufacturer(),
                session.getPlatform(),
                String.valueOf(session.getCode()),
                app != null ? app.getPackageName() : null,
                app != null ? app.getStartTime() : null,
                app != null ? app.getProcessName() : null,
                1761578327041L,
                KeyedSingletonA.INSTANCE.value,
                null
        );
        if (trusted) {
            scheduler.saveReport(event);
            return;
        }
        ErrorReporter.INSTANCE.storeReport(event);
    }

    public static final void processReports(final ErrorReporter2 scheduler, List<EventPayload> reports) {
        if (reports.isEmpty()) return;

        SessionInfo2 session = scheduler.snapshotter.snapshot();
        ServiceConfig app = scheduler.deviceInfo.getAppInfo();
        List<EventPayload> updatedReports = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(reports, 10));

        for (EventPayload item : reports) {
            if (!item.trusted) {
                item = new EventPayload(
                        item.timestamp,
                        item.sessionId,
                        item.versionCode,
                        item.appId,
                        item.locale,
                        item.enabled,
                        false,
                        item.networkType != null ? item.networkType : session.getName(),
                        item.carrier != null ? item.carrier : session.getSessionId(),
                        item.manufacturer != null ? item.manufacturer : session.getVersion(),
                        item.model != null ? item.model : session.getModel(),
                        item.osVersion != null ? item.osVersion : session.getManufacturer(),
                        item.brand != null ? item.brand : session.getPlatform(),
                        item.screenSize != null ? item.screenSize : String.valueOf(session.getCode()),
                        item.timezone != null ? item.timezone : (app != null ? app.getPackageName() : null),
                        item.installTime != null ? item.installTime : (app != null ? app.getStartTime() : null),
                        item.accountId != null ? item.accountId : (app != null ? app.getProcessName() : null),
                        item.eventTime,
                        item.eventName,
                        item.extras);
            }
            updatedReports.add(item);
        }
        scheduler.uploader.batch(updatedReports, NamedTaskSingleton.INSTANCE,
                ErrorReporter2::clearStorage);
    }

    public static final void clearStorage(boolean allSent) {
        if (allSent) {
            ErrorReporter.INSTANCE.clearReports();
        }
    }

    public final void saveReport(EventPayload stored) {
        pendingReport = stored;
        uploader.batch(CollectionsKt.listOf(stored), ReceiverType.INSTANCE,
                success -> sendReport(this, stored, success));
    }

    public static final void sendReport(ErrorReporter2 scheduler, EventPayload report, boolean success) {
        DelayedTaskGuard.runNow(scheduler, () -> completeSend(success, report, scheduler));
    }

    public static final void completeSend(boolean success, EventPayload report, ErrorReporter2 scheduler) {
        if (!success) {
            ErrorReporter.INSTANCE.storeReport(report);
        }
        scheduler.pendingReport = null;
        Dispatcher3 handler = new Dispatcher3(SingletonObject.INSTANCE, true);
        handler.postOnHandler(ErrorReporter2::notifyListeners);
    }
}
