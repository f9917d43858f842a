/*
 * Converts a TimedRecord2 into a new JSONObject that holds its key and creation time, plus the
 * expiry when one is set; the companion shares one instance.
 */
package com.alvotia.internal

import function.Lambda1
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

class SnackbarCallback : Lambda<JSONObject>(1), Lambda1<TimedRecord2, JSONObject> {
    override fun invoke(o: TimedRecord2): JSONObject = JSONObject().apply {
        put(FieldNames.FIELD_A, o.key)
        put(FieldNames.FIELD_B, o.createdAt)
        // A null expiresAt leaves FIELD_C out of the object entirely rather than storing a JSON
        // null.
        o.expiresAt?.let { put(FieldNames.FIELD_C, it) }
    }

    companion object {
        @JvmField
        val instance = SnackbarCallback()
    }
}
