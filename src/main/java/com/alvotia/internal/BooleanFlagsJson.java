package com.alvotia.internal;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BooleanFlagsJson {
    public static final String keyFifth;
    public static final String keyFirst;
    public static final String keyFourth;
    public static final String keyNinth;
    public static final String keySecond;
    public static final String keySeventh;
    public static final String keySixth;
    public static final String keyTenth;
    public static final String keyThird;
    public static final String keyEleventh;
    public static final String keyEighth;

    public static JSONObject toJson(FlagSet featureFlags) throws JSONException {
        JSONObject json = new JSONObject();
        if (featureFlags.getEnabledA() != null) {
            json.put(keyFirst, featureFlags.getEnabledA().booleanValue());
        }
        if (featureFlags.getEnabledB() != null) {
            json.put(keySecond, featureFlags.getEnabledB().booleanValue());
        }
        if (featureFlags.getEnabledC() != null) {
            json.put(keyThird, featureFlags.getEnabledC().booleanValue());
        }
        if (featureFlags.getEnabledD() != null) {
            json.put(keyFourth, featureFlags.getEnabledD().booleanValue());
        }
        if (featureFlags.getEnabledE() != null) {
            json.put(keyFifth, featureFlags.getEnabledE().booleanValue());
        }
        if (featureFlags.getEnabledF() != null) {
            json.put(keySixth, featureFlags.getEnabledF().booleanValue());
        }
        if (featureFlags.getEnabledG() != null) {
            json.put(keySeventh, featureFlags.getEnabledG().booleanValue());
        }
        if (featureFlags.getEnabledH() != null) {
            json.put(keyEighth, featureFlags.getEnabledH().booleanValue());
        }
        if (featureFlags.getEnabledI() != null) {
            json.put(keyNinth, featureFlags.getEnabledI().booleanValue());
        }
        if (featureFlags.getCountValue() != null) {
            json.put(keyTenth, featureFlags.getCountValue().intValue());
        }
        if (featureFlags.getEnabledJ() != null) {
            json.put(keyEleventh, featureFlags.getEnabledJ().booleanValue());
        }
        return json;
    }

    static {
        keyFirst = CryptoUtil.openDecoded(new byte[]{});

        keySecond = CryptoUtil.openDecoded(new byte[]{});

        keyThird = CryptoUtil.openDecoded(new byte[]{});

        keyFourth = CryptoUtil.openDecoded(new byte[]{});

        keyFifth = CryptoUtil.openDecoded(new byte[]{});

        keySixth = CryptoUtil.openDecoded(new byte[]{});

        keySeventh = CryptoUtil.openDecoded(new byte[]{});

        keyEighth = CryptoUtil.openDecoded(new byte[]{});

        keyNinth = CryptoUtil.openDecoded(new byte[]{});

        keyTenth = CryptoUtil.openDecoded(new byte[]{});

        keyEleventh = CryptoUtil.openDecoded(new byte[]{});
    }
}
