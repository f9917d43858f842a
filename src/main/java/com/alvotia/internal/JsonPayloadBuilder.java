package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonPayloadBuilder {
    public static final String jsonKeyLabel = CryptoUtil.openDecoded(new byte[]{});
    public static final String jsonKeyVersionCode = CryptoUtil.openDecoded(new byte[]{});
    public static final String jsonKeyVersionName = CryptoUtil.openDecoded(new byte[]{});
    public static final String jsonKeySignature = CryptoUtil.openDecoded(new byte[]{});
    public static final String jsonKeySourceDir = CryptoUtil.openDecoded(new byte[]{});
    public static final String jsonKeyDataDir = CryptoUtil.openDecoded(new byte[]{});
    public static final String jsonKeyInstallerName = CryptoUtil.openDecoded(new byte[]{});
    public static final String jsonKeyInstallerPackage = CryptoUtil.openDecoded(new byte[]{});
    public static final String jsonKeyDeviceModel = CryptoUtil.openDecoded(new byte[]{});
    public static final String jsonKeyDeviceBrand = CryptoUtil.openDecoded(new byte[]{});
    public static final String jsonKeyOsVersion = CryptoUtil.openDecoded(new byte[]{});
    public static final String jsonKeyLocale = CryptoUtil.openDecoded(new byte[]{});
    public static final String jsonKeyTimezone = CryptoUtil.openDecoded(new byte[]{});
    public static final String jsonKeyCarrier = CryptoUtil.openDecoded(new byte[]{});
    public static final String jsonKeyNetworkType = CryptoUtil.openDecoded(new byte[]{});
    public static final String jsonKeyBuildId = CryptoUtil.openDecoded(new byte[]{});
    public static final String jsonKeyKernelVersion = CryptoUtil.openDecoded(new byte[]{});
    public static final String jsonKeySerial = CryptoUtil.openDecoded(new byte[]{});
    public static final String jsonKeyAndroidId = CryptoUtil.openDecoded(new byte[]{});
    public static final String jsonKeyBootId = CryptoUtil.openDecoded(new byte[]{});
    public static final String jsonKeyFingerprint = CryptoUtil.openDecoded(new byte[]{});

    public static JSONObject toJson(final ClientInfoRecord clientInfoRecord) throws JSONException {
        final JSONObject jsonObject = new JSONObject();

        if (clientInfoRecord.label != null) {
            jsonObject.put(jsonKeyLabel, clientInfoRecord.label);
        }

        if (clientInfoRecord.versionCode != null) {
            jsonObject.put(jsonKeyVersionCode, clientInfoRecord.versionCode.intValue());
        }

        if (clientInfoRecord.versionName != null) {
            jsonObject.put(jsonKeyVersionName, clientInfoRecord.versionName);
        }

        if (clientInfoRecord.signature != null) {
            jsonObject.put(jsonKeySignature, clientInfoRecord.signature);
        }

        if (clientInfoRecord.sourceDir != null) {
            jsonObject.put(jsonKeySourceDir, clientInfoRecord.sourceDir);
        }

        if (clientInfoRecord.dataDir != null) {
            jsonObject.put(jsonKeyDataDir, clientInfoRecord.dataDir);
        }

        if (clientInfoRecord.installerName != null) {
            jsonObject.put(jsonKeyInstallerName, clientInfoRecord.installerName);
        }

        if (clientInfoRecord.installerPackage != null) {
            jsonObject.put(jsonKeyInstallerPackage, clientInfoRecord.installerPackage);
        }

        if (clientInfoRecord.deviceModel != null) {
            jsonObject.put(jsonKeyDeviceModel, clientInfoRecord.deviceModel);
        }

        if (clientInfoRecord.deviceBrand != null) {
            jsonObject.put(jsonKeyDeviceBrand, clientInfoRecord.deviceBrand);
        }

        if (clientInfoRecord.osVersion != null) {
            jsonObject.put(jsonKeyOsVersion, clientInfoRecord.osVersion);
        }

        if (clientInfoRecord.locale != null) {
            jsonObject.put(jsonKeyLocale, clientInfoRecord.locale);
        }

        if (clientInfoRecord.timezone != null) {
            jsonObject.put(jsonKeyTimezone, clientInfoRecord.timezone);
        }

        if (clientInfoRecord.carrier != null) {
            jsonObject.put(jsonKeyCarrier, clientInfoRecord.carrier);
        }

        if (clientInfoRecord.networkType != null) {
            jsonObject.put(jsonKeyNetworkType, clientInfoRecord.networkType);
        }

        if (clientInfoRecord.buildId != null) {
            jsonObject.put(jsonKeyBuildId, clientInfoRecord.buildId);
        }

        if (clientInfoRecord.kernelVersion != null) {
            jsonObject.put(jsonKeyKernelVersion, clientInfoRecord.kernelVersion);
        }

        if (clientInfoRecord.serial != null) {
            jsonObject.put(jsonKeySerial, clientInfoRecord.serial);
        }

        if (clientInfoRecord.androidId != null) {
            jsonObject.put(jsonKeyAndroidId, clientInfoRecord.androidId);
        }

        if (clientInfoRecord.bootId != null) {
            jsonObject.put(jsonKeyBootId, clientInfoRecord.bootId);
        }

        if (clientInfoRecord.fingerprint != null) {
            jsonObject.put(jsonKeyFingerprint, clientInfoRecord.fingerprint);
        }

        return jsonObject;
    }
}
