/*
 * Describes one form input read from JSON. The JSON keys minCharacterLength and maxCharacterLength
 * bind to minLength and maxLength.
 */
package app.helpcontext.model

import com.google.gson.annotations.SerializedName

data class FormInput(
    @SerializedName("id") var id: String,
    @SerializedName("type") var type: String,
    @SerializedName("label") var label: String,
    @SerializedName("minCharacterLength") var minLength: Int,
    @SerializedName("maxCharacterLength") var maxLength: Int,
    @SerializedName("placeholder") var placeholder: String,
)
