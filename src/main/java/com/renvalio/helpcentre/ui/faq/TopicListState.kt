package com.renvalio.helpcentre.ui.faq

import app.helpcentre.display.DisplayFaqCategory
import errors.FaqError

/** Describes the UI state for the FAQ screen. */
sealed interface TopicListState {
    /** Loading categories. */
    data object Loading : TopicListState

    /** Failed to load categories. */
    data class Error(val cause: FaqError) : TopicListState

    /** Categories have been successfully loaded. */
    data class Success(val categoryList: List<DisplayFaqCategory>) : TopicListState
}
