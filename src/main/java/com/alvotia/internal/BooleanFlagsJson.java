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
        if (featureFlags.enabledA != null) {
            json.put(keyFirst, featureFlags.enabledA.booleanValue());
        }
        if (featureFlags.enabledB != null) {
            json.put(keySecond, featureFlags.enabledB.booleanValue());
        }
        if (featureFlags.enabledC != null) {
            json.put(keyThird, featureFlags.enabledC.booleanValue());
        }
        if (featureFlags.enabledD != null) {
            json.put(keyFourth, featureFlags.enabledD.booleanValue());
        }
        if (featureFlags.enabledE != null) {
            json.put(keyFifth, featureFlags.enabledE.booleanValue());
        }
        if (featureFlags.enabledF != null) {
            json.put(keySixth, featureFlags.enabledF.booleanValue());
        }
        if (featureFlags.enabledG != null) {
            json.put(keySeventh, featureFlags.enabledG.booleanValue());
        }
        if (featureFlags.enabledH != null) {
            json.put(keyEighth, featureFlags.enabledH.booleanValue());
        }
        if (featureFlags.enabledI != null) {
            json.put(keyNinth, featureFlags.enabledI.booleanValue());
        }
        if (featureFlags.countValue != null) {
            json.put(keyTenth, featureFlags.countValue.intValue());
        }
        if (featureFlags.enabledJ != null) {
            json.put(keyEleventh, featureFlags.enabledJ.booleanValue());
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
