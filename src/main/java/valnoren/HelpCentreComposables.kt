/*
 * Builds the help-centre Compose pieces: loading placeholders, a heading, an error panel with a
 * retry button, and a lookup that turns an Identifier into display text. The CompositionLocal
 * declared here is the only shared state. The heading and the error message read it to decide
 * whether to draw as a skeleton, while the two placeholder composables always draw skeletons
 * whatever its value. Colours, shapes and typography all come from ThemePie, so every skeleton
 * uses the theme's corner shape.
 */
package valnoren

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.helpcentre.resources.StringIds
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues as ThemePie
import com.privomex.pie2.components.BadgeShape
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import com.privomex.pie2.components.skeleton
import identity.Identifier
import kotlin.random.Random

/**
 * Whether text in the help centre is drawn as a loading skeleton.
 */
val LocalShimmerEnabled = staticCompositionLocalOf { false }

/**
 * Draws count full-width large primary buttons with empty labels and no-op clicks, each covered by
 * a skeleton. The 16dp vertical padding stays even when count is zero, so the column still takes
 * 32dp of height.
 */
@Composable
internal fun ActionButtonsShimmer(count: Int = 2) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // A zero or negative count runs no iterations, and each placeholder is 12dp from the next.
        repeat(count) {
            PieButton(
                label = "",
                onClick = {},
                variant = ButtonVariant2.Primary,
                modifier = Modifier
                    .fillMaxWidth()
                    .skeleton(
                        variant = BadgeShape.Box(ThemePie.shapes.corners),
                        visible = true
                    ),
                size = ComponentSize2.Large,
                width = WidthMode.Fluid
            )
        }
    }
}

/**
 * The padding, width and skeleton are chained after the caller's modifier, so whatever the caller
 * passes sits outside the 16dp vertical padding. While LocalShimmerEnabled is true, the same
 * heading draws as a placeholder.
 */
@Composable
internal fun HeaderText(
    title: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
) {
    Text(
        text = title,
        modifier = modifier
            .padding(vertical = 16.dp)
            .fillMaxWidth()
            .skeleton(
                variant = BadgeShape.Box(ThemePie.shapes.corners),
                visible = LocalShimmerEnabled.current
            ),
        color = ThemePie.colors.contentDefault,
        style = ThemePie.typography.heading,
        textAlign = textAlign,
    )
}

@Composable
internal fun HelpErrorWithRetry(
    errorMessage: String,
    modifier: Modifier = Modifier,
    onRetryButtonClicked: () -> Unit,
) {
    // BoxWithConstraints provides maxWidth. The remember block is keyed on it, so the width
    // fraction is only recomputed when the available width changes: for example, 599dp gives 1.0,
    // and 600dp gives 0.7.
    BoxWithConstraints(
        modifier = modifier.wrapContentSize(Alignment.Center)
    ) {
        // Narrow screens use the full width, wider ones a part of it.
        val widthFraction = remember(maxWidth) { if (maxWidth < 600.dp) 1.0f else 0.7f }
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(widthFraction)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Only the message follows LocalShimmerEnabled; the retry button below it never draws
            // as a skeleton.
            Text(
                text = errorMessage,
                modifier = Modifier
                    .fillMaxWidth()
                    .skeleton(
                        variant = BadgeShape.Box(ThemePie.shapes.corners),
                        visible = LocalShimmerEnabled.current
                    ),
                color = ThemePie.colors.contentDefault,
                style = ThemePie.typography.body,
                textAlign = TextAlign.Center
            )
            // The label comes from a string resource. onRetryButtonClicked is only invoked by a
            // click on this button.
            PieButton(
                label = stringResource(StringIds.label_try_again),
                onClick = { onRetryButtonClicked() },
                variant = ButtonVariant2.Primary,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp),
                size = ComponentSize2.Medium,
                width = WidthMode.Fluid
            )
        }
    }
}

/**
 * Renders the error panel with a sample message and a retry callback that does nothing.
 */
@Preview(name = "Error screen", showBackground = true)
@Composable
private fun HelpErrorWithRetryPreview() {
    JetBridgeTheme(true) {
        HelpErrorWithRetry(
            errorMessage = "Visiblement nous n'avons pas réussi à récupérer vos informations",
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            onRetryButtonClicked = { /* noop */ }
        )
    }
}

/**
 * Draws count placeholder lines, each always covered by a skeleton. Each line's width fraction is
 * min(1, fraction + a random value in [0, 1)). With fraction 0.7, a random value of 0.2 gives 0.9,
 * and 0.5 gives 1.2, which is clamped to 1.0. The random value is not remembered, so the widths
 * are drawn again on every recomposition.
 */
@Composable
internal fun MultilineShimmer(
    count: Int = 5,
    fraction: Float = 0.7f,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The fixed text only gives each line its size under the skeleton.
        repeat(count) {
            Text(
                text = "Je suis un ananas",
                modifier = Modifier
                    .fillMaxWidth(
                        minOf(1.0f, fraction + Random.Default.nextFloat()))
                    .skeleton(
                        variant = BadgeShape.Box(ThemePie.shapes.corners),
                        visible = true
                    ),
                style = ThemePie.typography.body
            )
        }
    }
}

/**
 * Resolves an Identifier to a string. An Id is a plain resource lookup, while a WithStringParam
 * formats its resource with one argument. This function must be composable because stringResource
 * reads the current composition's resources.
 */
@Composable
internal fun displayStringResourceValue(text: Identifier): String =
    when (text) {
        is Identifier.Id -> stringResource(
            text.id
        )
        is Identifier.WithStringParam -> {
            // text.param is passed as the format argument for the resource's placeholder.
            stringResource(
                text.id,
                text.param
            )
        }
    }
