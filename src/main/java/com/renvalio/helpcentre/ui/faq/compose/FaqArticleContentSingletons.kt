/*
 * Holds a shared composable lambda that renders nothing when invoked.
 */
package com.renvalio.helpcentre.ui.faq.compose

import androidx.compose.runtime.Composable

internal object FaqArticleContentSingletons {

    val contentLambda: @Composable () -> Unit = {}
}
