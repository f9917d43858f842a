package com.alvotia.internal

import org.json.JSONArray
import org.json.JSONObject

/**
 * The upload body's JSON form that SdkBootstrap hands HttpPoster (through JsonStringMapper): the
 * batch EventBatchUploader posts, its request objects in one array under the SDK's hidden key.
 */
internal object ExtraFieldSource : (Any?) -> JSONObject {
    private val requestsKey: String by lazy { CryptoUtil.openDecoded(ByteArray(0)) }

    override fun invoke(body: Any?): JSONObject =
        JSONObject().put(requestsKey, JSONArray((body as WifiScanList).scanResults))
}
