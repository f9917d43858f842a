package com.alvotia.internal

import org.json.JSONObject
import kotlin.text.q_2

class JsonStringMapper(
    private val mapper: (Any?) -> JSONObject
) : Transformer {
    override fun transform(input: Any?): Any? = q_2.I(mapper(input).toString())
}
