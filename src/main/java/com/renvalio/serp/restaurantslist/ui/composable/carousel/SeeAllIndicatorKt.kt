/*
 * Picks the control that opens a carousel's full list based on an ArrowStyle. It draws an arrow
 * icon button in one of two variants, or a labelled text button. Every visible style reads the
 * same see-all string, either as the accessibility description or as the visible label. Each
 * forwards the caller's onClick and modifier, adding only a test tag for that style.
 */
package com.renvalio.serp.restaurantslist.ui.composable.carousel

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.privomex.pie2.components.ButtonKind
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.IconButtonSize
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieIconButton
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds
import restaurantlist.ui.ArrowStyle
import com.renvalio.app.R.string as StringIds

@Composable
fun SeeAllIndicator(
    seeAllStyle: ArrowStyle,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each branch adds its own test tag to the caller's modifier, so UI tests can tell which style
    // was drawn. Renaming a tag string breaks any test that looks it up.
    when (seeAllStyle) {
        ArrowStyle.ARROW -> {
            PieIconButton(
                icon = IconContent.AccessibleIcon(
                    painter = painterRes(id = PieIconIds.ic_pie_arrow_arrow_right),
                    contentDescription = stringResource(id = StringIds.serp_see_all),
                ),
                onClick = onClick,
                variant = ButtonKind.GhostSecondary,
                size = IconButtonSize.ExtraSmall,
                modifier = modifier.testTag("arrowTestTag")
            )
        }

        // Icon, description and size match ARROW; only the button variant (Secondary instead of
        // GhostSecondary) and the test tag differ.
        ArrowStyle.ARROW_WITH_BACKGROUND -> {
            PieIconButton(
                icon = IconContent.AccessibleIcon(
                    painter = painterRes(id = PieIconIds.ic_pie_arrow_arrow_right),
                    contentDescription = stringResource(id = StringIds.serp_see_all),
                ),
                onClick = onClick,
                variant = ButtonKind.Secondary,
                size = IconButtonSize.ExtraSmall,
                modifier = modifier.testTag("arrowWithBackgroundTestTag")
            )
        }

        // Only this branch shows text: the see-all string is the visible label itself, so no
        // separate content description is passed.
        ArrowStyle.SEE_ALL -> {
            PieButton(
                label = stringResource(id = StringIds.serp_see_all),
                onClick = onClick,
                variant = ButtonVariant2.Secondary,
                size = ComponentSize2.ExtraSmall,
                modifier = modifier.testTag("seeAllTestTag")
            )
        }

        // NONE shows no indicator; callers only ask for one when showsSeeAllIndicator() is true.
        ArrowStyle.NONE -> Unit
    }
}
