/*
 * Provides preview content for the email step. surfaceLambda wraps ContinueWithEmail, in the
 * Content state, inside a Material Surface. Only that outer lambda is public.
 */
package com.renvalio.authorization.ui.compose.passwordless

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object ContinueWithEmailComposables {
    val surfaceLambda: @Composable () -> Unit = {
        Surface(
            content = continueWithEmailLambda,
        )
    }

    private val continueWithEmailLambda: @Composable () -> Unit = {
        ContinueWithEmail(
            state = PasswordlessState.Content,
        )
    }
}
