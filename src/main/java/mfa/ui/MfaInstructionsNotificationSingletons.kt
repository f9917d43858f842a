/*
 * Stores composable lambdas as object fields, so each one is created only once for preview use.
 */
package mfa.ui

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object MfaInstructionsNotificationSingletons {

    val surfaceLambda: @Composable (() -> Unit) = {
        Surface(content = instructionsLambda)
    }

    /**
     * It is declared after surfaceLambda, but it is only read when that lambda runs, after the
     * object is initialized.
     */
    private val instructionsLambda:  @Composable (() -> Unit) = {
        MfaInstructionsNotification(emailAddress = "test@test.test")
    }

}
