/*
 * Declares a file-private class whose alignment getter throws NullPointerException on every read.
 */
package app.swipe

import androidx.compose.ui.Alignment

private class AlignmentProvider {
  val alignment: Alignment
    get() = throw NullPointerException()
}
