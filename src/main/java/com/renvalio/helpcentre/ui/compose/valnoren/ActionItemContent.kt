/*
 * Lazy-list item content that renders the action at the given index through ValnorenAction,
 * passing along the click callback.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.helpcontext.model.Action2
import valnoren.ValnorenAction

internal class ActionItemContent(
    private val items: List<Action2>,
    private val onActionClick: (Action2) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        itemsScope: LazyItemScope,
        index: Int,
    ) {
        // An index outside items throws here.
        ValnorenAction(items[index], onActionClick = onActionClick)
    }
}
