package com.alvotia.internal;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import xc1.j0_2;
import xc1.m_2;
import xc1.n_2;
import xc1.u_2;
import xc1.v_2;

public final class RingtoneSignalSource implements AsyncRequest {

    public final m_2 sourceName;
    public final ContextHolder2 contextHolder;
    public final AudioHelper audioHolder;

    public RingtoneSignalSource(AudioHelper audioHolder, ContextHolder2 contextHolder) {
        this.audioHolder = audioHolder;
        this.contextHolder = contextHolder;
        this.sourceName = n_2.a(LazyOutputStringSupplier.instance);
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
            u_2.a_2 companion = u_2.b;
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
            failure = u_2.b(new ProviderSetter(signalName, info));
        } catch (Throwable exception) {
            u_2.a_2 companion = u_2.b;
            failure = u_2.b(v_2.a(exception));
        }
        ReportWriter.writeSerialized(failure, continuation);
        j0_2 unit = j0_2.a;
    }
}
