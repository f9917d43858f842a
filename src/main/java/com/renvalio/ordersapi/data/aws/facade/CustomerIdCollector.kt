/*
 * Reacts to each customer id it receives, including null, by logging it and telling
 * AwsRealtimeService the id changed; the id itself is not passed to the service.
 */
package com.renvalio.ordersapi.data.aws.facade

import kotlinx.coroutines.flow.FlowCollector
import app.logging3.DebugLog

class CustomerIdCollector(
    private val realtimeService: AwsRealtimeService
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        handleCustomerId(value)
    }

    private suspend fun handleCustomerId(customerId: String?) {
        DebugLog.logVerbose("AWS MQTT Logs", "Auth state changed. New customer ID: $customerId")
        realtimeService.onCustomerIdChanged()
    }
}
