/*
 * Describes a label as one of three variants: plain text, text with an icon, or text with a count
 * badge. All three share the label text, an enabled flag and an optional interaction source. The
 * enabled flag defaults to true and the interaction source to null in every variant.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.interaction.MutableInteractionSource

sealed interface LabelData {
  val label: String
  val enabled: Boolean
  val interactionSource: MutableInteractionSource?

  data class Label(
    override val label: String,
    override val enabled: Boolean = true,
    override val interactionSource: MutableInteractionSource? = null,
  ) : LabelData

  data class LabelWithIcon(
    override val label: String,
    val icon: Int,
    override val enabled: Boolean = true,
    override val interactionSource: MutableInteractionSource? = null,
  ) : LabelData

  data class LabelWithBadge(
    override val label: String,
    val count: Int,
    val countContentDescription: String? = null,
    val countSuffix: Char? = null,
    override val enabled: Boolean = true,
    override val interactionSource: MutableInteractionSource? = null,
  ) : LabelData
}
