/*
 * Opens a MediaDrm session for the class's fixed scheme UUID and runs a caller-supplied function
 * on it. The function's result is returned as a String, and the session is always released
 * afterwards. Any failure gives null, including an unsupported scheme, an exception in the
 * function or a non-String result.
 */
package com.alvotia.internal;

import android.media.MediaDrm;

import java.util.UUID;

import kotlin.jvm.functions.Function1;

public final class MediaDrmReader
{
    public static final UUID widevineUuid;
    
    static {
        widevineUuid = new UUID(-1301668207276963122L, -6645017420763422227L);
    }
    
    public static String readDrmString(final Function1 step) {
        MediaDrm drm = null;
        try {
            drm = new MediaDrm(MediaDrmReader.widevineUuid);
            // The cast throws ClassCastException if the function returns something other than a
            // String; the outer catch turns that into null.
            final String result = (String)step.invoke(drm);
            try {
                if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 28, 0, 2)) {
                    drm.release();
                }
                else {
                    drm.release();
                }
            }
            catch (Throwable ignored) {
            }
            return result;
        }
        catch (Throwable t) {
            try {
                if (SdkVersions.sdkInRange(SdkVersions.INSTANCE, 28, 0, 2)) {
                    // drm is still null if the MediaDrm constructor threw, so release is attempted
                    // only when a session exists.
                    if (drm != null) {
                        drm.release();
                    }
                }
                else if (drm != null) {
                    drm.release();
                }
            }
            catch (Throwable ignored) {
            }
            return null;
        }
    }
}
