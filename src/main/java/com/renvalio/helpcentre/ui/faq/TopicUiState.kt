package com.renvalio.helpcentre.ui.faq

import app.helpcentre.display.DisplayFaqTopic
import errors.FaqError

/** Describes the UI state for the FAQ topic list. */
sealed interface TopicUiState {
    /** Loading topics. */
    data object Loading : TopicUiState

    /** Failed to load topics. */
    data class Error(val cause: FaqError) : TopicUiState

    /** Topics have been successfully loaded. */
    data class Success(val topicList: List<DisplayFaqTopic>) : TopicUiState
}
