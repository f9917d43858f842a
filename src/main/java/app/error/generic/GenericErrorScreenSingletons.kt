/*
 * Keeps composable lambdas in an object: one shows SomethingWentWrongError with a no-op callback,
 * the other draws nothing.
 */
package app.error.generic

import androidx.compose.runtime.Composable

internal object GenericErrorScreenSingletons {
    val errorScreenLambda: @Composable () -> Unit =
        {
            SomethingWentWrongError({})
        }
    val emptyLambda: @Composable () -> Unit =
        {}
}
