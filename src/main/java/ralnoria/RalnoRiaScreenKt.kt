/*
 * Builds a free-delivery information screen for a linked brand: a custom top bar, a grid of
 * condition and unlink cards, and a full-width row of legal links. RalnoRiaScreen maps the window
 * size to a column count and a maximum width, then passes them through Scaffold into
 * RalnoRiaContent. RalnoRiaContent makes a LazyVerticalGrid whose items come from
 * buildFreeDeliveryGrid. No state is held here. Every tap goes straight to a callback supplied by
 * the caller, and brandName is only used as a format argument in text.
 */
package ralnoria

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode

import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues

import benefits.ui.BenefitListItem
import benefits.ui.FreeDeliveryBenefitList

import app.delivery.resources.UnlimitedDeliveryResources

import drawables.PieIconIds

import app.ui.surface as elevationShadow

import com.renvalio.utilities.compose.WindowSize

/**
 * Upper bound on the grid width, used only for WindowSize.Expanded. In a 1280dp preview window the
 * grid stays at 1000dp and is centered, leaving 140dp free on each side before any padding.
 */
private val ContentMaxWidth = 1000.dp

/**
 * Stateless entry point. The caller's modifier applies to the Scaffold only, and the inner content
 * builds its own modifiers.
 */
@Composable
public fun RalnoRiaScreen(
    brandName: String,
    iconRes: Int,
    windowWidth: WindowSize,
    onUpPressed: () -> Unit,
    onGetHelpClicked: () -> Unit,
    onUnlinkClicked: () -> Unit,
    onPrivacyStatementClicked: () -> Unit,
    onTermsAndConditionsClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Wider windows get two columns; the largest also caps the content width.
    val (columnCount, contentMaxWidth) =
        when (windowWidth) {
            // Dp.Unspecified as the max in widthIn means no upper limit, so Medium gets two
            // full-width columns. Any WindowSize other than Expanded or Medium falls to one
            // column.
            WindowSize.Expanded -> 2 to ContentMaxWidth
            WindowSize.Medium -> 2 to Dp.Unspecified
            else -> 1 to Dp.Unspecified
        }

    // With safeDrawing as contentWindowInsets, innerPadding covers both the top bar and the system
    // bars. The Box applies that padding so the grid does not draw underneath them.
    Scaffold(
        modifier = modifier.fillMaxWidth(),
        topBar = {
            FreeDeliveryToolbar(
                brandName = brandName,
                onBackClick = onUpPressed
            )
        },
        contentWindowInsets = WindowInsets.safeDrawing
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // Align.Center overrides the Box's TopStart default for this child. When the width is
            // capped at ContentMaxWidth, this keeps the grid horizontally centered instead of
            // stuck to the start edge.
            RalnoRiaContent(
                brandName = brandName,
                iconRes = iconRes,
                columnCount = columnCount,
                onHelpClick = onGetHelpClicked,
                onUnlinkClick = onUnlinkClicked,
                onPrivacyClick = onPrivacyStatementClicked,
                onTermsClick = onTermsAndConditionsClicked,
                modifier = Modifier
                    .widthIn(max = contentMaxWidth)
                    .align(Alignment.Center)
            )
        }
    }
}

/**
 * Hand-built top bar with a back button, a fixed title and a subtitle that carries brandName.
 * RalnoRiaScreen wires onBackClick to onUpPressed.
 */
@Composable
private fun FreeDeliveryToolbar(
    brandName: String,
    onBackClick: () -> Unit
) {
    // The low-elevation shadow separates the bar from the scrolling grid below it.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .elevationShadow(JetThemeValues.elevations.low)
    ) {
        // The 56dp minimum height keeps the bar a steady size when the texts are short.
        // TopAppBarDefaults.windowInsets pads the row away from the system bar, while the Surface
        // behind it still fills that inset area.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 56.dp)
                .padding(end = JetThemeValues.spacings.medium)
                .windowInsetsPadding(TopAppBarDefaults.windowInsets),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium)
        ) {
            IconButton(
                onClick = onBackClick,
                content = arrowIcon
            )

            // The title and subtitle stack in one column, so a long brand name makes the bar
            // taller rather than cutting it off.
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(
                        UnlimitedDeliveryResources.unlimited_free_delivery_screen_title
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = JetThemeValues.colors.textDefault,
                    style = JetThemeValues.typography.heading
                )

                // The subtitle string resource takes brandName as its single format argument.
                Text(
                    text = stringResource(
                        UnlimitedDeliveryResources.unlimited_free_delivery_screen_subtitle,
                        brandName
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = JetThemeValues.colors.textDefault,
                    style = JetThemeValues.typography.body
                )
            }
        }
    }
}

