/*
 * Provides preview content for CreateAccountButton. The public surfaceLambda places the button, in
 * the Content state, inside a Material Surface, and the inner lambda stays private.
 */
package com.renvalio.authorization.ui.compose.passwordless

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import app.passwordless.CreateAccountButton

object CreateAccountButtonComposables {
    val surfaceLambda: @Composable () -> Unit = {
        Surface(
            content = createAccountButtonLambda,
        )
    }

    private val createAccountButtonLambda: @Composable () -> Unit = {
        CreateAccountButton(state = PasswordlessState.Content)
    }
}
