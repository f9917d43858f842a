/*
 * Converts form fields between the REST model and the chat model in both directions.
 * toConversationField picks a Text, Email or Select ConversationField from the field's type string
 * and fills absent optional values with defaults. toFieldData turns a ConversationField back into
 * the matching FieldData for the API.
 */
package app.chat.model

import rest.model.Field
import rest.model.FieldData
import rest.model.FieldOptionData

/**
 * Converts a rest.model.Field to a ConversationField
 */
fun Field.toConversationField(): ConversationField? {
    // Any resolved type other than the three handled below falls to the else branch and returns
    // null, so callers get no field for unrecognized types.
    val fieldType = FieldType.fromValue(type)
    return when (fieldType) {
        // Absent limits default to a minimum of 1 and a maximum of 128; for example, a field with
        // neither minLength nor maxLength becomes a Text with minSize 1 and maxSize 128.
        FieldType.TEXT -> ConversationField.Text(
            id = id,
            name = name,
            label = label,
            placeholder = placeholder ?: "",
            minSize = minLength ?: 1,
            maxSize = maxLength ?: 128,
            text = pattern ?: ""
        )
        FieldType.EMAIL -> ConversationField.Email(
            id = id,
            name = name,
            label = label,
            placeholder = placeholder ?: "",
            email = emailPattern ?: ""
        )
        // Both options and extraOptions are copied into FieldOption lists, which are empty when
        // the source is null; selectSize is 1 when minSelections is null.
        FieldType.SELECT -> ConversationField.Select(
            id = id,
            name = name,
            label = label,
            placeholder = placeholder ?: "",
            options = options?.map { selectOption -> FieldOption(
                name = selectOption.name,
                label = selectOption.label
            ) } ?: emptyList(),
            selectSize = minSelections ?: 1,
            select = extraOptions?.map { selectOption -> FieldOption(
                name = selectOption.name,
                label = selectOption.label
            ) } ?: emptyList()
        )
        else -> null
    }
}

/**
 * Converts a ConversationField to a rest.model.FieldData for the API
 */
fun ConversationField.toFieldData(): FieldData {
    // There is no else branch, so ConversationField must be sealed with exactly these subclasses;
    // a Select sends only its options, not its select list.
    return when (this) {
        is ConversationField.Text -> FieldData.Text(
                id = this.id,
                name = this.name,
                label = this.label,
                value = this.text
        )
        is ConversationField.Email -> FieldData.Email(
                id = this.id,
                name = this.name,
                label = this.label,
                value = this.email
        )
        is ConversationField.Select -> FieldData.Select(
                id = this.id,
                name = this.name,
                label = this.label,
                options = this.options.map { conversationOption -> FieldOptionData(
                        name = conversationOption.name,
                        label = conversationOption.label
                ) }
        )
    }
}
