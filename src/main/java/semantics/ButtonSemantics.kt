package semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.IconButtonState
import com.privomex.pie.components.Size2
import com.privomex.pie.components.SizeMode

/**
 * Size, variant and size mode are set in every state. While loading, the label and the loading
 * description (when there is one) are read out, each on its own line.
 */
@Stable
fun Modifier.buttonSemantics(
    label: String,
    size: Size2,
    state: IconButtonState,
    variant: ButtonVariant,
    sizeMode: SizeMode,
): Modifier =
    semantics {
        this.buttonSize = size
        this.buttonVariant = variant
        this.buttonSizeMode = sizeMode
        if (state is IconButtonState.Loading) {
            contentDescription = buildString {
                append(label)
                append('\n')
                if (!state.contentDescription.isNullOrEmpty()) {
                    append(state.contentDescription)
                    append('\n')
                }
            }
        }
    }

var SemanticsPropertyReceiver.buttonSize by ButtonKeys.buttonSizeKey
var SemanticsPropertyReceiver.buttonVariant by ButtonKeys.buttonVariantKey
var SemanticsPropertyReceiver.buttonSizeMode by ButtonKeys.buttonSizeModeKey
