/*
 * Holds a form definition parsed from JSON together with its items, checks whether the user's
 * entered values satisfy the required items, and reports whether the form was submitted. fromJson
 * sets the two private state fields after construction, and isSubmitted reads them.
 */
package app.messageform

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getBooleanOrNull
import com.sendbird.android.auth.internal.utils.getIntOrNull
import com.sendbird.android.auth.internal.utils.getJsonObjectListOrNull
import com.sendbird.android.auth.internal.utils.getLongOrNull
import com.sendbird.android.auth.internal.utils.getStringOrNull

class MessageForm(
    val id: Long,
    val name: String,
    val version: Int,
    val items: List<MessageFormItem>,
) {
    /**
     * Taken from "is_submitted"; it stays null when the key is absent, which lets isSubmitted fall
     * back to noValues.
     */
    private var submitted: Boolean? = null

    // true when every item in the source JSON carried a "values" entry
    private var noValues: Boolean = false

    /**
     * After this, every required item counts as unanswered, so isValid returns false until
     * inputValues are set again.
     */
    fun clearItemValues() {
        for (item in items) {
            item.inputValues = null
        }
    }

    /**
     * A form with no items, or with no required ones, is valid, since optional items are never
     * checked. A required item with inputValues = [] passes, while one with inputValues = null
     * fails.
     */
    fun isValid(): Boolean {
        if (items.isEmpty()) return true

        for (item in items) {
            if (item.required != true) continue
            if (!item.hasInputValues()) return false

            val values = item.inputValues ?: return false
            if (values.isEmpty()) continue

            for (value in values) {
                if (!item.validate(value)) return false
            }
        }

        return true
    }

    /**
     * Example: with no "is_submitted" key and an empty items array, all{} is true, so this returns
     * true.
     */
    fun isSubmitted(): Boolean {
        return submitted ?: noValues
    }

    /**
     * Compares only id, name, version and items, so two forms that differ only in submission state
     * are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageForm) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (version != other.version) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + version.hashCode()
        result = 31 * result + items.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessageForm(id=$id, name=$name, version=$version, items=$items)"
    }

    companion object {
        fun fromJson(obj: JsonObject): MessageForm? {
            val id = obj.getLongOrNull("id") ?: return null
            val name = obj.getStringOrNull("name") ?: return null
            val items = obj.getJsonObjectListOrNull("items") ?: return null
            // Computed over the raw items before unparseable ones are dropped below, so a dropped
            // item still counts here.
            val noValues = items.all { submitItem -> submitItem.asJsonObject.has("values") }

            val messageFormItems = items.mapNotNull { obj -> MessageFormItem.fromJson(obj) }
            // A missing version defaults to 1.
            val version = obj.getIntOrNull("version") ?: 1
            val submitted = obj.getBooleanOrNull("is_submitted")

            return MessageForm(id, name, version, messageFormItems).apply {
                this@apply.submitted = submitted
                this@apply.noValues = noValues
            }
        }
    }
}
