/*
 * Describes one input field of a message form and checks text entered for it. fromJson reads the
 * field's identity, style, validators and any prefilled answers; the style carries the layout, the
 * choice options and an answer count with max and min. validate runs one entered string through
 * every validator in order, and MessageForm.isValid calls it for each value in inputValues of a
 * required item. Prefilled answers stay private and are exposed only through resolveValues.
 */
package app.messageform

import com.google.gson.JsonObject
import com.sendbird.android.auth.internal.utils.getBooleanOrNull
import com.sendbird.android.auth.internal.utils.getIntOrNull
import com.sendbird.android.auth.internal.utils.getJsonObjectListOrNull
import com.sendbird.android.auth.internal.utils.getJsonObjectOrNull
import com.sendbird.android.auth.internal.utils.getLongOrNull
import com.sendbird.android.auth.internal.utils.getStringListOrNull
import com.sendbird.android.auth.internal.utils.getStringOrNull
import com.sendbird.android.internal.message.DecimalRangeValidator
import com.sendbird.android.internal.message.EmailValidator
import com.sendbird.android.internal.message.FormItemValidator
import com.sendbird.android.internal.message.IntegerRangeValidator
import com.sendbird.android.internal.message.LengthValidator
import com.sendbird.android.internal.message.PhoneValidator
import com.sendbird.android.internal.message.RegexValidator

