package com.alvotia.internal

import org.json.JSONObject

// The request bodies of one upload (EventBatchUploader builds it from its payloads' JSON).
data class WifiScanList(val scanResults: ArrayList<JSONObject>)
