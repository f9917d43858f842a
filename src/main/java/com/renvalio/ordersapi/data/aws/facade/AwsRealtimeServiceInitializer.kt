/*
 * Launches two coroutines in the given scope that, when the feature check passes, feed connection
 * states and the signed-in customer id into AwsRealtimeService.
 */
package com.renvalio.ordersapi.data.aws.facade

import app.auth6.SessionProvider
import com.renvalio.experiment.fullstack.AwsRealtimeInitializerFeatureImpl as AwsRealtimeInitializerFeature
import initializers.Initializer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import realtime.mqtt.RealtimeConnectionManager

internal class AwsRealtimeServiceInitializer(
    private val awsRealtimeService: AwsRealtimeService,
    private val connectionManager: RealtimeConnectionManager,
    private val scope: CoroutineScope,
    private val awsRealtimeInitializerFeature: AwsRealtimeInitializerFeature,
    private val authStateProvider: SessionProvider
) : Initializer {
    private val serviceName: String = "awsRealtimeServiceInitializer"

    override fun initialize() {
        // Each coroutine checks the feature on its own; when it is off, that coroutine ends
        // without collecting.
        scope.launch {
            if (awsRealtimeInitializerFeature.isFeatureEnabledSafe()) {
                connectionManager.state.collect(ConnectionStateCollector(awsRealtimeService))
            }
        }

        scope.launch {
            if (awsRealtimeInitializerFeature.isFeatureEnabledSafe()) {
                // Repeated ids are dropped, so auth emissions for the same user, or staying logged
                // out as null, do not notify the service again.
                CustomerIdFlow(authStateProvider.observeAuthState())
                    .distinctUntilChanged().collect(CustomerIdCollector(awsRealtimeService))
            }
        }
    }

}
