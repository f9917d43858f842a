/*
 * Adjusts which contact actions a text-and-actions display offers by returning a copy with a
 * filtered immutable action list; any other display type is returned unchanged.
 */
package com.renvalio.helpcentre.ui.helpcentre.viewmodel

import app.helpcontext.model.ActionType2
import app.helpcontext.model.DisplayData
import app.helpcontext.model.DisplayTextAndActionsData
import kotlinx.collections.immutable.toImmutableList

fun DisplayData.filterOptions(showChat: Boolean) = when (this) {
    is DisplayTextAndActionsData -> {
        val actions = if (showChat) {
            actions.filter {
                // With chat shown, mail is dropped when a live-chat action exists, e.g. [MAIL,
                // LIVECHAT] becomes [LIVECHAT].
                !(it.type == ActionType2.MAIL && actions?.any { action -> action.type == ActionType2.LIVECHAT } != false)
            }.toImmutableList()
        } else {
            // With chat hidden, [MAIL, LIVECHAT] becomes [MAIL].
            actions.filter { it.type != ActionType2.LIVECHAT }.toImmutableList()
        }
        copy(actions = actions)
    }
    else -> this
}
