/*
 * Connectivity source whose flow always holds true, so consumers never see a disconnected state.
 */
package app.connectivity

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal object AlwaysConnectedObserver : ConnectivityObserver {

    private val connectedState = MutableStateFlow(true)

    override fun isConnected(): Flow<Boolean> {
        return connectedState
    }
}
