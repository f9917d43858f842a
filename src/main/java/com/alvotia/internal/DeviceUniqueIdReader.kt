package com.alvotia.internal

import android.media.MediaDrm
import kotlin.Function1 as Lambda1

/**
 * Reads the "deviceUniqueId" property of a [MediaDrm] and encodes it.
 */
object DeviceUniqueIdReader : Lambda1 {
    override fun invoke(p1: Any?): Any? {
        return Hashing.encodeToString(
            2,
            (p1 as MediaDrm).getPropertyByteArray("deviceUniqueId")
        )
    }
}
