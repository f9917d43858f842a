/*
 * Draws a fixed piece of Compose UI: a card image centred horizontally inside a 280 by 170 dp box,
 * with a pill-shaped badge overlaid at the box's bottom end. The badge holds a tinted icon and a
 * one-line label. The content is stored as a composable lambda with a BoxScope receiver, so
 * callers must invoke it from inside a Box. It takes no parameters and keeps no state. Colours,
 * spacings, shapes and typography all come from JetThemeValues.
 */
package loyalty.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.r
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.resources4.DrawableResources
import app.resources4.StringResources2
import app.theme3.JetThemeValues
import com.privomex.pie2.components.IconContent
import com.privomex.pie2.components.Icon
import com.privomex.pie2.components.painterRes
import drawables.PieIconIds

object ViewLinkedLoyaltyCardBottomSheetComposables {

    /**
     * Because this is a val, every caller shares one lambda instance. The matchParentSize and
     * align modifiers used below resolve against the inner Box's scope, not this receiver.
     */
    val loyaltyCardLambda: @Composable BoxScope.() -> Unit = {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .r(top = JetThemeValues.spacings.l()),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The fixed size decides how big the card is. The image fills the box, and
            // ContentScale.Fit keeps the drawable's aspect ratio, leaving empty bands if it
            // differs from 280:170. TopStart only places children that set no alignment of their
            // own.
            Box(modifier = Modifier.size(280.dp, 170.dp), contentAlignment = Alignment.TopStart) {
                // A null contentDescription marks the image as decorative for accessibility
                // services.
                Image(
                    painter = painterResource(id = DrawableResources.coop_card),
                    contentDescription = null,
                    modifier = Modifier.matchParentSize(),
                    contentScale = ContentScale.Fit,
                )

                // Member tag badge in the card's bottom end corner
                Row(
                    modifier = Modifier
                        .padding(JetThemeValues.spacings.i())
                        .align(Alignment.BottomEnd),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The background comes before the padding, so the circular fill covers the
                    // padded area around the icon and text. Reversing the order would shrink the
                    // pill to the content's bounds.
                    Row(
                        modifier = Modifier
                            .background(
                                color = JetThemeValues.colors.y(),
                                shape = JetThemeValues.shapes.circular,
                            )
                            .padding(
                                vertical = JetThemeValues.spacings.b(),
                                horizontal = JetThemeValues.spacings.i(),
                            ),
                        horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.d()),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The icon has no description because the adjacent label carries the
                        // meaning. It uses the same tint call as the text colour, so the two
                        // match.
                        Icon(
                            content = IconContent.TintedIcon(
                                painter = painterRes(resource = PieIconIds.ic_pie_ribbon_ribbon_star),
                                contentDescription = null,
                                tint = JetThemeValues.colors.K(),
                            ),
                            modifier = Modifier.size(14.dp),
                        )

                        // maxLines = 1 keeps the pill one line tall. Longer label text is cut off
                        // instead of wrapping.
                        Text(
                            text = stringResource(id = StringResources2.menu_loyalty_view_card_modal_member_tag),
                            color = JetThemeValues.colors.K(),
                            maxLines = 1,
                            style = JetThemeValues.typography.displayLarge,
                        )
                    }
                }
            }
        }
    }
}
