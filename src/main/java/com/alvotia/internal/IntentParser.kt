package com.alvotia.internal

import android.content.Intent
import android.os.BatteryManager

/**
 * Reads the sticky battery broadcast that BatteryStatus registers for (IntentDataProvider's lazy status): the
 * charge in percent, or null when the broadcast carries no level.
 */
internal object IntentParser {
    fun parse(intent: Intent): Int? {
        val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        return if (level < 0 || scale <= 0) null else level * 100 / scale
    }
}
