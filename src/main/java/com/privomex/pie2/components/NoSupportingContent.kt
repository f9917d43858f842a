package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

/**
 * Marks the input types that show no leading or trailing supporting content.
 */
@Immutable
internal sealed interface NoSupportingContent
