/*
 * Bundles the connection status and activity flags that StateMachine.update reads each tick.
 */
package vm

import com.privomex.assistant.sdk.ui.realtime.ConnectionState

internal data class EntityInputs(
    val sessionStatus: ConnectionState,
    val isWorking: Boolean,
    val userTalking: Boolean,
    val aiTalking: Boolean,
)
