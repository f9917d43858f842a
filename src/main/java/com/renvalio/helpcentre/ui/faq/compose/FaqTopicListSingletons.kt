/*
 * Holds one shared composable lambda that renders FaqTopicList with previewTopics and an empty
 * filter term.
 */
package com.renvalio.helpcentre.ui.faq.compose

import androidx.compose.runtime.Composable

internal object FaqTopicListSingletons {

    val topicListLambda: @Composable () -> Unit = {
        FaqTopicList(
            filteredTerm = "",
            topicList = previewTopics
        )
    }
}
