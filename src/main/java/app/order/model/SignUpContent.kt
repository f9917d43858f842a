/*
 * Models a sign-up card in two states, not yet signed up and signed up, which share header image,
 * title, brand, description, privacy text and a read-more action through SignUpContent. Each state
 * adds one field: SignUpUiModel adds the sign-up action, and SignedUpUiModel adds an Int for its
 * signed-up text. Callers can branch on the concrete class to show either the button or the
 * confirmation.
 */
package app.order.model

import android.content.Context
import androidx.compose.ui.text.AnnotatedString

internal interface SignUpContent : UiModel {

    val headerImageResource: Int
    val title: String
    val brandName: String
    val description: String
    /**
     * Null means there is no privacy text to show.
     */
    val privacyPolicy: AnnotatedString?
    val privacyPolicyAction: (Context, String) -> Unit
    val readMoreAction: SignUpAction

    data class SignUpUiModel(
        override val headerImageResource: Int,
        override val title: String,
        override val brandName: String,
        override val description: String,
        override val privacyPolicy: AnnotatedString?,
        override val privacyPolicyAction: (Context, String) -> Unit,
        override val readMoreAction: SignUpAction,
        val signupAction: SignUpAction,
    ) : SignUpContent

    data class SignedUpUiModel(
        override val headerImageResource: Int,
        override val title: String,
        override val brandName: String,
        override val description: String,
        override val privacyPolicy: AnnotatedString?,
        override val privacyPolicyAction: (Context, String) -> Unit,
        override val readMoreAction: SignUpAction,
        val signedUpText: Int,
    ) : SignUpContent

    /**
     * Pairs an Int label with a no-argument callback and serves both the read-more and the sign-up
     * actions.
     */
    data class SignUpAction(val label: Int, val action: () -> Unit)
}
