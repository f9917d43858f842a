/*
 * Models a conversation's form fields as a sealed hierarchy that kotlinx.serialization encodes
 * polymorphically, choosing the Text, Email or Select subtype by its serial name.
 */
package app.chat.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A form field in a conversation; subtypes are told apart by their serial name. */
@Serializable
@SerialName("zendesk.conversationkit.android.model.Field")
sealed class ConversationField(private val fieldType: FieldType) {
    /**
     * Each subtype overrides id and label in its constructor, so code holding only a
     * ConversationField can read them without a type check.
     */
    abstract val id: String
    abstract val label: String

    /**
     * Text holds the entered value in text, alongside minSize and maxSize.
     */
    @Serializable
    @SerialName("text")
    data class Text(
        override val id: String,
        val name: String,
        override val label: String,
        val placeholder: String,
        val minSize: Int,
        val maxSize: Int,
        val text: String
    ) : ConversationField(FieldType.TEXT)

    @Serializable
    @SerialName("email")
    data class Email(
        override val id: String,
        val name: String,
        override val label: String,
        val placeholder: String,
        val email: String
    ) : ConversationField(FieldType.EMAIL)

    /**
     * Select keeps the offered options apart from select, the chosen ones.
     */
    @Serializable
    @SerialName("select")
    data class Select(
        override val id: String,
        val name: String,
        override val label: String,
        val placeholder: String,
        val options: List<FieldOption>,
        val selectSize: Int,
        val select: List<FieldOption>
    ) : ConversationField(FieldType.SELECT)
}
