package com.privomex.pie2.components

/**
 * Defines wide size variants.
 */
enum class PieWideSize {
  Small,
  Medium,
  Large,
  /**
   * Only the wide set has ExtraLarge; PieSize stops at Large.
   */
  ExtraLarge,
}
