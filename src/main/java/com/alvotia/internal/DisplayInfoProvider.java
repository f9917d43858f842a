package com.alvotia.internal;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;

import kotlin.Lazy;
import kotlin.Result;
import kotlin.ResultKt;

public final class DisplayInfoProvider implements AsyncRequest {

    public final Lazy lazyName;
    public final DisplayInfo context;

    public DisplayInfoProvider(DisplayInfo displayInfo) {
        this.context = displayInfo;
        this.lazyName = kotlin.LazyKt.lazy(LazyStringSupplier4.INSTANCE);
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final String getIdentifier() {
        return (String) this.lazyName.getValue();
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final boolean isSupported() {
        return true;
    }

    @Override // com.alvotia.internal.AsyncRequest
    public final void execute(RequestParams emitter, RequestContinuation continuation) {
        Object result;
        try {
            DisplayInfo displayInfo = this.context;
            Float density = null;
            String displayId = null;
            // A display failure is caught here so the other fields are still reported. A null
            // display gives the string "null", not a null id.
            try {
                Display display = (Display) displayInfo.displayLazy.getValue();
                displayId = String.valueOf(display != null ? Integer.valueOf(display.getDisplayId()) : null);
            } catch (Throwable th) {
                // the display id stays null
            }
            String screenSize = this.context.getScreenSize();
            Integer densityDpi = this.context.getDensityDpi();
            // Without Resources, a fresh DisplayMetrics supplies the density instead of leaving it
            // null.
            try {
                Resources resources = this.context.context.getResources();
                density = (resources != null ? resources.getDisplayMetrics() : new DisplayMetrics()).density;
            } catch (Throwable th) {
                // the density stays null
            }
            DeviceInfo2 deviceInfo2 = new DeviceInfo2(displayId, screenSize, densityDpi, density);
            String key = (String) StringTable.displayInfoKey.getValue();
            result = new FieldUpdate(key, deviceInfo2);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        ResultDispatcher.dispatch(result, continuation);
    }
}
