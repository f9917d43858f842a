package com.garsatia.core.util.encoderdecoder.json

import com.garsatia.core.util.encoderdecoder.JsonEncoder
import kotlinx.serialization.json.Json

/** The device-fingerprint SDK's JSON for its worker data. */
object JsonProvider {
    fun get(): Json = JsonEncoder.forEncoding()
}
