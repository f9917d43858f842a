package com.alvotia.internal

import android.media.MediaDrm
import function.Lambda1

/**
 * Reads the "deviceUniqueId" property of a [MediaDrm] and encodes it.
 */
object DeviceUniqueIdReader : Lambda1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return Base64Codec.encodeToString(
            2,
            (p1 as MediaDrm).getPropertyByteArray("deviceUniqueId")
        )
    }
}
