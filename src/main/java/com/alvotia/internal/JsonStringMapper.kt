/*
 * Maps the input to a JSONObject, then returns its JSON text encoded as UTF-8 bytes.
 */
package com.alvotia.internal

import org.json.JSONObject

class JsonStringMapper(
    private val mapper: (Any?) -> JSONObject
) : Transformer {
    override fun transform(input: Any?): Any? = mapper(input).toString().encodeToByteArray()
}
