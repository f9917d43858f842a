package valvivan.sharemybalance

import androidx.compose.runtime.Composable

/**
 * Holds the empty composable content used by the share-my-balance bottom sheet.
 */
object ShareMyBalanceBottomSheetSingletons {
  /**
   * Created once with the object, so every read returns the same lambda instance and compares
   * equal.
   */
  val content: @Composable () -> Unit = {}
}
