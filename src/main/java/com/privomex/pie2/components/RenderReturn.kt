package com.privomex.pie2.components

import androidx.compose.runtime.Composable

/**
 * A composable block that takes and returns nothing, as the preview singletons hold them.
 */
typealias RenderReturn = @Composable () -> Unit
