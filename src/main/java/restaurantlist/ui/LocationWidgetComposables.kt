/*
 * Holds a composable lambda that draws LocationWidget with fixed sample values: a set address, the
 * collection toggle off, and a scheduled time of 12:00.
 */
package restaurantlist.ui

import androidx.compose.runtime.Composable

object LocationWidgetComposables {

    val locationWidgetLambda = @Composable {
        LocationWidget(
            searchAddress = "Unit 7, 42 Sample Lane",
            isCollectionToggleSelected = false,
            launcher = oneAddressAutoCompleteLauncher(
                onAddressAutocompleteActivityResult = {},
            ),
            isScheduled = true,
            selectedScheduledDateTime = "12:00",
        )
    }

}
