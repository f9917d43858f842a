package com.renvalio.helpcentre.ui.faq

/** General FAQ screen UI state. */
data class FaqScreenUiState(
    val soloArticleDetailIsOpened: Boolean,
    val listState: TopicUiState,
    val contentState: FaqArticleContentState,
)
