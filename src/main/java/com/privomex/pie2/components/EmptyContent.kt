package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

/**
 * An empty content.
 */
@Immutable
public class EmptyContent
