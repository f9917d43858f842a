/*
 * Replaces an icon button's semantics with a spoken description, an icon token and its size and
 * style, using the clearAndSetProperties helper with a block of property assignments.
 */
package semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.privomex.pie.components.ControlState2 as ControlState
import com.privomex.pie.components.Icon
import com.privomex.pie.components.ButtonSize as IconButtonSize
import com.privomex.pie.components.ButtonStyle as IconButtonVariant
import com.privomex.pie.utils.clearAndSetProperties

@Stable
fun Modifier.iconButton(
    icon: Icon,
    size: IconButtonSize,
    state: ControlState,
    variant: IconButtonVariant,
): Modifier =
    clearAndSetProperties {
        // A disabled state with a label has that label appended to the spoken description
        contentDescription = buildString {
            // Example: description "Close" with a disabled state labelled "Unavailable" gives
            // "Close, Unavailable"; a null or empty label leaves just "Close".
            append(icon.contentDescription)
            if (state is ControlState.DisabledState && !state.label.isNullOrEmpty()) {
                append(", ")
                append(state.label)
            }
        }
        // Passes the icon's id as the token, separate from the spoken text above.
        setIconToken(icon.id)
        this.iconButtonSize = size
        this.iconButtonVariant = variant
    }

var SemanticsPropertyReceiver.iconButtonSize by IconButtonKeys.iconButtonSizeKey
var SemanticsPropertyReceiver.iconButtonVariant by IconButtonKeys.iconButtonVariantKey
