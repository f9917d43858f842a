/*
 * Lays out a line of text followed by trailing icons in a vertically centered row, in two
 * variants. The first takes a theme attribute color resource and a list of icon-to-action pairs,
 * resolves colors through attrColor with the current context, and makes an icon clickable only
 * when its action is non-null. The second takes a ready Color and at most one icon, which always
 * gets a click handler and wider start padding. Both fall back to the theme's primary color and
 * body typography when color or style is null.
 */
package menu.ui.composable

import androidx.annotation.ColorRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import app.theme.JetBridgeTheme
import com.renvalio.menu.ui.widget.IconModel
import theme.JetTheme
import theme.attrColor
import app.theme3.JetThemeValues

/**
 * Icons render in list order after the text, and an empty list leaves only the text. A pair with a
 * null action draws an icon that does not respond to clicks.
 */
@Composable
internal fun TextWithIconAtEnd(
    text: String,
    @ColorRes colorResId: Int?,
    style: TextStyle?,
    iconsToActions: List<
        Pair<
            IconModel,
            (() -> Unit)?,
            >,
        >,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Read once per composition of the row and shared by the text color and every icon tint,
        // since both pass theme attribute ids to attrColor.
        val context = LocalContext.current
        Text(
            text = text,
            modifier = Modifier,
            color = colorResId?.let {
                // A null colorResId falls back to the theme's primary color. Otherwise the
                // theme attribute is resolved through attrColor, which needs the current context.
                Color(context.attrColor(it))
            } ?: JetTheme.colors.primary,
            style = style ?: JetTheme.typography.body
        )

        // Each pair yields exactly one Icon, so repeated pairs draw the same icon more than once.
        iconsToActions.forEach { (icon, iconClickAction) ->

            val paddingModifier =
                Modifier
                    .padding(start = JetTheme.spacings.medium.size, top = 0.dp, end = 0.dp, bottom = 0.dp)

            // The padding is chained once, by either the clickable or the plain branch.
            val iconClickActionModifier =
                Modifier
                    .then(iconClickAction?.let {
                        // Keyed on the action, so the wrapper lambda is recreated only when a
                        // different action instance arrives, and clickable gets the same lambda
                        // across recompositions otherwise.
                        val runIconClickAction = remember(iconClickAction) {
                            {
                                iconClickAction.invoke()
                            }
                        }
                        paddingModifier.clickable(onClick = runIconClickAction)
                    } ?: paddingModifier)

            // Size follows padding and clickable, so the dimension resource sets the drawn icon's
            // size, the start padding adds space outside it, and the click target excludes that
            // padding. icon.color is resolved as a theme attribute, not used as a color value.
            Icon(
                modifier = iconClickActionModifier.size(dimensionResource(id = icon.size.dimensionResourceId)),
                painter = painterResource(id = icon.drawable),
                contentDescription = stringResource(id = icon.description),
                tint = Color(
                    context.attrColor(icon.color)
                )
            )
        }
    }
}

/**
 * With null color, null style and no icons, this renders only the text in the theme's primary
 * color and body typography.
 */
@Preview
@Composable
private fun TextWithIconAtEndPreview(
    @PreviewParameter(DroneNeedToKnowPreviewProvider::class) item: DroneNeedToKnowPreviewItem
) {
    JetBridgeTheme {
        Surface {
            TextWithIconAtEnd(text = "Some Text", colorResId = null, style = null, iconsToActions = listOf())
        }
    }
}

/**
 * onClickIcon is required even when icon is null, in which case it is never invoked.
 */
@Composable
fun TextWithIconAtEndV2(
    text: String,
    color: Color?,
    style: TextStyle?,
    icon: IconModel?,
    onClickIcon: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        val context = LocalContext.current
        Text(
            text = text,
            modifier = Modifier,
            color = color ?: JetThemeValues.colors.primary,
            style = style ?: JetThemeValues.typography.body
        )

        // A null icon leaves only the text. Otherwise the click lambda is remembered inside this
        // branch, keyed on onClickIcon.
        icon?.let {
            val runIconClickAction = remember(onClickIcon) {
                {
                    onClickIcon.invoke()
                }
            }

            // Uses the large spacing directly as a Dp, where the first variant reads the size
            // property of the medium spacing.
            val iconClickActionModifier =
                Modifier
                    .padding(start = JetThemeValues.spacings.large, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .clickable(onClick = runIconClickAction)

            Icon(
                modifier = iconClickActionModifier.size(dimensionResource(id = icon.size.dimensionResourceId)),
                painter = painterResource(id = icon.drawable),
                contentDescription = stringResource(id = icon.description),
                tint = Color(
                    context.attrColor(icon.color)
                )
            )
        }

    }
}
