package com.renvalio.ordersapi.data.aws.facade

import app.auth6.AuthState
import app.auth6.userDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps each auth state to the logged-in user's id, or null when not logged in.
class CustomerIdFlow(private val source: Flow<AuthState>) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        // Emits once per auth state, repeats included. Deduplication is left to the collector's
        // caller.
        source.collect { authState ->
            val customerId = (authState as? AuthState.LoggedIn)?.userDetails?.platformUserId
            collector.emit(customerId)
        }
    }
}
