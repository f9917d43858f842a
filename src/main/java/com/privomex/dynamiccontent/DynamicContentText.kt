/*
 * Turns dynamic content into text based on its value state.
 */
package com.privomex.dynamiccontent

import dynamiccontent.model.DynamicContent
import dynamiccontent.model.DynamicContentValue

internal fun DynamicContent.extractText(): String =
    extractTextFromState(this)

private fun extractTextFromState(content: DynamicContent) =
    when (val state = content.value) {
        is DynamicContentValue.DialogTemplate -> state.templateId
        DynamicContentValue.NoTemplate -> ""
    }
