package com.alvotia.internal;

import android.content.Context;
import android.content.res.Resources;
import android.hardware.display.DeviceProductInfo;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.view.WindowMetrics;

import kotlin.Lazy;

public final class DisplayInfo {
    public final Context context;
    public final WindowManager windowManager;
    public final Lazy displayLazy;

    public DisplayInfo(Context ctx) {
        this.context = ctx;
        this.windowManager = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);

        this.displayLazy = kotlin.LazyKt.lazy(
                new DefaultDisplayGetter(this));
    }

    public final String getDisplayName() {
        String result = null;
        try {
            Display display = (Display) displayLazy.getValue();

            result = display != null ? display.getName() : null;
        } catch (Throwable ignored) {
        }

        return result;
    }

    public final String getScreenSize() {
        try {
            if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 30, 0, 2)) {
                int w;
                int h;
                final WindowMetrics metrics = windowManager.getMaximumWindowMetrics();
                h = metrics.getBounds().height();
                w = metrics.getBounds().width();

                return String.format("%s%s", h, w);
            }

            DisplayMetrics metrics = new DisplayMetrics();
            Display display = (Display) displayLazy.getValue();

            if (display != null) {
                display.getRealMetrics(metrics);
            }

            return metrics.heightPixels +
                    "" +
                    metrics.widthPixels;

        } catch (Throwable ignored) {
            return null;
        }
    }

    public final Integer getDensityDpi() {
        Integer densityDpi;
        try {
            final Resources resources = context.getResources();
            final DisplayMetrics metrics = resources != null ? resources.getDisplayMetrics() : new DisplayMetrics();
            densityDpi = metrics.densityDpi;
        } catch (Throwable ignored) {
            densityDpi = null;
        }

        return densityDpi;
    }

    public final String getManufacturerId() {
        String result = null;
        try {
            if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 31, 0, 2)) {
                Display display = (Display) displayLazy.getValue();
                DeviceProductInfo deviceProductInfo = display != null ?
                        display.getDeviceProductInfo() : null;

                result = deviceProductInfo != null ?
                        deviceProductInfo.getManufacturerPnpId() : null;
            }
        } catch (Throwable ignored) {
        }

        return result;
    }

    public final String getProductName() {
        String result = null;
        try {
            if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 31, 0, 2)) {
                Display display = (Display) displayLazy.getValue();
                DeviceProductInfo deviceProductInfo = display != null ?
                        display.getDeviceProductInfo() : null;

                result = deviceProductInfo != null ?
                        deviceProductInfo.getName() : null;
            }
        } catch (Throwable ignored) {
        }

        return result;
    }

}
