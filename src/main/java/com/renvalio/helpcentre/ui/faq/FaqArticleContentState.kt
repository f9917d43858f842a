package com.renvalio.helpcentre.ui.faq

import app.helpcentre.display.DisplayFaqArticle
import errors.FaqError

/** Describes the UI state for the FAQ screen articles. */
sealed class FaqArticleContentState {
    /** No article currently selected. */
    data object Empty : FaqArticleContentState()

    /** Loading an article. */
    data object Loading : FaqArticleContentState()

    /** Failed to load an article. */
    data class Error(val cause: FaqError) : FaqArticleContentState()

    /** An article has been successfully loaded. */
    data class Success(val article: DisplayFaqArticle) : FaqArticleContentState()
}
