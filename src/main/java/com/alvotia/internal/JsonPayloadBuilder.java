/*
 * Converts a ClientInfoRecord into a JSONObject with one property for each non-null getter. The
 * key names come from CryptoUtil.openDecoded and are set once when the class is initialised. Null
 * fields are left out entirely rather than written as JSON null, so a reader must treat a missing
 * key as unknown. The keys are ready before toJson runs because toJson is a static member of the
 * same class, and calling it triggers that initialisation.
 */
package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonPayloadBuilder {
    /**
     * Each key name is computed once at class load. If two of these resolve to the same string,
     * the later put in toJson overwrites the earlier value in the object.
     */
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

    /**
     * Any JSONException from put reaches the caller. A null record fails with NullPointerException
     * at the first getter.
     */
    public static JSONObject toJson(final ClientInfoRecord clientInfoRecord) throws JSONException {
        final JSONObject jsonObject = new JSONObject();

        // Every field follows the same pattern: the getter is tested for null and then called
        // again to supply the value. A field therefore appears only if its getter returns non-null
        // on the test.
        if (clientInfoRecord.getLabel() != null) {
            jsonObject.put(jsonKeyLabel, clientInfoRecord.getLabel());
        }

        if (clientInfoRecord.getVersionCode() != null) {
            // The version code is unboxed to an int, so it is written as a JSON number. The null
            // check above keeps intValue from throwing.
            jsonObject.put(jsonKeyVersionCode, clientInfoRecord.getVersionCode().intValue());
        }

        if (clientInfoRecord.getVersionName() != null) {
            jsonObject.put(jsonKeyVersionName, clientInfoRecord.getVersionName());
        }

        if (clientInfoRecord.getSignature() != null) {
            jsonObject.put(jsonKeySignature, clientInfoRecord.getSignature());
        }

        if (clientInfoRecord.getSourceDir() != null) {
            jsonObject.put(jsonKeySourceDir, clientInfoRecord.getSourceDir());
        }

        if (clientInfoRecord.getDataDir() != null) {
            jsonObject.put(jsonKeyDataDir, clientInfoRecord.getDataDir());
        }

        if (clientInfoRecord.getInstallerName() != null) {
            jsonObject.put(jsonKeyInstallerName, clientInfoRecord.getInstallerName());
        }

        if (clientInfoRecord.getInstallerPackage() != null) {
            jsonObject.put(jsonKeyInstallerPackage, clientInfoRecord.getInstallerPackage());
        }

        if (clientInfoRecord.getDeviceModel() != null) {
            jsonObject.put(jsonKeyDeviceModel, clientInfoRecord.getDeviceModel());
        }

        if (clientInfoRecord.getDeviceBrand() != null) {
            jsonObject.put(jsonKeyDeviceBrand, clientInfoRecord.getDeviceBrand());
        }

        if (clientInfoRecord.getOsVersion() != null) {
            jsonObject.put(jsonKeyOsVersion, clientInfoRecord.getOsVersion());
        }

        if (clientInfoRecord.getLocale() != null) {
            jsonObject.put(jsonKeyLocale, clientInfoRecord.getLocale());
        }

        if (clientInfoRecord.getTimezone() != null) {
            jsonObject.put(jsonKeyTimezone, clientInfoRecord.getTimezone());
        }

        if (clientInfoRecord.getCarrier() != null) {
            jsonObject.put(jsonKeyCarrier, clientInfoRecord.getCarrier());
        }

        if (clientInfoRecord.getNetworkType() != null) {
            jsonObject.put(jsonKeyNetworkType, clientInfoRecord.getNetworkType());
        }

        if (clientInfoRecord.getBuildId() != null) {
            jsonObject.put(jsonKeyBuildId, clientInfoRecord.getBuildId());
        }

        if (clientInfoRecord.getKernelVersion() != null) {
            jsonObject.put(jsonKeyKernelVersion, clientInfoRecord.getKernelVersion());
        }

        if (clientInfoRecord.getSerial() != null) {
            jsonObject.put(jsonKeySerial, clientInfoRecord.getSerial());
        }

        if (clientInfoRecord.getAndroidId() != null) {
            jsonObject.put(jsonKeyAndroidId, clientInfoRecord.getAndroidId());
        }

        if (clientInfoRecord.getBootId() != null) {
            jsonObject.put(jsonKeyBootId, clientInfoRecord.getBootId());
        }

        if (clientInfoRecord.getFingerprint() != null) {
            jsonObject.put(jsonKeyFingerprint, clientInfoRecord.getFingerprint());
        }

        // A record with every field null yields an empty object, {}.
        return jsonObject;
    }
}
