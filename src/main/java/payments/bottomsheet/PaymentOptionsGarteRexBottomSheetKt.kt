/*
 * Renders an informational payment-options bottom sheet with a text title, one full-width footer
 * action and a scrolling body. The body shows a row of logos above three numbered steps whose text
 * comes from string resources. The last logo slot cross-fades through a list of drawables on a
 * timer. The caller owns the sheet's open or closed state through the PieBottomSheetState it
 * passes in. currentWindowAdaptiveInfo turns the current screen configuration into a
 * WindowSizeClass so the preview can hand one to the theme.
 */
package payments.bottomsheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieBottomSheetState
import shapes.AppShapes
import kotlinx.coroutines.delay
import app.ui.drawable.Drawables as AdditionalProducts
import resources.PaymentStrings
import app.theme3.JetThemeValues
import app.ui.AccessibleAction

/**
 * Shows two fixed 52 dp images, then a slot that shows one entry of images at a time and advances
 * on a timer. images must not be empty: the first tick takes a remainder by images.size, and a
 * size of zero throws ArithmeticException.
 */
@Composable
public fun PaymentOptionsGarteRexAnimatedImages(
    images: List<Int>,
    intervalMillis: Long,
    modifier: Modifier = Modifier,
) {
    // rememberSaveable keeps the index across configuration changes, so the cycle resumes on the
    // same image instead of going back to the first.
    var currentImageIndex by rememberSaveable { mutableIntStateOf(0) }

    // Cycles through the images, advancing one every intervalMillis.
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so it starts once when the composable enters composition
        // and is not restarted when images or intervalMillis change. The loop keeps using the
        // values it captured at that start. Leaving composition cancels the coroutine, which is
        // the only way this loop ends.
        while (true) {
            // Waiting before the increment keeps the first image on screen for one full interval
            // before the first switch.
            delay(intervalMillis)
            // The remainder wraps the index around the list. With three images, index 2 becomes (2
            // + 1) % 3 = 0, so the first image comes back.
            currentImageIndex =
                (currentImageIndex + 1) % images.size
        }
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = JetThemeValues.spacings.medium,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(AdditionalProducts.ic_brand_logo),
            contentDescription = "Foodly Logo",
            modifier = Modifier
                .size(52.dp),
        )
        Image(
            painter = painterResource(AdditionalProducts.ic_dots),
            contentDescription = "Bank Logo",
            modifier = Modifier
                .padding(8.dp)
                .size(52.dp),
        )
        // All images sit in this one center-aligned Box, so they overlap. During a switch the
        // outgoing image fades out in the same spot where the incoming one fades in.
        Box(
            modifier = Modifier
                .wrapContentSize(),
            contentAlignment = Alignment.Center,
        ) {
            // Each image gets its own AnimatedVisibility, and only the one whose index equals
            // currentImageIndex is visible. The call is qualified with this@Row to pick the
            // RowScope overload while inside the Box's scope.
            images.forEachIndexed { index, image ->
                this@Row.AnimatedVisibility(
                    visible = currentImageIndex == index,
                    enter = fadeIn(),
                    exit = fadeOut(),
                ) {
                    Image(
                        painter = painterResource(image),
                        contentDescription = "Image $index",
                        modifier = Modifier
                            .size(52.dp),
                    )
                }
            }
        }
    }
}

/**
 * Builds the modal with no header controls, a string-resource title and a single full-width footer
 * action. The body is added as one list item.
 */
@Composable
public fun PaymentOptionsGarteRexBottomSheet(
    bottomSheetState: PieBottomSheetState,
    modifier: Modifier = Modifier,
) {
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.NoControls,
            title = BottomSheetHeader.SheetTitle.TextTitle(
                text = stringResource(PaymentStrings.payment_options_find_out_more_bottom_sheet_title),
            ),
            contents = BottomSheetHeader.SheetContents.DefaultContents,
        ),
        modifier = modifier,
        footer = BottomSheetFooter(
            mainAction = AccessibleAction(
                label = stringResource(PaymentStrings.payment_options_got_it),
                onClick = { },
            ),
            variant = BottomSheetFooter.FooterVariant.FullWidth,
        ),
        state = bottomSheetState,
        content = {
            item { PaymentOptionsGarteRexBottomSheetContent() }
        },
    )
}

