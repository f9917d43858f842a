/*
 * Turns a LongPair2 into a JSONObject, each present component stored as a long under its
 * KeyConstants key.
 */
package com.alvotia.internal

import function.Lambda1

import org.json.JSONObject

internal object LongPairToJsonConverter : Lambda1<LongPair2, JSONObject> {
    override fun invoke(p1: LongPair2): JSONObject {
        val wh = p1
        val s = KeyConstants.keyA
        return JSONObject().apply {
            // A null component adds no key, so a pair with both null gives an empty object.
            wh.first?.let { put(s, it.toLong()) }
            wh.second?.let { put(KeyConstants.keyB, it.toLong()) }
        }
    }
}
