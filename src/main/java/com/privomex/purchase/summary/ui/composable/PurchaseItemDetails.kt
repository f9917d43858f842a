/*
 * Renders a product's detail lines, collapsed to the first two until the user taps a link showing
 * extraDetails, after which all lines appear. Age-restricted lines go through
 * BasketDetailWithIcon, which appends an inline icon to the label, while other lines render as
 * plain text. The expanded flag lives in local remembered state and is never reported to the
 * caller.
 */
package com.privomex.purchase.summary.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import app.theme3.JetThemeValues
import com.renvalio.widgets.composable.TextWithIconParameter
import com.renvalio.widgets.composable.TextWithTrailingIcon
import purchase.ui.model.PurchaseItemDetail

@Composable
fun PurchaseItemDetails(
    details: List<PurchaseItemDetail>,
    extraDetails: String,
    modifier: Modifier = Modifier
) {
    // An empty list emits nothing, not even the Column, so the modifier has no effect in that
    // case.
    if (details.isEmpty()) {
        return
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Kept across recompositions, this flag is only ever set to true. Once expanded, the list
        // stays expanded while this composable remains in composition, even if details changes.
        var isExpanded by remember { mutableStateOf(false) }
        // Tests can tell collapsed lines from expanded lines by this tag.
        val itemDetailsTestTag =
            if (isExpanded) "TAG_BASKET_ITEM_ALL_DETAILS" else "TAG_BASKET_ITEM_DETAILS"
        // take(2) returns the whole list when it has two or fewer entries, so short lists need no
        // special case.
        val itemDetailsToRender = if (isExpanded) details else details.take(2)
        itemDetailsToRender.forEach { basketItemDetail ->
            if (basketItemDetail.isAgeRestricted) {
                BasketDetailWithIcon(basketItemDetail, itemDetailsTestTag)
            } else {
                Text(
                    text = basketItemDetail.label,
                    modifier = Modifier
                        .testTag(itemDetailsTestTag),
                    color = JetThemeValues.colors.textColor,
                    style = JetThemeValues.typography.bodyStyle
                )
            }
        }
        // The link appears only when lines are hidden. With three details collapsed, two render
        // and tapping the link reveals the third; with exactly two, no link is shown.
        if (details.size > 2 && !isExpanded) {
            Text(
                text = extraDetails,
                modifier = Modifier
                    .clickable(onClick = { isExpanded = true })
                    .testTag("TAG_BASKET_ITEM_EXTRA_DETAILS"),
                color = JetThemeValues.colors.linkText,
                textDecoration = TextDecoration.Underline,
                style = JetThemeValues.typography.bodyStyle
            )
        }
    }
}

/**
 * Builds the label with a trailing inline icon, where the 24sp placeholder reserves room in the
 * text for the icon drawn by ageRestrictionIcon.
 */
@Composable
private fun BasketDetailWithIcon(
    detail: PurchaseItemDetail,
    testTag: String,
    modifier: Modifier = Modifier
) {
    TextWithTrailingIcon(
        TextWithIconParameter(
            text = detail.label,
            textComposable = { annotatedText, inlineContent ->
                Text(
                    text = annotatedText,
                    modifier = Modifier.testTag(testTag),
                    color = JetThemeValues.colors.textColor,
                    style = JetThemeValues.typography.bodyStyle,
                    inlineContent = inlineContent,
                    textAlign = TextAlign.Start
                )
            },
            iconComposable = PurchaseItemDetailsComposables.ageRestrictionIcon,
            iconPlaceholderComposable = {
                Placeholder(
                    24.sp,
                    24.sp,
                    PlaceholderVerticalAlign.TextCenter
                )
            }
        ),
        modifier = modifier.fillMaxWidth().wrapContentHeight()
    )
}