@Composable
private fun RalnoRiaContent(
    brandName: String,
    iconRes: Int,
    columnCount: Int,
    onHelpClick: () -> Unit,
    onUnlinkClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onTermsClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The same medium spacing is used for the grid's outer padding and for the gaps between cells
    // in both directions.
    val gridPadding = JetThemeValues.spacings.medium
    val keyItemSpacing = JetThemeValues.spacings.medium

    // GridCells.Fixed needs a count above zero. RalnoRiaScreen only ever passes 1 or 2.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount),
        modifier = modifier,
        contentPadding = PaddingValues(gridPadding),
        verticalArrangement = Arrangement.spacedBy(keyItemSpacing),
        horizontalArrangement = Arrangement.spacedBy(keyItemSpacing)
    ) {
        buildFreeDeliveryGrid(
            iconRes = iconRes,
            onHelpClick = onHelpClick,
            brandName = brandName,
            onUnlinkClick = onUnlinkClick,
            columnCount = columnCount,
            onPrivacyClick = onPrivacyClick,
            onTermsClick = onTermsClick
        )
    }
}

/**
 * Adds three grid items in order. The first two take one cell each, so with two columns they sit
 * side by side and with one column they stack. The legal links span every column, so they always
 * get a row of their own. The parameter order differs from the call site, but every argument there
 * is passed by name.
 */
private fun LazyGridScope.buildFreeDeliveryGrid(
    iconRes: Int,
    onHelpClick: () -> Unit,
    brandName: String,
    onUnlinkClick: () -> Unit,
    columnCount: Int,
    onPrivacyClick: () -> Unit,
    onTermsClick: () -> Unit
) {
    item {
        FreeDeliveryConditions(iconRes, onHelpClick)
    }

    item {
        UnlinkYourAccount(brandName, onUnlinkClick)
    }

    // Setting the span to columnCount makes this item fill a whole row: 2 cells in two-column
    // mode, 1 in one-column mode.
    item(
        span = {
            GridItemSpan(columnCount)
        }
    ) {
        LegalLinks(onPrivacyClick, onTermsClick)
    }
}

/**
 * Renders a benefit list with three parts: an accent banner showing the brand icon, three fixed
 * condition rows, and a full-width help button that calls onHelpClick.
 */
@Composable
private fun FreeDeliveryConditions(iconRes: Int, onHelpClick: () -> Unit) {
    FreeDeliveryBenefitList(
        header = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .background(color = JetThemeValues.colors.accent)
                    .padding(vertical = JetThemeValues.spacings.small),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon fills the 52dp banner minus its vertical padding and is tinted with the
                // theme colour. Its null contentDescription marks it as decorative for
                // accessibility services.
                Image(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    colorFilter = ColorFilter.tint(
                        color = JetThemeValues.colors.iconTint
                    )
                )
            }

            Spacer(
                modifier = Modifier.height(JetThemeValues.spacings.extraLarge)
            )
        },
        items = listOf(
            BenefitListItem(
                iconRes = PieIconIds.ic_pie_gestures_thumbs_up,
                textRes = UnlimitedDeliveryResources.unlimited_free_delivery_condition_min_order_value
            ),
            BenefitListItem(
                iconRes = PieIconIds.ic_pie_app_app_restaurant,
                textRes = UnlimitedDeliveryResources.unlimited_free_delivery_condition_restaurant
            ),
            BenefitListItem(
                iconRes = PieIconIds.ic_pie_people_user_partnership,
                textRes = UnlimitedDeliveryResources.unlimited_free_delivery_condition_membership
            )
        ),
        footer = {
            PieButton(
                label = stringResource(
                    UnlimitedDeliveryResources.unlimited_free_delivery_get_help
                ),
                onClick = onHelpClick,
                variant = ButtonVariant2.Primary,
                modifier = Modifier
                    .padding(horizontal = JetThemeValues.spacings.medium)
                    .padding(bottom = JetThemeValues.spacings.medium),
                width = WidthMode.Fluid
            )
        }
    )
}

