package com.renvalio.widgets.composable

// Stages of the expansion animation.
enum class ExpansionPhase {
  /**
   * Declaration order sets each ordinal; reordering changes ordinal-based comparisons.
   */
  Idle,
  Entering,
  Arrived,
  Expanding,
}
