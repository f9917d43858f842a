package app.menu.pricing2

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import app.basket.events.GoToFreeItemScreenEvent
import app.basket.events.OpenItemSelectorForFreeItemEvent
import app.menu.logging.MenuLogger
import app.menu.logging.OrderingEvent
import com.renvalio.menu.viewmodel.MenuViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Opens the free-item selector only after the BOTTOM_SHEET_TAG fragment is gone. With the defaults
 * it polls 11 times over about 5 s.
 */
internal fun dispatchOpenFreeItemWhenItemSelectorDisappears(
    lifecycleScope: LifecycleCoroutineScope,
    fragmentManager: FragmentManager,
    viewModel: MenuViewModel,
    event: GoToFreeItemScreenEvent,
    menuLogger: MenuLogger
) {
    lifecycleScope.launch {
        waitForPredicateWithTimeout(
            predicate = { isBottomSheetAbsent(fragmentManager) },
            action = { dispatchOpenFreeItem(viewModel, event) },
            onTimeout = { logItemSelectorTimeout(event, menuLogger) }
        )
    }
}

/**
 * Helper function that Waits for a predicate to return true and executes [action] when it does.
 * Will check the predicate up to [times] + 1 times, waiting [delayTimeMs] milliseconds between each attempt
 * @param times: Maximum attempts to check the predicate, default to 10
 * @param delayTimeMs: interval delay between each attempt to check, default to 500ms
 * @param predicate: the predicate to test
 * @param action: action to perform when predicate returns true
 * @param onTimeout: action to perform when none of the predicate checks returned true
 */
suspend fun waitForPredicateWithTimeout(
    times: Int = 10,
    delayTimeMs: Long = 500L,
    predicate: () -> Boolean,
    action: () -> Unit,
    onTimeout: () -> Unit
) {
    var remaining = 0
    for (i in 0..times) {
        if (predicate.invoke()) {
            action.invoke()
            break
        }
        // There is no delay after the last check, so the longest wait is times × delayTimeMs: 10 ×
        // 500 ms = 5000 ms.
        if (i != times) {
            delay(delayTimeMs)
        }
        // Reached only after a failed check. A success breaks before this, so remaining keeps the
        // previous index (or its initial 0).
        remaining = i
    }

    // For times ≥ 1, remaining equals times only when the final check (i == times) also failed.
    if (remaining == times) {
        onTimeout.invoke()
    }
}

private fun isBottomSheetAbsent(fragmentManager: FragmentManager): Boolean {
    // The selector counts as closed once no fragment with this tag can be found.
    return (fragmentManager.findFragmentByTag("BOTTOM_SHEET_TAG") == null)
}

private fun dispatchOpenFreeItem(
    viewModel: MenuViewModel,
    event: GoToFreeItemScreenEvent
) {
    viewModel.dispatchUiEvent(
        OpenItemSelectorForFreeItemEvent(event.success.domainFreeItem)
    )
}

/**
 * Logs the restaurant, offer and free item ids, so a timeout can be traced to its offer.
 */
private fun logItemSelectorTimeout(event: GoToFreeItemScreenEvent, menuLogger: MenuLogger) {
    menuLogger.logEvent(
        event = OrderingEvent.ItemEvent.FreeItemSelectionTimeOutEvent,
        message = "Free Item: timeout on waiting for ItemSelector to close, " +
                "restaurantId: ${event.success.domainFreeItem.restaurantId}, " +
                "offerId: ${event.success.domainFreeItem.offerId}, " +
                "freeItemIds: ${event.success.domainFreeItem.freeItems.map { it.id }}"
    )
}
