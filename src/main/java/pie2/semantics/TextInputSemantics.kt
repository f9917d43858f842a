package pie2.semantics

import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.runtime.Stable
import androidx.compose.foundation.text.input.TextObfuscationMode
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.AssistiveTextData
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.TextInputSize

var SemanticsPropertyReceiver.lineLimitsMode by TextInputPropertyKeys.lineLimitsKey

var SemanticsPropertyReceiver.textInputSize by TextInputPropertyKeys.textInputSizeKey

var SemanticsPropertyReceiver.textObfuscationMode by TextInputPropertyKeys.obfuscationModeKey

@Stable
fun Modifier.textInputSemantics(
    assistiveText: AssistiveTextData?,
    label: ContentLabel,
    lineLimits: TextFieldLineLimits,
    size: TextInputSize,
    state: ButtonState2,
    obfuscationMode: TextObfuscationMode,
): Modifier = semantics {
    applyTextInputSemantics(lineLimits, size, obfuscationMode, state, label, assistiveText, this)
}

private fun applyTextInputSemantics(
    lineLimits: TextFieldLineLimits,
    size: TextInputSize,
    obfuscationMode: TextObfuscationMode,
    state: ButtonState2,
    label: ContentLabel,
    assistiveText: AssistiveTextData?,
    receiver: SemanticsPropertyReceiver,
) {
    receiver.lineLimitsMode = lineLimits
    receiver.textInputSize = size
    receiver.textObfuscationMode = obfuscationMode

    // Each part ends with a newline: label "Email" with assistive text "Required" gives
    // "Email\nRequired\n", and without assistive text just "Email\n".
    receiver.contentDescription = buildString {
        append(label.data.text)
        append('\n')
        assistiveText?.let {
            append(it.text)
            append('\n')
        }
    }

    // An error state attaches its message, or an empty one when the message is null; read-only
    // fields are reported as disabled just like disabled ones, and an enabled field adds no flag.
    state.let { buttonState ->
        when (buttonState) {
            is ButtonState2.Error -> receiver.error(buttonState.message ?: "")
            is ButtonState2.Disabled, is ButtonState2.ReadOnly -> receiver.disabled()
            is ButtonState2.Enabled -> Unit
        }
    }
}
