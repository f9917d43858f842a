/*
 * States of a help flow view: hidden, loading, one step's display data (optionally modal), or an
 * unhandled error with code and reason.
 */
package com.renvalio.helpcentre.ui.helpcentre.viewmodel

import app.helpcontext.model.DisplayData

internal sealed class HelpFlowState {
    data object Hidden : HelpFlowState()
    data object Loading : HelpFlowState()
    data class FlowStep(val displayData: DisplayData, val isModal: Boolean = false) : HelpFlowState()
    data class UnhandledError(val code: Int, val reason: String) : HelpFlowState()
}
