/*
 * ViewModel holding a bottom sheet's composable scrim color and content; isInitialized reports
 * whether both lateinit lambdas have been set.
 */
package com.privomex.widgets.legacy.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel

internal class BottomSheetModalViewModel : ViewModel() {

    lateinit var scrimColor: @Composable () -> Color
    lateinit var content: @Composable (BottomSheetState, Modifier) -> Unit

    fun isInitialized() = ::scrimColor.isInitialized && ::content.isInitialized
}
