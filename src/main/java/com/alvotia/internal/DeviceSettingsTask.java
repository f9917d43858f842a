/*
 * Gathers system, secure and global device settings, plus the default locale's language, into one
 * ClientInfoRecord and reports it. Settings gated by SdkVersions.sdkInRange are read only when
 * that check passes and are otherwise null. Data roaming is the exception: when its check fails,
 * it falls back to the telephony tracker. The language lookup has its own catch and becomes null
 * on failure. Any other throwable replaces the whole record with a Kotlin failure result, which is
 * passed to writeSerialized.
 */
package com.alvotia.internal;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;

public final class DeviceSettingsTask implements AsyncRequest {
    public final SettingsReader settings;
    public final PermissionScheduler telephony;
    public final Lazy name;

    /**
     * The constants argument is not kept; only the settings reader and the telephony tracker are
     * stored.
     */
    public DeviceSettingsTask(ConstantsHolder2 constants, SettingsReader settingsReader, PermissionScheduler telephonyStateTracker) {
        this.settings = settingsReader;
        this.telephony = telephonyStateTracker;
        this.name = LazyKt.lazy(DeviceSettingsNameSupplier.INSTANCE);
    }

    @Override
    public final String getIdentifier() {
        return (String) name.getValue();
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final void execute(RequestParams cacheStateEmitter, RequestContinuation cb) {
        Object result;
        try {
            Result.Companion resultCompanion = Result.Companion;
            // Roaming comes from the global setting when the range check passes. Otherwise it
            // comes from the tracker's boolean, turned into the string "true" or "false".
            String dataRoaming = SdkVersions.sdkInRange(SdkVersions.INSTANCE, 0, 31, 1) ? this.settings.getGlobalSetting("data_roaming") : String.valueOf(this.telephony.isDataRoamingEnabled());
            String language;
            // A failure here only blanks the language field instead of failing the whole report.
            try {
                language = Locale.getDefault().getLanguage();
            } catch (Throwable th) {
                language = null;
            }
            Integer accessibilityEnabled = settings.getAccessibilityEnabled();
            // When its range check fails, this field is not read at all and goes into the record
            // as null; the same pattern applies to the later gated fields.
            String displayInversion = SdkVersions.sdkInRange(SdkVersions.INSTANCE, 21, 0, 2) ? this.settings.getSecureSetting("accessibility_display_inversion_enabled") : null;
            String screen_brightness = this.settings.getSystemSetting("screen_brightness");
            String screen_brightness_mode = this.settings.getSystemSetting("screen_brightness_mode");
            String dtmf_tone_type = SdkVersions.sdkInRange(SdkVersions.INSTANCE, 23, 0, 2) ? this.settings.getSystemSetting("dtmf_tone_type") : null;
            String accelerometer_coordinates = this.settings.getSystemSetting("");
            String sound_effects_enabled = this.settings.getSystemSetting("sound_effects_enabled");
            String user_rotation = this.settings.getSystemSetting("user_rotation");
            String time_12_24 = this.settings.getSystemSetting("time_12_24");
            String font_scale = this.settings.getSystemSetting("font_scale");
            String end_button_behavior = this.settings.getSystemSetting("end_button_behavior");
            String vibrate_on = this.settings.getSystemSetting("vibrate_on");
            String vibrate_when_ringing = SdkVersions.sdkInRange(SdkVersions.INSTANCE, 23, 0, 2) ? this.settings.getSystemSetting("vibrate_when_ringing") : null;
            String device_provisioned = this.settings.getGlobalSetting("device_provisioned");
            String http_proxy = this.settings.getGlobalSetting("http_proxy");
            String auto_time = this.settings.getGlobalSetting("auto_time");
            String airplane_mode_radios = this.settings.getGlobalSetting("airplane_mode_radios");
            String adb_enabled = this.settings.getGlobalSetting("adb_enabled");
            String wifi_sleep_policy = SdkVersions.sdkInRange(SdkVersions.INSTANCE, 0, 29, 1) ? this.settings.getGlobalSetting("wifi_sleep_policy") : null;
            // The constructor takes the values in a different order than they were read.
            // dataRoaming, read first, goes in as the 19th of 21 arguments, between
            // airplane_mode_radios and adb_enabled.
            ClientInfoRecord deviceInfo = new ClientInfoRecord(language,
                    accessibilityEnabled,
                    displayInversion,
                    screen_brightness,
                    screen_brightness_mode,
                    dtmf_tone_type,
                    accelerometer_coordinates,
                    sound_effects_enabled,
                    user_rotation,
                    time_12_24,
                    font_scale,
                    end_button_behavior,
                    vibrate_on,
                    vibrate_when_ringing,
                    device_provisioned,
                    http_proxy,
                    auto_time,
                    airplane_mode_radios,
                    dataRoaming,
                    adb_enabled,
                    wifi_sleep_policy);
            // The result is labelled with StringTable.deviceSettingsName, not with the name that
            // getIdentifier returns.
            result = new CursorConfigurer((String) StringTable.deviceSettingsName.getValue(), deviceInfo);
        } catch (Throwable th2) {
            Result.Companion resultCompanion2 = Result.Companion;
            result = ResultKt.createFailure(th2);
        }
        ReportWriter.writeSerialized(result, cb);
    }
}
