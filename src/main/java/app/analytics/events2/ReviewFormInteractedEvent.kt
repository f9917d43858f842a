/*
 * Builds the review form interaction analytics event for the Core team from an order context, a
 * component context and any number of form field contexts.
 */
package app.analytics.events2

import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.ContextFormFieldV1_0_0
import com.privomex.analytics.model.cust.ContextOrderV1_0_3
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * Contexts are order, component, then the form fields in list order, and an empty
 * formFieldContexts leaves just two. Being a data class, equality and copy use these three private
 * properties.
 */
data class ReviewFormInteractedEvent(
    private val orderContext: ContextOrderV1_0_3,
    private val componentContext: ContextComponentV1_0_1,
    private val formFieldContexts: List<ContextFormFieldV1_0_0>
) : SimpleEvent(
    schema = "iglu:jet.cust.afterorder/reviewFormField_engage/jsonschema/1-0-0",
    team = Team.Core,
    contexts = listOf(orderContext, componentContext) + formFieldContexts
) {
    /**
     * The empty companion gives companion extension functions a receiver.
     */
    companion object
}
