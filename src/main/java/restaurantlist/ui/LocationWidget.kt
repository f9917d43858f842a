/*
 * Draws the location bar, showing the search address and, when scheduled, the chosen date and
 * time. Tapping its chevron opens address autocomplete through a caller-supplied launcher, such as
 * the one from oneAddressAutoCompleteLauncher. Results are therefore handled wherever that
 * launcher was created, and this composable only triggers the launch. A preview renders the widget
 * in the theme with a sample address and a launcher whose result handler does nothing.
 */
package restaurantlist.ui

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import app.theme.JetBridgeTheme
import com.renvalio.widgets.compose.JetLocation
import com.renvalio.app.R.string as StringIds

@Composable
fun LocationWidget(
    searchAddress: String,
    isCollectionToggleSelected: Boolean,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    isScheduled: Boolean,
    selectedScheduledDateTime: String,
    modifier: Modifier = Modifier
) {
    // The context is read during composition because the click lambda runs outside it and still
    // needs a context to build the intent.
    val context = LocalContext.current
    val locationWidgetContentDescription =
        stringResource(StringIds.location_widget_location_cd)
    val locationWidgetCaratContentDescription =
        stringResource(StringIds.location_widget_carat_cd)
    JetLocation(
        location = searchAddress,
        buttonContentDescription = locationWidgetCaratContentDescription,
        shouldSelectedScheduleDateViewBeVisible = isScheduled,
        selectedScheduledDateTime = selectedScheduledDateTime,
        onChevronClick = { launchAutocomplete(launcher, isCollectionToggleSelected, context) },
        modifier = modifier,
        locationContentDescription = locationWidgetContentDescription
    )
}

@Composable
@Preview
private fun LocationWidgetPreview() {
    JetBridgeTheme(true) {
        LocationWidget(
            searchAddress = AddressComposables.extremeStreetAddress.formattedStreetAddress,
            isCollectionToggleSelected = true,
            launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { },
            isScheduled = false,
            selectedScheduledDateTime = "EmptyPlaceHolder"
        )
    }
}
