/*
 * Models loading one article: Loading, Success holding the article, or Error with no payload.
 */
package com.renvalio.helpcentre.ui.article

import model.Article

sealed class ArticleState {
    data object Loading : ArticleState()
    data class Success(val article: Article) : ArticleState()
    data object Error : ArticleState()
}
