// Stand-in for Braintree's Android SDK device data collector (no registry serves Braintree 5): the
// device data is a correlation id made here.
package com.braintreepayments.api.datacollector

import android.content.Context
import java.util.UUID

class DataCollector(context: Context, authorization: String) {
    fun collectDeviceData(context: Context, request: DataCollectorRequest, callback: (DataCollectorResult) -> Unit) {
        callback(DataCollectorResult.Success("{\"correlation_id\":\"${UUID.randomUUID()}\"}"))
    }
}

class DataCollectorRequest(val hasUserLocationConsent: Boolean)

sealed class DataCollectorResult {
    class Success(val deviceData: String) : DataCollectorResult()
    class Failure(val error: Exception) : DataCollectorResult()
}