/**
 * The logo list is rebuilt on every recomposition. This does not restart the cycling, because the
 * effect in PaymentOptionsGarteRexAnimatedImages is keyed on Unit. An interval of 1000 ms switches
 * the logo every second.
 */
@Composable
internal fun PaymentOptionsGarteRexBottomSheetContent(
    modifier: Modifier = Modifier,
) {
    val images = listOf(
        AdditionalProducts.ic_barclays_logo,
        AdditionalProducts.ic_natwest_logo,
        AdditionalProducts.ic_lloyds_logo,
    )
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(JetThemeValues.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PaymentOptionsGarteRexAnimatedImages(images = images, intervalMillis = 1000)
        Steps()
    }
}

/**
 * Themes only the sheet body, not the modal, so it renders without a PieBottomSheetState. The
 * window size class comes from the current screen configuration.
 */
@Composable
public fun PaymentOptionsGarteRexBottomSheetPreview() {
    JetBridgeTheme(
        userInfo = true,
        windowSizeClass = currentWindowAdaptiveInfo(),
        content = { PaymentOptionsGarteRexBottomSheetContent() },
    )
}

/**
 * Draws an 18 dp primary-colored circle holding number, then a column with title above
 * description. The texts take the theme's primary and secondary text colors.
 */
@Composable
public fun Step(
    number: String,
    title: String,
    description: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = Modifier.padding(vertical = JetThemeValues.spacings.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier
                .padding(
                    start = JetThemeValues.spacings.small,
                ).size(18.dp)
                .clip(AppShapes.circle)
                .background(JetThemeValues.colors.primary),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = number,
                color = JetThemeValues.colors.onPrimary,
                style = JetThemeValues.typography.bodyMedium,
            )
        }
        Spacer(modifier = Modifier.width(JetThemeValues.spacings.small))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = JetThemeValues.colors.textPrimary,
                style = JetThemeValues.typography.titleMedium,
            )
            Text(
                text = description,
                color = JetThemeValues.colors.textSecondary,
                style = JetThemeValues.typography.bodyMedium,
            )
        }
    }
}

/**
 * Lays out the three steps in a fixed order. Their numbers are literal strings "1" to "3", and
 * their titles and descriptions come from string resources.
 */
@Composable
public fun Steps(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(vertical = JetThemeValues.spacings.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Step(
            number = "1",
            title = stringResource(PaymentStrings.payment_options_open_banking_first_instruction_title),
            description = stringResource(PaymentStrings.payment_options_open_banking_first_instruction_description),
        )
        Step(
            number = "2",
            title = stringResource(PaymentStrings.payment_options_open_banking_second_instruction_title),
            description = stringResource(PaymentStrings.payment_options_open_banking_second_instruction_description),
        )
        Step(
            number = "3",
            title = stringResource(PaymentStrings.payment_options_open_banking_third_instruction_title),
            description = stringResource(
                PaymentStrings.payment_options_open_banking_third_instruction_description,
            ),
        )
    }
}

/**
 * Reads the screen width and height in dp from LocalConfiguration, so callers recompose when the
 * configuration changes, for example on rotation. The size used is the whole screen from the
 * configuration, not the bounds of any particular composable.
 */
@Composable
public fun currentWindowAdaptiveInfo(): WindowSizeClass {
    val configuration = LocalConfiguration.current
    val screenSize = DpSize(configuration.screenWidthDp.dp, configuration.screenHeightDp.dp)
    // calculateFromSize sorts the width and height separately into compact, medium or expanded
    // classes.
    return WindowSizeClass.calculateFromSize(screenSize)
}
