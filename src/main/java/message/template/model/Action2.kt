/*
 * Models a serializable template action, whose type defaults to Web, and binds a view's clicks so
 * they pass the view, this action and the message to a given handler.
 */
package message.template.model

import android.view.View
import app.messageform.BaseMessage
import app.ui.action.ViewActionHandler
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Message Card elementler işlem/aksiyon modeller
 * */
@Serializable
@SerialName("com.sendbird.message.template.model.Action")
data class Action2(
    val type: ActionType2 = ActionType2.Web,
    val data: String,
    val alterData: String? = null,
    val internalData: InternalData? = null
) {

    fun bindClick(
        view: View,
        message: BaseMessage,
        onTemplateActionHandler: ViewActionHandler<BaseMessage>?
    ) {
        // A null handler leaves the view's click listener untouched.
        if (onTemplateActionHandler != null) {
            view.setOnClickListener {
                onTemplateActionHandler.onAction(it, this, message)
            }
        }
    }

    /**
     * Prints under the name Action.
     */
    override fun toString(): String =
        "Action(type=$type, data=$data, alterData=$alterData, internalData=$internalData)"
}
