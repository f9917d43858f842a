package app.help.deferred

import app.helpcontext.model.Action2
import app.helpcontext.model.dispatch
import app.logging3.DebugLog
import customisation.callback.ActionListener
import garleren.GarleRenApiService
import help.centre.bridge.HelpActions
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Runs a help flow's DEFERRED action: its `action` is the Consumer Help API address of the action
 * to run, which is fetched and then dispatched to the same listener. A failed fetch is logged and
 * nothing runs.
 */
class DeferredActionHandler(private val garleRenApiService: GarleRenApiService) {

    suspend fun handle(action: Action2, listener: HelpActions) {
        val next = suspendCoroutine<Action2?> { continuation ->
            garleRenApiService.fetchDeferredAction(
                action.action,
                object : ActionListener {
                    override fun onAction(action: Action2) = continuation.resume(action)

                    override fun onError(code: Int, reason: String) {
                        DebugLog.logTrace("Deferred help action failed: $code $reason")
                        continuation.resume(null)
                    }
                },
            )
        }
        next?.dispatch(listener)
    }
}
