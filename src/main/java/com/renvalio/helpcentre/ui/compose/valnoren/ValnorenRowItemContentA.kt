package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.helpcontext.model.Action2
import valnoren.ValnorenAction

/**
 * Draws each action with default ValnorenAction settings; indices outside items throw on
 * lookup.
 */
internal class ValnorenRowItemContentA(
    private val items: List<Action2>,
    private val onActionClick: (Action2) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        ValnorenAction(action = item, onActionClick = onActionClick)
    }
}
