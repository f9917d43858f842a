package com.garsatia.core.util.encoderdecoder

import kotlinx.serialization.json.Json

/**
 * The device-fingerprint SDK's JSON set-up: one configuration for the payloads it writes (nulls
 * and defaults kept) and one for the answers it reads (unknown keys ignored).
 */
object JsonEncoder {
    private val encoding = Json {
        encodeDefaults = true
        explicitNulls = true
    }

    private val decoding = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    fun forEncoding(): Json = encoding

    fun forDecoding(): Json = decoding
}
