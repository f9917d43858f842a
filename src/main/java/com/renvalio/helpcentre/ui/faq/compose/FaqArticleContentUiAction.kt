package com.renvalio.helpcentre.ui.faq.compose

import app.helpcentre.display.DisplayFaqArticle

/**
 * What the FAQ article pane reports: a vote on the article (the rating row), a link tapped in its
 * body (the web view client) and the back press.
 */
sealed interface FaqArticleContentUiAction {

    data class Like(
        val article: DisplayFaqArticle
    ) : FaqArticleContentUiAction

    data class Dislike(
        val article: DisplayFaqArticle
    ) : FaqArticleContentUiAction

    data class LinkClicked(
        val url: String
    ) : FaqArticleContentUiAction

    data object BackPressedAction : FaqArticleContentUiAction
}
