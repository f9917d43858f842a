package semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.ControlState
import com.privomex.pie.components.PieEmptyMarker
import com.privomex.pie.components.TextInput
import com.privomex.pie.components.ComponentSize as TextInputSize

fun SemanticsPropertyReceiver.setTextInputSize(value: TextInputSize) {
    this[TextInputKeys.textInputSizeKey] = value
}

fun SemanticsPropertyReceiver.setTextObfuscationMode(value: Int) {
    this[TextInputKeys.textInputObfuscationModeKey] = value
}

@Stable
fun Modifier.textInputSemantics(
    assistiveText: PieEmptyMarker?,
    label: TextInput,
    size: TextInputSize,
    state: ControlState,
    obfuscationMode: Int
) = this.semantics {
    setTextInputSize(size)
    setTextObfuscationMode(obfuscationMode)
    contentDescription = "${label.text}"
    // Enabled adds no flag. ReadOnly is reported exactly like Disabled, so the two states look the
    // same from semantics.
    when(state) {
        is ControlState.Enabled -> {
        }
        is ControlState.Error -> {
            // A null message is replaced, so error() always receives a String.
            error(state.message ?: "")
        }
        is ControlState.ReadOnly,
        is ControlState.Disabled -> {
            disabled()
        }
    }
}
