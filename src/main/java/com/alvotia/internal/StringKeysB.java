package com.alvotia.internal;

public abstract class StringKeysB {
    public static final String KEY_1 = AndroidUtils.processInput(new byte[]{});
    public static final String KEY_10 = AndroidUtils.processInput(new byte[]{});
    public static final String KEY_11 = AndroidUtils.processInput(new byte[]{});
    public static final String KEY_12 = AndroidUtils.processInput(new byte[]{});
    public static final String KEY_13 = AndroidUtils.processInput(new byte[]{});
    public static final String KEY_14 = AndroidUtils.processInput(new byte[]{});
    public static final String KEY_15 = AndroidUtils.processInput(new byte[]{});
    public static final String KEY_16 = AndroidUtils.processInput(new byte[]{});
    public static final String KEY_2 = AndroidUtils.processInput(new byte[]{});
    public static final String KEY_3 = AndroidUtils.processInput(new byte[]{});
    public static final String KEY_4 = AndroidUtils.processInput(new byte[]{});
    public static final String KEY_5 = AndroidUtils.processInput(new byte[]{});
    public static final String KEY_6 = AndroidUtils.processInput(new byte[]{});
    public static final String KEY_7 = AndroidUtils.processInput(new byte[]{});
    public static final String KEY_8 = AndroidUtils.processInput(new byte[]{});
    public static final String KEY_9 = AndroidUtils.processInput(new byte[]{});
}
