/*
 * Declares typed semantics keys for a third-party sign-in button's provider and its content width
 * mode.
 */
package pie2.semantics

import androidx.compose.runtime.Immutable
import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.ContentWidth
import com.privomex.pie2.components.SignInProvider

@Immutable
object ThirdPartyButtonPropertyKeys {
    val thirdPartyButtonProviderKey = SemanticsPropertyKey<SignInProvider>("thirdPartyButton-provider")
    val thirdPartyButtonWidthKey = SemanticsPropertyKey<ContentWidth>("thirdPartyButton-width")
}
