package semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.ActionState
import com.privomex.pie2.components.ContentWidth
import com.privomex.pie2.components.SignInProvider

/**
 * The third-party button's semantics, as the Pie button's: while loading, the label and the
 * loading description (when there is one) are read out, each on its own line.
 */
@Stable
fun Modifier.thirdPartyButtonSemantics(
    label: String,
    provider: SignInProvider,
    state: ActionState,
    width: ContentWidth,
): Modifier =
    semantics {
        if (state is ActionState.Loading) {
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
