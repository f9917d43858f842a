package com.renvalio.pushnotificationprompt.compose

import android.content.Intent

/**
 * Decides how the opt-in screen's allow button asks for the notification permission: the state of
 * the request, and the action that follows from it.
 */
interface PermissionPolicy {

    val state: State

    /**
     * Nothing asked yet (Idle): the system permission dialog is shown.
     */
    fun action(): Action = when (state) {
        State.Idle -> Action.SystemPrompt
    }

    sealed interface State {
        data object Idle : State
    }

    sealed interface Action {
        data object SystemPrompt : Action

        data class OpenSettings(val intent: Intent) : Action
    }
}
