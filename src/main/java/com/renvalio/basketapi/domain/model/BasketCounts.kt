/*
 * Serializable snapshot of three basket counts (total, single and group), each with a capped flag,
 * plus an all-zero empty value.
 */
package com.renvalio.basketapi.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class BasketCounts(
  val total: Int,
  val totalIsCapped: Boolean,
  val single: Int,
  val singleIsCapped: Boolean,
  val group: Int,
  val groupIsCapped: Boolean
) {
  /**
   * Ignores the capped flags, so only the three counts decide the result.
   */
  val isEmpty: Boolean
    get() = total == 0 && single == 0 && group == 0

  companion object {

    val empty: BasketCounts = BasketCounts(
      total = 0,
      totalIsCapped = false,
      single = 0,
      singleIsCapped = false,
      group = 0,
      groupIsCapped = false
    )
  }
}
