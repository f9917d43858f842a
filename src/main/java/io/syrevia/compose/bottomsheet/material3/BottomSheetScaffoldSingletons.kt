/*
 * Holds the default drag handle and snackbar host as shared composable lambdas, so callers can
 * pass the same instances rather than creating new lambdas on each composition.
 */
package io.syrevia.compose.bottomsheet.material3

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

internal object BottomSheetScaffoldSingletons {

    val dragHandleLambda: @Composable () -> Unit = { BottomSheetDefaults.DragHandle() }

    val snackbarHostLambda: @Composable (SnackbarHostState) -> Unit =
        { SnackbarHost(it) }
}
