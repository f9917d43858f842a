package com.privomex.pie.utils

import androidx.compose.runtime.Immutable

@Immutable
object KeyFormatter {
  /**
   * Appends the [index] to the current string.
   * @receiver [String] the initial string of the model node.
   * @param index [Int] the index of the current node.
   * @return [String] returns concatenated node id.
   */
  fun String.keyWithIndex(index: Int): String {
    // Example: "row".keyWithIndex(2) gives "row::2".
    return "$this::$index"
  }
}
