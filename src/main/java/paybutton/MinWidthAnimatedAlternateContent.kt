/*
 * Crossfades between a main and an alternate composable while keeping the space fixed at the main
 * content's size. Inside each crossfade child, a SubcomposeLayout always measures the main content
 * first, even when it is hidden, because its width and height set the layout. The alternate is
 * then forced to exactly that width, so switching never resizes the surrounding button.
 */
package paybutton

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints

@Composable
fun MinWidthAlternateAnimatedContent(
    mainContent: @Composable () -> Unit,
    alternateContent: @Composable () -> Unit,
    shouldShowAlternate: () -> Boolean
) {
    // Fades linearly over 400 ms whenever shouldShowAlternate() returns a new value; the lambda
    // parameter shadows the outer function and holds each child's own state.
    Crossfade(
        targetState = shouldShowAlternate(),
        animationSpec = tween(durationMillis = 400, easing = LinearEasing),
        label = "MinWidthAlternateAnimatedContent"
    ) { shouldShowAlternate ->
        SubcomposeLayout { constraints: Constraints ->
            val mainPlaceable = subcompose(SubcomposeSlotIds.MainContent, mainContent)
                .first().measure(Constraints())

            val placeable = if (shouldShowAlternate) {
                // minWidth and maxWidth are both the main width, so a 120 px main forces the
                // alternate to 120 px.
                subcompose(SubcomposeSlotIds.Alternate) { alternateContent() }
                    .first().measure(Constraints(minWidth = mainPlaceable.width, maxWidth = mainPlaceable.width))
            } else {
                //This means we should show main content.
                mainPlaceable
            }
            // The incoming constraints are not used, and the size comes from the main content in
            // both states.
            layout(mainPlaceable.width, mainPlaceable.height) {
                placeable.placeRelative(0, 0)
            }
        }
    }
}

/**
 * Previews the alternate shown in place of the long text.
 */
@Preview
@Composable
private fun MinWidthAnimatedAlternateContentPreview() {
    MinWidthAlternateAnimatedContent(
        mainContent = MinWidthContentSingletons.longTextLambda,
        alternateContent = MinWidthContentSingletons.shortTextLambda,
        shouldShowAlternate = { true }
    )
}

/**
 * Previews the main content shown, with the alternate unused.
 */
@Preview
@Composable
private fun MinWidthAnimatedAlternateContentPreview2() {
    MinWidthAlternateAnimatedContent(
        mainContent = MinWidthContentSingletons.longTextAltLambda,
        alternateContent = MinWidthContentSingletons.shortTextAltLambda,
        shouldShowAlternate = { false }
    )
}