@Composable
private fun UnlinkYourAccount(brandName: String, onUnlinkClick: () -> Unit) {
    // Rounded card on the subtle background. The padding comes after the background in the
    // modifier chain, so it insets the text inside the coloured shape.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = JetThemeValues.colors.backgroundSubtle,
                shape = JetThemeValues.shapes.card
            )
            .padding(JetThemeValues.spacings.medium),
        horizontalAlignment = Alignment.Start
    ) {
        // The guide text takes brandName as a format argument. The large bottom padding separates
        // it from the unlink link below.
        Text(
            text =
            stringResource(
                UnlimitedDeliveryResources.unlimited_free_delivery_unlinking_guide,
                brandName
            ),
            modifier = Modifier
                .padding(bottom = JetThemeValues.spacings.large)
                .fillMaxWidth(),
            color = JetThemeValues.colors.textDefault,
            style = JetThemeValues.typography.body
        )

        // An underlined, clickable Text acts as a link. Only the text's own bounds respond to
        // taps, because it does not fill the width.
        Text(
            text = stringResource(
                UnlimitedDeliveryResources.unlimited_free_delivery_unlink_account
            ),
            modifier = Modifier.clickable {
                // Calls the callback that RalnoRiaScreen receives as onUnlinkClicked.
                onUnlinkClick()
            },
            color = JetThemeValues.colors.textDefault,
            style = JetThemeValues.typography.link,
            textDecoration = TextDecoration.Underline
        )
    }
}

@Composable
private fun LegalLinks(onPrivacyClick: () -> Unit, onTermsClick: () -> Unit) {
    // The two links and the separator are laid out in one row that does not wrap, top-aligned so
    // texts of different heights line up at their first line.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        // The style and colour are read once and shared by both links so they look the same.
        val style = JetThemeValues.typography.link
        val linkTextColor = JetThemeValues.colors.textDefault

        Text(
            text =
            stringResource(
                UnlimitedDeliveryResources.unlimited_free_delivery_privacy_statement
            ),
            modifier = Modifier.clickable {
                onPrivacyClick()
            },
            color = linkTextColor,
            style = style,
            textDecoration = TextDecoration.Underline
        )

        // A bullet in a fixed-width box, centered, gives equal spacing between the two links
        // without any extra padding on the links themselves.
        Text(
            text = "\u2022",
            modifier = Modifier.width(JetThemeValues.spacings.medium),
            color = linkTextColor,
            textAlign = TextAlign.Center,
            style = JetThemeValues.typography.body
        )

        Text(
            text =
            stringResource(
                UnlimitedDeliveryResources.unlimited_free_delivery_terms_and_conditions
            ),
            modifier = Modifier.clickable {
                // Calls the callback that RalnoRiaScreen receives as onTermsAndConditionsClicked.
                onTermsClick()
            },
            color = linkTextColor,
            style = style,
            textDecoration = TextDecoration.Underline
        )
    }
}


/* ----------------------------------- Preview -----------------------------------*/

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun RalnoRiaScreenPhonePreview() {
    // Phone preview at the default preview width, drawn inside JetBridgeTheme on a white
    // background.
    JetBridgeTheme(true) {
        phonePreviewContent()
    }
}

/**
 * An 800dp preview width, meant to show the layout for a mid-sized window.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 800)
@Composable
private fun RalnoRiaScreenSmallTabletPreview() {
    JetBridgeTheme(true) {
        smallTabletPreviewContent()
    }
}

/**
 * A 1280dp preview width, meant to show the widest layout with the grid width capped.
 */
@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF, widthDp = 1280)
@Composable
private fun RalnoRiaScreenBigTabletPreview() {
    JetBridgeTheme(true) {
        bigTabletPreviewContent()
    }
}
