/*
 * Static, writable slot for the Android Context; ServiceLocator reads it and throws when it is
 * still null.
 */
package com.alvotia.internal;

import android.content.Context;

public abstract class AppContextHolder
{
    public static Context context;
}
