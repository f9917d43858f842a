package com.privomex.pie2.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

/**
 * What a PieDialog shows below its actions: nothing, the actions themselves (the older PieDialog overload takes
 * its buttons from here), or a custom slot that is handed the footer padding.
 */
@Immutable
sealed interface DialogFooter {
    @Immutable
    data object NoneFooter : DialogFooter

    @Immutable
    data class ActionsFooter(val actions: DialogActions) : DialogFooter

    @Immutable
    data class CustomFooter(val content: @Composable BoxScope.(PaddingValues) -> Unit) : DialogFooter
}
