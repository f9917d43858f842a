/*
 * Renders a basket item's details as a column of text lines, showing at most two until the user
 * taps a link that reveals the rest. Details flagged as age-restricted go through the private
 * helper, which places an info icon inline after the label, while the others are plain text.
 * Overflow comes from a keyed effect, and the expanded flag is held in remembered state, so a tap
 * recomposes the column with every detail and no link.
 */
package menu.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import app.basket.display.DisplayBasketItemDetail
import app.resources.DrawableIds

import com.renvalio.widgets.composable.TextWithIconParameter
import com.renvalio.widgets.composable.TextWithTrailingIcon

import theme.JetTheme

/**
 * Builds the label as text with an inline trailing icon: the text slot receives the prepared text
 * and its inline content map and passes both to Text, and the 24sp square placeholder, centred on
 * the text line, reserves room for the icon.
 */
@Composable
private fun BasketDetailWithIcon(detail: DisplayBasketItemDetail, tag: String, modifier: Modifier = Modifier) {
    TextWithTrailingIcon(
        TextWithIconParameter(
            detail.label,
            { text, inlineContent ->
                Text(
                    text = text,
                    modifier = Modifier.testTag(tag),
                    color = JetTheme.colors.detailText,
                    textAlign = TextAlign.Start,
                    inlineContent = inlineContent,
                    style = JetTheme.typography.body,
                )
            },
            {
                // The null content description leaves the icon without an accessibility label, so
                // only the detail text is announced.
                Image(
                    imageVector = ImageVector.vectorResource(DrawableIds.ic_pie_alert_info_info_circle),
                    contentDescription = null,
                )
            },
            { Placeholder(24.sp, 24.sp, PlaceholderVerticalAlign.TextCenter) },
        ),
        modifier.fillMaxWidth().wrapContentHeight(),
    )
}

@Composable
fun BasketItemDetails(
    details: List<DisplayBasketItemDetail>,
    extraDetails: String,
    modifier: Modifier = Modifier,
) {
    // An empty list emits nothing at all, including the extra-details link.
    if (details.isNotEmpty()) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This starts false and is only set by the effect below once it runs after
            // composition, so the link appears on a following recomposition.
            var detailsOverflow by remember { mutableStateOf(false) }

            // Keyed on details, so a new list restarts the effect and recomputes overflow: three
            // details give true, two give false.
            LaunchedEffect(details) {
                detailsOverflow = details.size > 2
            }

            // This is not keyed on details, so once expanded it stays expanded even if a new list
            // arrives.
            var isAllDetailsExpanded by remember { mutableStateOf(false) }
            // The tag changes with the state so tests can tell collapsed rows from expanded ones.
            val tagToUse = if (isAllDetailsExpanded) "TAG_BASKET_ITEM_ALL_DETAILS" else "TAG_BASKET_ITEM_DETAILS"
            // Only the first two details are shown until the extra-details link is tapped.
            val detailToUse = if (isAllDetailsExpanded) details else details.take(2)
            detailToUse.forEach { detail ->
                if (detail.isAgeRestricted) {
                    BasketDetailWithIcon(detail, tagToUse)
                } else {
                    Text(
                        modifier = Modifier.testTag(tagToUse),
                        text = detail.label,
                        color = JetTheme.colors.detailText,
                        style = JetTheme.typography.body,
                    )
                }
            }

            // The link shows only while collapsed with more than two details; tapping it sets the
            // flag, which on recomposition both hides the link and lists every detail.
            if (detailsOverflow && !isAllDetailsExpanded) {
                Text(
                    modifier = Modifier
                        .clickable { isAllDetailsExpanded = true }
                        .testTag("TAG_BASKET_ITEM_EXTRA_DETAILS"),
                    text = extraDetails,
                    color = JetTheme.colors.linkText,
                    style = JetTheme.typography.body,
                    textDecoration = TextDecoration.Underline,
                )
            }
        }
    }
}
