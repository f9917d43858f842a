package valvivan.sharemybalance

import androidx.compose.runtime.Composable

/**
 * Holds the empty composable content used by the share-my-balance "learn more" bottom sheet.
 */
object ShareMyBalanceLearnMoreSingletons {
  /**
   * One shared instance here too; invoking it adds nothing to the composition.
   */
  val content: @Composable () -> Unit = {}
}
