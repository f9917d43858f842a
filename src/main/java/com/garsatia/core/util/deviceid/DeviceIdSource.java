/*
 * Describes a device identifier source. String getters cover the advertising, Android, device,
 * hardware, IMEI, instance, serial and unique IDs. Suspending calls collect device info, register
 * the device and request device IDs, and requestDeviceIds takes a GarsatiaRequestCallback.
 */
package com.garsatia.core.util.deviceid;

import android.content.Context;

import kotlin.coroutines.Continuation;

import com.garsatia.core.callback.GarsatiaRequestCallback;
import com.garsatia.core.util.permissions.PermissionsManager;
import com.garsatia.core.util.rng.RandomNumbersGenerator;

import java.util.List;

import com.garsatia.core.model.DeviceId;

public interface DeviceIdSource {
    /**
     * Seen from Java, each Kotlin suspend method takes a Continuation and returns Object: either
     * the result or a suspension marker. In the second case the continuation is resumed later.
     */
    Object collectDeviceInfo(Context context, RandomNumbersGenerator randomNumbersGenerator, PermissionsManager permissionsManager, List<String> list, String value, Boolean flag, Long timeout, Continuation<? super kotlin.Unit> continuation);

    String getAdvertisingId();

    String getAndroidId();

    String getDeviceId();

    String getHardwareId();

    String getImei();

    String getInstanceId();

    String getSerialNumber();

    String getUniqueId();

    void initialize(Context context);

    List<String> listIdentifiers(Context context, Boolean flag);

    Object registerDevice(Context context, String value, List<String> list, Boolean flag, Long timeout, Continuation<? super DeviceId> continuation);

    void refresh(Context context);

    Object requestDeviceIds(Context context, List<String> list, Boolean flag, String value, GarsatiaRequestCallback garsatiaRequestCallback, Continuation<? super kotlin.Unit> continuation);
}
