/*
 * Renders a help-form text input that can animate in and out, and defines an order-history record
 * that can be passed through a Parcel. The composable turns its plain parameters into the input's
 * label, keyboard options, error state, field type and optional soft character limit. It then
 * forwards every edit to the caller's onValueChange. A fixed spacer follows the input, plus an
 * optional divider and a second spacer. The record writes its nine fields to a Parcel, and its
 * Creator reads them back in the same order.
 */
package helpcentre.form.compose

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import app.helpcentre.resources.StringIds
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.CharacterLimit
import com.privomex.pie2.components.AssistiveTextData
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.TextFieldType
import app.theme3.JetThemeValues

/**
 * When visible turns false, the whole column animates out, including the spacers and the divider,
 * rather than being removed at once.
 */
@Composable
internal fun FormTextInputField(modifier: Modifier = Modifier,
                                placeholder: String = "",
                                label: String = "",
                                helperText: String = "",
                                lines: Int = 1,
                                @StringRes errorMessageRes: Int = 0,
                                showDivider: Boolean = false,
                                maxCharacters: Int = Int.MAX_VALUE,
                                hasCharacterLimit: Boolean = false,
                                keyboardType: KeyboardType = KeyboardType.Text,
                                visible: Boolean = true,
                                imeAction: ImeAction = ImeAction.Next,
                                onValueChange: (String) -> Unit) {
    AnimatedVisibility(visible = visible) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This is read here because stringResource can only be called during composition, and
            // the over-limit lambda below is not composable.
            val longerString = stringResource(StringIds.help_form_error_message_too_long)
            // Height is capped at 24dp per line
            val inputModifier = modifier
                .fillMaxWidth()
                .heightIn(max = (lines * 24).dp)
                .testTag("TAG_FORM_INPUT")
            val pieKeyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = imeAction
            )
            // An errorMessageRes of 0 means no error. Any other value is resolved during
            // composition and shown as the error message, so it must be a valid string resource
            // id.
            val inputState = when (errorMessageRes != 0) {
                true -> ButtonState2.Error(stringResource(errorMessageRes))
                else -> ButtonState2.Enabled
            }
            val inputLabel = ContentLabel.FormLabel(data = FormLabelData(text = label))
            // Only exactly 1 gives a single-line field. Any other value, including 0 or a negative
            // number, selects the text area type.
            val textFieldType =  when (lines) {
                1 -> TextFieldType.PlainTextField
                else -> TextFieldType.TextAreaField(lines = 5)
            }
            // When hasCharacterLimit is false, maxCharacters is ignored and no length limit
            // reaches the input.
            val characterLimit: CharacterLimit? =  when (hasCharacterLimit) {
                true ->  CharacterLimit.SoftCharacterLimit(
                    maxCharacters = maxCharacters,
                    overLimitErrorMessage = { errorMessageFor(longerString, it) }
                )
                else -> null
            }

            // Blank or whitespace-only helper text produces no assistive text at all, rather than
            // an empty line.
            PieTextInput(
                modifier = inputModifier,
                label = inputLabel,
                placeholder = placeholder,
                inputType = textFieldType,
                keyboardOptions = pieKeyboardOptions,
                assistiveText = helperText.takeIf { it.isNotBlank() }?.let { AssistiveTextData(text = it) },
                state = inputState,
                onValueChange = { notifyValueChange(onValueChange, it) },
                lengthLimit = characterLimit
            )
            val dividerModifier = Modifier.fillMaxWidth()
            // A 12dp gap always follows the input. When showDivider is true, the divider adds
            // another 12dp gap below it.
            Spacer(modifier = Modifier.height(12.dp))
            if (showDivider) {
                HorizontalDivider(
                    modifier = dividerModifier,
                    color = JetThemeValues.colors.dividerColor,
                )
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }
}

private fun notifyValueChange(onValueChange: (String) -> Unit, it: String) {
    onValueChange(it)
}

/**
 * Returns the same message whatever the current character count, so the over-limit text never
 * includes the number of characters typed.
 */
private fun errorMessageFor(
    longString: String,
    @Suppress("UNUSED_PARAMETER") currentCharacters: Int
): String {
    return longString
}

/**
 * Fields are written and read by position, so writeToParcel and createFromParcel must list them in
 * the same order with matching types. Adding a field means updating both.
 */
internal data class OrderHistoryItemData(val id: String,
                                         val name: String,
                                         val date: String = "",
                                         val number: String = "",
                                         val basketSize: Int = 0,
                                         val total: Double = 0.0,
                                         val totalPrice: String = "",
                                         val status: String = "",
                                         val timestamp: String = ""): Parcelable
{
    // A value of 0 means the contents hold no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(date)
        dest.writeString(number)
        dest.writeInt(basketSize)
        dest.writeDouble(total)
        dest.writeString(totalPrice)
        dest.writeString(status)
        dest.writeString(timestamp)
    }

    class Creator : Parcelable.Creator<OrderHistoryItemData> {
        /**
         * Each string is read with a non-null assertion. This matches writeToParcel, which writes
         * only the non-null String properties.
         */
        override fun createFromParcel(source: Parcel): OrderHistoryItemData =
            OrderHistoryItemData(
                id = source.readString()!!,
                name = source.readString()!!,
                date = source.readString()!!,
                number = source.readString()!!,
                basketSize = source.readInt(),
                total = source.readDouble(),
                totalPrice = source.readString()!!,
                status = source.readString()!!,
                timestamp = source.readString()!!,
            )

        override fun newArray(size: Int): Array<OrderHistoryItemData?> =
            arrayOfNulls(size)
    }
    @Suppress("unused")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderHistoryItemData> = Creator()
    }
}
