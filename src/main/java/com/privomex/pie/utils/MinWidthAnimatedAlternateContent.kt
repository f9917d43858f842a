/*
 * Crossfades between a main composable and an alternate one, always sizing the container to the
 * main content's unconstrained measured size. For each state, the Crossfade runs a
 * SubcomposeLayout that subcomposes and measures the main content. When the alternate is showing,
 * the alternate is then forced to exactly that width and height. Only the chosen placeable is
 * placed, so while the alternate shows, the main content is measured but not drawn.
 */
package com.privomex.pie.utils

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints

/**
 * Slot keys keep the main and alternate subcompositions distinct within one SubcomposeLayout.
 */
private enum class ContentSlot { MainContent, Alternate}

/**
 * @param mainContent the primary content to display, determines size of container
 * @param alternateContent the content to display instead when [shouldShowAlternate] is `true`
 * @param shouldShowAlternate whether to display the [alternateContent] or [mainContent]
 */
@Composable
fun MinSizeAlternateAnimatedContent(
    mainContent: @Composable () -> Unit,
    alternateContent: @Composable () -> Unit,
    shouldShowAlternate: () -> Boolean,
) {
    // shouldShowAlternate is read during composition, so a change in any state it reads recomposes
    // this call and starts a 400 ms fade.
    Crossfade(
        targetState = shouldShowAlternate(),
        animationSpec = tween(400, easing = FastOutSlowInEasing),
        label = "MinWidthAlternateAnimatedContent",
    ) {  showAlternate ->
        SubcomposeLayout(modifier = Modifier) { constraints ->
            val mainContentPlaceable =
                subcompose(slotId = ContentSlot.MainContent, content =  mainContent).first().measure(Constraints())
            // Fixed min and max constraints force the alternate to the main content's size, so a
            // 120x20 main content makes the alternate exactly 120x20.
            val alternateContentPlaceable = if (showAlternate) {
                subcompose(slotId = ContentSlot.Alternate) {
                    alternateContent()
                }.first().measure(
                    Constraints(
                        minWidth = mainContentPlaceable.width,
                        maxWidth = mainContentPlaceable.width,
                        minHeight = mainContentPlaceable.height,
                        maxHeight = mainContentPlaceable.height,
                    )
                )
            } else mainContentPlaceable


            // Incoming constraints are not used here, and the size comes from the main content
            // alone.
            return@SubcomposeLayout layout(
                width = mainContentPlaceable.width,
                height = mainContentPlaceable.height,
                placementBlock = {
                    alternateContentPlaceable.placeRelative(x = 0, y = 0)
                }
            )
        }
    }
}

/**
 * Shows the alternate text inside a box sized to "Main content".
 */
@Preview
@Composable
private fun MinWidthAnimatedAlternateContentPreview() {
    MinSizeAlternateAnimatedContent(
        mainContent = { BasicText(text = "Main content") },
        alternateContent = { BasicText(text = "Alternate") },
        shouldShowAlternate = { true }
    )
}

/**
 * Shows the main content because shouldShowAlternate returns false.
 */
@Preview
@Composable
private fun MinWidthAnimatedAlternateContentPreview2() {
    MinSizeAlternateAnimatedContent(
       mainContent = { BasicText(text = "A longer main content") },
       alternateContent = { BasicText(text = "Alternate") },
        shouldShowAlternate = { false }
    )
}
