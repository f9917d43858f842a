package restaurantlist.ui

import androidx.compose.runtime.Composable

object LocationWidgetComposables {

    /**
     * Arguments are fixed: same address, no secondary address, schedule active at 12:00.
     */
    val locationWidgetLambda = @Composable {
        LocationWidget(
            addressName = "Unit 7, 42 Sample Lane",
            shouldShowSecondaryAddress = false,
            onLocationSearchClicked = oneAddressAutoCompleteLauncher(
                onSuspendedActivity = {},
            ),
            isScheduleActive = true,
            scheduledTime = "12:00",
        )
    }

}
