/*
 * Looks up the system audio service once from the given Context and keeps it in a public final
 * field for other code.
 */
package com.alvotia.internal;

import android.content.Context;
import android.media.AudioManager;

public final class AudioHelper
{
    public final AudioManager audioManager;

    public AudioHelper(Context context)
    {
        audioManager = (AudioManager)context.getSystemService("audio");
    }
}
