package com.alvotia.internal;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class RingtoneSignalSource implements AsyncRequest {

    public final Lazy sourceName;
    public final ContextHolder2 contextHolder;
    public final AudioHelper audioHolder;

    public RingtoneSignalSource(AudioHelper audioHolder, ContextHolder2 contextHolder) {
        this.audioHolder = audioHolder;
        this.contextHolder = contextHolder;
        this.sourceName = LazyKt.lazy(LazyOutputStringSupplier.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) sourceName.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams params, RequestContinuation continuation) {
        Object failure;
        try {
            Result.Companion companion = Result.Companion;
            ContextHolder2 holderA = contextHolder;
            String ringTitle = null;
            String alarmTitle = null;
            String notifyTitle = null;
            Integer ringerMode = null;
            try {
                Uri actualDefaultRingUri = RingtoneManager.getActualDefaultRingtoneUri(holderA.context, 1);
                if (actualDefaultRingUri == null) {
                    actualDefaultRingUri = RingtoneManager.getDefaultUri(1);
                }
                Ringtone ringtone = RingtoneManager.getRingtone(holderA.context, actualDefaultRingUri);
                if (ringtone != null) {
                    ringTitle = ringtone.getTitle(holderA.context);
                }
            } catch (Throwable e) {
            }
            ContextHolder2 holderB = contextHolder;
            try {
                Uri actualDefaultAlarmUri = RingtoneManager.getActualDefaultRingtoneUri(holderB.context, RingtoneManager.TYPE_ALARM);
                if (actualDefaultAlarmUri == null) {
                    actualDefaultAlarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                }
                Ringtone ringtone = RingtoneManager.getRingtone(holderB.context, actualDefaultAlarmUri);
                if (ringtone != null) {
                    alarmTitle = ringtone.getTitle(holderB.context);
                }
            } catch (Throwable e) {
            }
            ContextHolder2 holderC = contextHolder;
            try {
                Uri actualDefaultNotificationUri = RingtoneManager.getActualDefaultRingtoneUri(holderC.context, RingtoneManager.TYPE_NOTIFICATION);
                if (actualDefaultNotificationUri == null) {
                    actualDefaultNotificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                }
                Ringtone ringtone = RingtoneManager.getRingtone(holderC.context, actualDefaultNotificationUri);
                if (ringtone != null) {
                    notifyTitle = ringtone.getTitle(holderC.context);
                }
            } catch (Throwable e) {
            }
            AudioHelper holderD = audioHolder;
            try {
                ringerMode = Integer.valueOf(holderD.audioManager.getRingerMode());
            } catch (Throwable e) {
            }
            ErrorInfo info = new ErrorInfo(ringerMode, ringTitle, alarmTitle, notifyTitle);
            String signalName = (String) StringTable.ringtoneSignalName.getValue();
            failure = new ProviderSetter(signalName, info);
        } catch (Throwable exception) {
            Result.Companion companion = Result.Companion;
            failure = ResultKt.createFailure(exception);
        }
        ReportWriter.writeSerialized(failure, continuation);
        Unit unit = Unit.INSTANCE;
    }
}
