package com.alvotia.internal;

import android.os.Build;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Build fields are read once, when the class loads.
 */
public final class SdkVersions {

    public static final String osName = "android";

    public static final String board = Build.BOARD;

    public static final String bootloader = Build.BOOTLOADER;

    public static final String brand = Build.BRAND;

    public static final String device = Build.DEVICE;

    public static final String fingerprint = Build.FINGERPRINT;

    public static final String hardware = Build.HARDWARE;

    public static final String host = Build.HOST;

    public static final String buildId = Build.ID;

    public static final String manufacturer = Build.MANUFACTURER;

    public static final String model = Build.MODEL;

    public static final String product = Build.PRODUCT;

    public static final String tags = Build.TAGS;

    public static final String user = Build.USER;

    public static final int sdkInt = android.os.Build.VERSION.SDK_INT;

    public static final String display = android.os.Build.DISPLAY;

    public static final long buildTime = android.os.Build.TIME;

    public static final String radioVersion = android.os.Build.getRadioVersion();

    /**
     * Available from Lollipop on; null on older releases.
     */
    public final List<String> supportedAbis64Bit() {
        return sdkInRange(
                this,
                Build.VERSION_CODES.LOLLIPOP,
                0,
                2
        ) ? ArraysKt.toList(Build.SUPPORTED_64_BIT_ABIS) : null;
    }

    /**
     * Mask 1 drops the lower bound, so this holds up to N_MR1 inclusive and is null from O on.
     */
    public final String serial() {
        return !sdkInRange(
                this,
                0,
                Build.VERSION_CODES.N_MR1,
                1
        ) ? null : Build.SERIAL;
    }

    public final List<String> supportedAbis32Bit() {
        return sdkInRange(
                this,
                Build.VERSION_CODES.LOLLIPOP,
                0,
                2
        ) ? ArraysKt.toList(Build.SUPPORTED_32_BIT_ABIS) : null;
    }

    /**
     * Available from S on; null below.
     */
    public final Integer mediaPerformanceClass() {
        return !sdkInRange(
                this,
                Build.VERSION_CODES.S,
                0,
                2
        ) ? null : Build.VERSION.MEDIA_PERFORMANCE_CLASS;
    }

    public final String socManufacturer() {
        if (sdkInRange(this, Build.VERSION_CODES.S, 0, 2)) {
            return Build.SOC_MANUFACTURER;
        }
        return null;
    }

    public final List<String> supportedAbis() {
        // Before Lollipop, falls back to the two legacy single-ABI fields.
        if (sdkInRange(this, Build.VERSION_CODES.LOLLIPOP, 0, 2)) {
            return ArraysKt.toList(Build.SUPPORTED_ABIS);
        }
        return CollectionsKt.listOf(new String[]{Build.CPU_ABI, Build.CPU_ABI2});
    }

    public final String socModel() {
        return !sdkInRange(
                this,
                Build.VERSION_CODES.S,
                0,
                2
        ) ? null : Build.SOC_MODEL;
    }

    // Bit 1 of defaultsMask drops the lower bound, bit 2 drops the upper bound
    public static boolean sdkInRange(
            SdkVersions sdkVersions,
            int minSdk,
            int maxSdk,
            int defaultsMask
    ) {
        if ((defaultsMask & 1) != 0) {
            minSdk = Integer.MIN_VALUE;
        }
        if ((defaultsMask & 2) != 0) {
            maxSdk = Integer.MAX_VALUE;
        }
        // Compares against the SDK level read at class load, not a fresh read.
        int current = sdkInt;
        return minSdk <= current && current <= maxSdk;
    }

    // Whether the device runs at least minSdk (sdkInRange with no upper bound)
    public static boolean isSdkAtLeast(int minSdk) {
        return sdkInRange(INSTANCE, minSdk, 0, 2);
    }

    public static final SdkVersions INSTANCE =
            new SdkVersions();
}
