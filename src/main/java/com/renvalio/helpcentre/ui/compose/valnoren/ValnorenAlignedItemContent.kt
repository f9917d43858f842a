package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import app.helpcontext.model.Action2
import valnoren.ValnorenAction

// Renders the action at the given index; modal layouts align its text to the start, others centre it.
internal class ValnorenAlignedItemContent(
    private val items: List<Action2>,
    private val onActionClick: (Action2) -> Unit,
    private val isModal: Boolean,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Index must lie within items, or the lookup throws.
        val item = items[index]
        ValnorenAction(
            action = item,
            onActionClick = onActionClick,
            textAlign = if (isModal) {
                TextAlign.Start
            } else {
                TextAlign.Center
            },
        )
    }
}
