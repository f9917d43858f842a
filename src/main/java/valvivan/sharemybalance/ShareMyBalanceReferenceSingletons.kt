package valvivan.sharemybalance

import androidx.compose.runtime.Composable

/**
 * Holds the empty composable content used by the share-my-balance reference bottom sheet.
 */
object ShareMyBalanceReferenceSingletons {
  /**
   * Stored in a val, so callers never receive a freshly allocated lambda on each access.
   */
  val content: @Composable () -> Unit = {}
}
