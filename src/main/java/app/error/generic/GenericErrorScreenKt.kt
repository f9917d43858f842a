package app.error.generic

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources5.PieImageIds
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import rewards2.RewardsResourceIds

/**
 * ErrorDescription composable function
 * @param data Generic error data representing the screen
 * @param onRetry block to execute on retry operation
 * @param modifier base [Modifier] for the composable
 * @param textAlign alignment for texts of the composable
 * @param content composable content of type [Composable]
 *
 * This composable renders the description of an error screen with a friendly error message
 * and a button to retry, and by default is centered.
 * */
@Composable
private fun ErrorDescription(
    data: GenericErrorData,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Center,
    content: @Composable () -> Unit = {}
) {
    // The width cap comes before the padding, so the padding is taken from inside the 360dp limit:
    // text and button get at most 360 - 2 * 16 = 328dp.
    Column(
        modifier = modifier
            .widthIn(max = 360.dp)
            .padding(horizontal = 16.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Content is emitted first so anything the caller supplies always appears above the title.
        content()
        Text(
            text = data.title,
            modifier = Modifier.fillMaxWidth(),
            color = JetThemeValues.colors.onSurface,
            style = JetThemeValues.typography.titleLarge,
            textAlign = textAlign
        )
        Text(
            text = data.message,
            modifier = Modifier.fillMaxWidth(),
            color = JetThemeValues.colors.onSurface,
            style = JetThemeValues.typography.bodyLarge,
            textAlign = textAlign
        )
        // fillMaxWidth stretches the button across the capped column width, so it matches the text
        // width.
        PieButton(
            label = data.button,
            onClick = onRetry,
            variant = ButtonVariant2.Primary,
            modifier = Modifier.fillMaxWidth(),
            size = ComponentSize2.SmallExpressive,
            width = WidthMode.Fluid
        )
    }
}

/**
 * ErrorIllustration composable function
 * @param data Generic error data representing the screen
 *
 * This composable function renders the illustration of the error screen.
 * It displays an image representing the error condition.
 * */
@Composable
private fun ErrorIllustration(data: GenericErrorData) {
    // The null content description marks the image as decorative, so accessibility services skip
    // it and the title text carries the meaning.
    Image(
        painter = painterResource(data.illustration),
        contentDescription = null,
        modifier = Modifier.size(140.dp)
    )
}

/**
 * ErrorLandscape composable function
 * @param data Generic error data representing the screen
 * @param onRetry Function to retry the error action
 * @param modifier Modifier for composable customization
 *
 * Composable function that displays an error screen in landscape orientation.
 * It contains a row with an error illustration and an error description.
 * */
@Composable
private fun ErrorLandscape(
    data: GenericErrorData,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ErrorIllustration(data)
        // Start alignment is used here because the text sits beside the image rather than centered
        // under it.
        ErrorDescription(
            data,
            onRetry,
            textAlign = TextAlign.Start,
        )
    }
}

/**
 * GenericErrorScreen composable function
 * @param data Generic error data representing the screen
 * @param onRetry Function to retry the error action
 * @param modifier Modifier for composable customization
 *
 * Composable function that represents a generic error screen.
 * It handles different orientations and displays an error illustration and an error description
 * with a retry button.
 *
 * */
@Composable
private fun GenericErrorScreen(
    data: GenericErrorData,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Alignment.TopStart is only the default; both branches below override it with TopCenter, so
    // the content is horizontally centered and pinned to the top.
    Box(
        modifier
            .fillMaxSize()
            .background(JetThemeValues.colors.background),
        Alignment.TopStart,
    ) {
        // Only the portrait value gets the stacked layout; landscape, square and undefined
        // orientations all fall through to the side-by-side row.
        when (LocalConfiguration.current.orientation) {
            Configuration.ORIENTATION_PORTRAIT ->
                ErrorDescription(
                    data,
                    onRetry,
                    Modifier.align(Alignment.TopCenter)
                ) {
                    // The illustration is passed as the column's leading content, so in portrait
                    // it sits above the title and shares the 8dp spacing with the texts and
                    // button.
                    ErrorIllustration(data)
                }

            else -> ErrorLandscape(data, onRetry, Modifier.align(Alignment.TopCenter))
        }
    }
}

/**
 * NoInternetConnectionError composable function
 * @param onRetry block to execute on retry operation
 * @param modifier modifier for composable customization
 *
 * This composable function shows an error screen that is triggered when the device
 * has an internet connection issue.
 * */
@Composable
fun NoInternetConnectionError(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Strings are resolved during composition, so they follow the current locale and are re-read
    // when the configuration changes.
    val data =
        GenericErrorData(
            illustration = PieImageIds.img_pie_app_down_1_large,
            title = stringResource(RewardsResourceIds.rewards_shared_error_no_internet_title),
            message = stringResource(RewardsResourceIds.rewards_shared_error_no_internet_message),
            button = stringResource(RewardsResourceIds.rewards_shared_error_retry)
        )
    GenericErrorScreen(data = data, onRetry = onRetry, modifier = modifier)
}

/**
 * SomethingWentWrongError composable function
 * @param onRetry block to execute on retry operation
 * @param modifier modifier for composable customization
 *
 * This composable function shows an error screen that is triggered when some API
 * result in an unexpected error.
 * */
@Composable
fun SomethingWentWrongError(
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The retry label is the same resource as in NoInternetConnectionError; only the illustration,
    // title and message differ.
    val data =
        GenericErrorData(
            illustration = PieImageIds.img_pie_something_went_wrong_2_large,
            title = stringResource(RewardsResourceIds.rewards_shared_error_api_title),
            message = stringResource(RewardsResourceIds.rewards_shared_error_api_message),
            button = stringResource(RewardsResourceIds.rewards_shared_error_retry)
        )
    GenericErrorScreen(data = data, onRetry = onRetry, modifier = modifier)
}

/**
 * SomethingWentWrongErrorPreview composable function
 *
 * This composable function shows the preview of an error page that is triggered when
 * some API result in an unexpected error.
 * */
@Preview
@Composable
private fun SomethingWentWrongErrorPreview() {
    JetBridgeTheme {
        // Literal strings and a no-op retry let the preview render without string resources or a
        // real retry action.
        GenericErrorScreen(
            data = GenericErrorData(
                illustration = PieImageIds.img_pie_something_went_wrong_2_large,
                title = "Hmm, something went wrong",
                message = "We\u2019re having trouble retrieving data. Please try again later.",
                button = "TAKE ME BACK"
            ),
            { /** no operation on retry in preview **/ },
            Modifier.fillMaxWidth()
        )
    }
}
