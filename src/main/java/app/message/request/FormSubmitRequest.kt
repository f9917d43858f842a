/*
 * Submits a filled-in message form. The form id goes into the endpoint path, while the body
 * carries the message id and one entry for each form item with its input values.
 */
package app.message.request

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.toRequestBody
import com.sendbird.android.auth.internal.utils.toJsonArray
import app.messageform.MessageForm
import endpoint.ApiEndpoint
import app.api.request.ChannelRequest
import okhttp3.RequestBody

internal class FormSubmitRequest (
    private val messageId: Long,
    private val messageForm: MessageForm
): ChannelRequest {

    private val url: String =
        ApiEndpoint.FORMS_FORMID_SUBMIT.publicUrl().format(messageForm.id)

    override fun getUrl(): String = url

    override fun isSessionKeyRequired(): Boolean = false

    override fun toRequestBody(): RequestBody {

        val itemsJson = JsonArray()

        // Items keep form order. An item with null inputValues is sent with an empty values array,
        // so every item appears: A with ["x"] and B with null give [{A,["x"]},{B,[]}].
        messageForm.items.forEach { item ->

            val valuesJson = item.inputValues
                ?.let { it.toJsonArray() }
                ?: emptyList<String>().toJsonArray()

            val itemJson = JsonObject().apply {
                addProperty("form_item_id", item.id)
                add("values", valuesJson)
            }

            itemsJson.add(itemJson)
        }

        return JsonObject().apply {
            addProperty("message_id", messageId)
            add("items", itemsJson)
        }.toRequestBody()
    }
}
