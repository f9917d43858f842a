/*
 * Puts a third-party sign-in button's provider and width into its semantics, and gives it a
 * content description only while it is loading. The public modifier opens a non-merging semantics
 * block and passes its values to the private helper. The two accessors at the end go through keys
 * in ThirdPartyButtonPropertyKeys.
 */
package pie2.semantics

import androidx.compose.runtime.Stable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.privomex.pie2.components.ActionState
import com.privomex.pie2.components.SignInProvider as ThirdPartyButtonProvider
import com.privomex.pie2.components.ContentWidth as ThirdPartyButtonWidth

@Stable
fun Modifier.thirdPartyButton(
    label: String,
    provider: ThirdPartyButtonProvider,
    state: ActionState,
    width: ThirdPartyButtonWidth,
): Modifier {
    return semantics(mergeDescendants = false) {
        applyThirdPartyButtonSemantics(
            label = label,
            provider = provider,
            width = width,
            state = state,
        )
    }
}

private fun SemanticsPropertyReceiver.applyThirdPartyButtonSemantics(
    label: String,
    provider: ThirdPartyButtonProvider,
    width: ThirdPartyButtonWidth,
    state: ActionState,
) {
    thirdPartyButtonProvider = provider
    thirdPartyButtonWidth = width
    // States other than Loading leave contentDescription unset.
    when (state) {
        is ActionState.Loading -> {
            // For example, label "Continue" with loading description "Signing in" gives
            // "Continue\nSigning in\n". A null or empty loading description gives "Continue\n".
            val description = buildString {
                append(label)
                append('\n')
                if (!state.contentDescription.isNullOrEmpty()) {
                    append(state.contentDescription)
                    append('\n')
                }
            }
            contentDescription = description
        }
        else -> Unit
    }
}

/**
 * These delegated accessors let code read the provider and width back by key from the semantics
 * node.
 */
var SemanticsPropertyReceiver.thirdPartyButtonProvider: ThirdPartyButtonProvider by ThirdPartyButtonPropertyKeys.thirdPartyButtonProviderKey

var SemanticsPropertyReceiver.thirdPartyButtonWidth: ThirdPartyButtonWidth by ThirdPartyButtonPropertyKeys.thirdPartyButtonWidthKey
