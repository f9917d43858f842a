package com.renvalio.helpcentre

import app.di.BackendAppTest
import app.helpcontext.model.ActionType2
import app.helpcontext.model.DisplayTextAndActionsData
import app.helpcontext.model.dispatch
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpActionViewModel
import com.renvalio.helpcentre.ui.helpcentre.viewmodel.HelpFlowState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * an order-issue flow runs to its end through the help centre's action view model from the
 * app's own component, against the Consumer Help API's flows of the backend (help-centre.json): the
 * flow's first step, its report action posted (the backend keeps what was sent) and answered with the
 * closing step, whose action ends the flow. (The help centre's screen, which shows these steps, is
 * still out of the build.)
 */
@RunWith(RobolectricTestRunner::class)
class HelpOrderIssueFlowTest : BackendAppTest() {

    @Test
    fun theLateOrderFlowRunsToItsEnd() {
        validateNetwork()
        val flow = viewModelProvider()[HelpActionViewModel::class.java]

        flow.valnorenGet("help-flows/late-order")
        val first = step(flow, "Sorry your order is running late")
        assertEquals("Late order", first.header)

        // The step's report action, dispatched as the screen's buttons dispatch it.
        first.actions.single { it.type == ActionType2.VALNOREN_POST }.dispatch(flow)
        val last = step(flow, "Thanks, we are on it")
        val sent = backend!!.receivedHelpFlowSubmissions().single()
        assertEquals("late-order", sent["flow"].asString)
        assertEquals("late", sent["reason"].asString)

        last.actions.single { it.type == ActionType2.END_FLOW }.dispatch(flow)
        waitUntil("the flow ended") { flow.helpFlowActionData.value == HelpFlowState.Hidden }
    }

    /** Waits for the flow to show the text-and-actions step titled [title] and returns it. */
    private fun step(flow: HelpActionViewModel, title: String): DisplayTextAndActionsData {
        waitUntil("the step \"$title\"") {
            ((flow.helpFlowActionData.value as? HelpFlowState.FlowStep)?.displayData as? DisplayTextAndActionsData)?.title == title
        }
        return (flow.helpFlowActionData.value as HelpFlowState.FlowStep).displayData as DisplayTextAndActionsData
    }
}
