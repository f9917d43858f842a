/*
 * Two thumbnail style variants, annotated @Immutable for Compose stability.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

@Immutable
enum class ThumbnailVariant { Default, Outline }
