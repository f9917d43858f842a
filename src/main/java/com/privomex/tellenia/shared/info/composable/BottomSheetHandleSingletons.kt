/*
 * Holds one shared composable lambda that draws the bottom sheet handle.
 */
package com.privomex.tellenia.shared.info.composable

import androidx.compose.runtime.Composable

internal object BottomSheetHandleSingletons {
  val bottomSheetHandleLambda: @Composable () -> Unit = { BottomSheetHandle() }
}
