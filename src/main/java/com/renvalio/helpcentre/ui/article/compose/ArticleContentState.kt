/*
 * Holds the article view's content: ShowArticle carries a title and body, while Empty keeps the
 * base class defaults.
 */
package com.renvalio.helpcentre.ui.article.compose

sealed class ArticleContentState(open val title: String = "", open val body: String = "") {
    data class ShowArticle(override val title: String, override val body: String) : ArticleContentState(title, body)
    object Empty : ArticleContentState()
}
