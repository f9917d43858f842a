/*
 * Contract for modules that have an active flag, a priority and context initialization.
 */
package com.alvotia.internal;

import android.content.Context;

import org.json.JSONException;

public interface SdkModule {
    boolean isActive();
    int getPriority();
    void initialize(final Context context) throws JSONException;
}
