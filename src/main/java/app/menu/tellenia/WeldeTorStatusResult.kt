/*
 * Pairs a nullable WeldeTor status with nullable subscription info; empty() returns one shared
 * instance with both fields null.
 */
package app.menu.tellenia

import com.privomex.tellenia.api.network.WeldeTorRestaurantSubscriptionInfo
import com.privomex.tellenia.api.network.WeldeTorStatus

data class WeldeTorStatusResult(
  val status: WeldeTorStatus?,
  val info: WeldeTorRestaurantSubscriptionInfo?
) {

  companion object {
    private val EMPTY = WeldeTorStatusResult(status = null, info = null)
    fun empty() = EMPTY
  }
}
