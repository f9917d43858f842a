package com.garsatia.core.util.deviceid;

import android.content.Context;

import kotlin.coroutines.Continuation;

import com.garsatia.core.callback.GarsatiaRequestCallback;
import com.garsatia.core.util.permissions.PermissionsManager;
import com.garsatia.core.util.rng.RandomNumbersGenerator;

import java.util.List;

public interface DeviceIdSource {
    /**
     * flag and timeout are boxed, so callers may pass null for either one.
     */
    Object collectDeviceInfo(Context context, RandomNumbersGenerator randomNumbersGenerator, PermissionsManager permissionsManager, List list, String value, Boolean flag, Long timeout, Continuation continuation);

    String getAdvertisingId();

    String getAndroidId();

    String getDeviceId();

    String getHardwareId();

    String getImei();

    String getInstanceId();

    String getSerialNumber();

    String getUniqueId();

    void initialize(Context context);

    List listIdentifiers(Context context, Boolean flag);

    /**
     * Like collectDeviceInfo, the flag and timeout here are boxed and may be null.
     */
    Object registerDevice(Context context, String value, List list, Boolean flag, Long timeout, Continuation continuation);

    void refresh(Context context);

    Object requestDeviceIds(Context context, List list, Boolean flag, String value, GarsatiaRequestCallback garsatiaRequestCallback, Continuation continuation);
}
