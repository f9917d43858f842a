/*
 * Two severity sets share one interface: a full set that includes Neutral, and a limited set
 * without it.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Immutable

@Immutable
sealed interface Severity {
  enum class SeverityFull : Severity {
    Neutral,
    Info,
    Warning,
    Success,
    Error,
  }

  enum class SeverityLimited : Severity {
    Info,
    Warning,
    Success,
    Error,
  }
}
