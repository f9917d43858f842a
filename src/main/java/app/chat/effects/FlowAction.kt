/*
 * Models the outcome of a conversation flow step as one of two variants sharing an optional new
 * access level, emitted events and supplementary actions. Ends carries a result that defaults to a
 * DEFAULT-kind value.
 */
package app.chat.effects

import app.chat.flow.ActionResult
import app.chat.flow.ConversationEvent2
import app.chat.flow.ResultKinds

sealed class FlowAction(
    open val newAccessLevel: AccessLevel?,
    open val events: List<ConversationEvent2>,
    open val supplementaryActions: List<SupplementaryAction>
) {

    data class Ends(
        override val newAccessLevel: AccessLevel? = null,
        override val events: List<ConversationEvent2> = emptyList(),
        override val supplementaryActions: List<SupplementaryAction> = emptyList(),
        val result: ActionResult<Any> = ActionResult.Value(ResultKinds.Kind.DEFAULT)
    ) : FlowAction(newAccessLevel, events, supplementaryActions)

    /**
     * followingAction has no default, so every Continues must name the action that comes next.
     */
    data class Continues(
        override val newAccessLevel: AccessLevel? = null,
        override val events: List<ConversationEvent2> = emptyList(),
        override val supplementaryActions: List<SupplementaryAction> = emptyList(),
        val followingAction: SupplementaryAction
    ) : FlowAction(newAccessLevel, events, supplementaryActions)
}
