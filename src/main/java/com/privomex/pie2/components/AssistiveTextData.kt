package com.privomex.pie2.components

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Immutable
import kotlinx.parcelize.Parcelize

/**
 * Basic Immutable Data class for assistive text. The [text] must not be blank.
 */
@Immutable
@Parcelize
public data class AssistiveTextData(
  val text: String,
  val variant: AssistiveTextVariant = AssistiveTextVariant.Default,
) : Parcelable {
  /**
   * Runs on every construction, so whitespace-only or empty text throws IllegalArgumentException.
   */
  init {
    require(text.isNotBlank()) {
      "AssistiveTextData.text cannot be blank or empty. It must be accessible by Screen Readers!"
    }
  }
}