class MessageFormItem(
    val id: Long,
    val name: String?,
    val required: Boolean?,
    val sortOrder: Int?,
    val placeholder: String?,
    val style: MessageFormStyle?,
) {
    /**
     * When built by fromJson, layout and resultCount are never null, even though the types allow
     * it.
     */
    class MessageFormStyle(
        val layout: InputType?,
        val options: List<String>?,
        val defaultOptions: List<String>?,
        val resultCount: MessageFormResultCount?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MessageFormStyle) return false

            if (layout != other.layout) return false
            if (options != other.options) return false
            if (defaultOptions != other.defaultOptions) return false
            if (resultCount != other.resultCount) return false

            return true
        }

        /**
         * Null fields hash as 0, which matches equals treating two nulls as equal.
         */
        override fun hashCode(): Int {
            var result = layout?.hashCode() ?: 0
            result = 31 * result + (options?.hashCode() ?: 0)
            result = 31 * result + (defaultOptions?.hashCode() ?: 0)
            result = 31 * result + (resultCount?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "MessageFormStyle(layout=$layout, options=$options, defaultOptions=$defaultOptions, resultCount=$resultCount)"
        }

        companion object {
            /**
             * Every key is optional here; absent option lists stay null.
             */
            fun fromJson(obj: JsonObject): MessageFormStyle {
                val layout = InputType.fromValue(obj.getStringOrNull("layout"))
                val options = obj.getStringListOrNull("options")
                val defaultOptions = obj.getStringListOrNull("default_options")
                // A missing "result_count" object yields max 0 and min 0 rather than null.
                val resultCount = MessageFormResultCount.fromJson(obj.getJsonObjectOrNull("result_count"))

                return MessageFormStyle(layout, options, defaultOptions, resultCount)
            }
        }
    }

    enum class InputType(val value: String) {
        TEXT("text"),
        TEXTAREA("textarea"),
        NUMBER("number"),
        PHONE("phone"),
        EMAIL("email"),
        CHIP("chip");

        companion object {
            /**
             * Matches case-insensitively and falls back to TEXT: "Email" gives EMAIL, while "date"
             * or null gives TEXT.
             */
            fun fromValue(inputType: String?): InputType {
                return values().firstOrNull {
                    it.value.equals(inputType, ignoreCase = true)
                } ?: TEXT
            }
        }
    }

    class MessageFormResultCount(
        val max: Int,
        val min: Int,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MessageFormResultCount) return false

            if (max != other.max) return false
            if (min != other.min) return false

            return true
        }

        override fun hashCode(): Int {
            var result = max.hashCode()
            result = 31 * result + min.hashCode()
            return result
        }

        override fun toString(): String {
            return "MessageFormResultCount(max=$max, min=$min)"
        }

        companion object {
            /**
             * Each bound missing from the object, or the whole object being null, becomes 0, so
             * {"max": 3} gives max 3 and min 0.
             */
            fun fromJson(obj: JsonObject?): MessageFormResultCount {
                val max = obj?.getIntOrNull("max") ?: 0
                val min = obj?.getIntOrNull("min") ?: 0
                return MessageFormResultCount(max, min)
            }
        }
    }

    /**
     * Null when the JSON has no "validators" array; validate treats null and empty the same way
     * and passes every value.
     */
    var validators: List<FormItemValidator<*>>? = null // initialized in fromJson()
    /**
     * Single prefilled answer from "value", read only through resolveValues.
     */
    private var value: String? = null // initialized in fromJson()
    private var values: List<String>? = null // initialized in fromJson()
    /**
     * Set from outside after parsing; MessageForm.isValid treats null as not answered and an empty
     * list as answered.
     */
    var inputValues: List<String>? = null

    fun hasInputValues(): Boolean {
        return inputValues != null
    }

    fun resolveValues(): List<String>? {
        // Prefers a non-empty "values" list and otherwise wraps "value". Values [] with value "a"
        // gives ["a"]; values ["x","y"] gives those two; both missing gives null.
        return if (values.isNullOrEmpty() == false) values else value?.let { listOf(it) }
    }

    /**
     * Checks a single entered string, not the whole inputValues list; MessageForm.isValid loops
     * over the list.
     */
    fun validate(value: String): Boolean {
        val validators = this.validators
        if (validators == null || validators.isEmpty()) {
            return true
        }

        for (validator in validators) {
            // The integer and decimal validators need the text parsed first. Unparseable text fails the whole item, so
            // "12.5" fails the integer check but parses as a decimal. Validator types not listed here always
            // pass.
            val result = when (validator) {
                is IntegerRangeValidator -> validator.validate(value.toLongOrNull() ?: return false)
                is DecimalRangeValidator -> validator.validate(value.toDoubleOrNull() ?: return false)
                is LengthValidator -> validator.validate(value)
                is RegexValidator -> validator.validate(value)
                is EmailValidator -> validator.validate(value)
                is PhoneValidator -> validator.validate(value)
                else -> true
            }

            // The first failing validator ends the check, so a value passes only if every
            // validator accepts it.
            if (result == false) {
                return false
            }
        }

        return true
    }

    /**
     * Validators, prefilled answers and inputValues are left out, so two items with the same
     * definition are equal whatever the user entered. MessageForm.equals inherits this through its
     * items list.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageFormItem) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (required != other.required) return false
        if (sortOrder != other.sortOrder) return false
        if (placeholder != other.placeholder) return false
        if (style != other.style) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (required?.hashCode() ?: 0)
        result = 31 * result + (sortOrder?.hashCode() ?: 0)
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        result = 31 * result + (style?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MessageFormItem(id=$id, name=$name, required=$required, sortOrder=$sortOrder, placeholder=$placeholder, style=$style)"
    }

    companion object {
        /**
         * A missing "id" or "name" gives null, and MessageForm.fromJson then drops that item;
         * every other key is optional.
         */
        fun fromJson(obj: JsonObject): MessageFormItem? {
            val id = obj.getLongOrNull("id") ?: return null
            val name = obj.getStringOrNull("name") ?: return null
            val sortOrder = obj.getIntOrNull("sort_order")
            val required = obj.getBooleanOrNull("required")
            val placeholder = obj.getStringOrNull("placeholder")
            val style = obj.getJsonObjectOrNull("style")?.let { MessageFormStyle.fromJson(it) }
            // Validator entries that FormItemValidator.fromJson maps to null are dropped; the rest keep their order.
            val validators = obj.getJsonObjectListOrNull("validators")?.mapNotNull { stringVal -> FormItemValidator.fromJson(stringVal) }
            val value = obj.getStringOrNull("value")
            val values = obj.getStringListOrNull("values")

            val messageFormItem = MessageFormItem(id, name, required, sortOrder, placeholder, style)
            if (validators != null) {
                messageFormItem.validators = validators
            }
            // Value and values are assigned only when present, so absent keys leave them null and
            // resolveValues falls through to null.
            if (value != null) {
                messageFormItem.value = value
            }
            if (values != null) {
                messageFormItem.values = values
            }

            return messageFormItem
        }
    }
}
