/*
 * Models the loading, success and error states of an article's action list; Success and Error both
 * carry actions.
 */
package com.renvalio.helpcentre.ui.article

import app.helpcontext.model.Action2 as Action

sealed class ArticleActionsState {
    data object Loading : ArticleActionsState()
    data class Success(val actions: List<Action>) : ArticleActionsState()
    data class Error(val actions: List<Action>) : ArticleActionsState()
}
