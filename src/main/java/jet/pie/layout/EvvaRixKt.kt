package jet.pie.layout

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints

import com.privomex.pie.components.ButtonSize
import com.privomex.pie.components.ButtonVariant
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.SizeMode
import com.privomex.pie.components.Size2

import theme.JetTheme

/**
 * Renders a responsive button layout that places a main button and an optional secondary button
 * side by side, falling back to vertical stacking when a button does not keep the height of a
 * single-line reference button.
 *
 * When both buttons have a weight, the available width is split proportionally between them;
 * otherwise each button may take up to half of the width.
 *
 * Button size modes [SizeMode.Fixed] or [SizeMode.Fluid] are determined automatically:
 * - If the main button has no [EvvaRixData.ButtonData.weight], both buttons use
 *   [SizeMode.Fixed] mode regardless of the secondary button's weight.
 * - If the main button has a weight but the secondary does not, both use [SizeMode.Fixed] mode.
 * - Only when both buttons have weight set do they use [SizeMode.Fluid] mode.
 *
 * @param layoutData configuration for button content, arrangement, sizing, and spacing.
 * @param modifier [Modifier] applied to the layout container.
 */
@Composable
fun EvvaRix(
    layoutData: EvvaRixData,
    modifier: Modifier = Modifier,
) {
    SubcomposeLayout(modifier = modifier.fillMaxWidth()) { constraints: Constraints ->
        val (mainConstraints, secondaryConstraints) = computeConstraints(layoutData, constraints)
        val secondaryButton: EvvaRixData.ButtonData? = layoutData.secondaryButton

        // Only show one button
        if (secondaryConstraints == null || secondaryButton == null) {
            // The single button is Fluid when it has a weight and Fixed otherwise.
            val sizeMode =
                if (layoutData.mainButton.weight == null) {
                    SizeMode.Fixed
                } else {
                    SizeMode.Fluid
                }
            val mainButton =
                subcompose(LayoutAlignment.PrimaryHorizontal) {
                        PrimaryButton(layoutData = layoutData, sizeMode = sizeMode)
                    }
                    .first()
                    .measure(mainConstraints)
            // mainConstraints keeps the incoming maxWidth here, so the layout spans the full
            // width.
            return@SubcomposeLayout layout(mainConstraints.maxWidth, mainButton.height) {
                val layoutDirection = layoutData.horizontalArrangement
                if (layoutDirection is EvvaRixData.HorizontalSpacing.Start) {
                    mainButton.placeRelative(0, 0)
                }
                if (layoutDirection is EvvaRixData.HorizontalSpacing.End) {
                    // Aligns the button's right edge with the container's end.
                    mainButton.placeRelative(constraints.maxWidth - mainButton.width, 0)
                }
            }
        }

        // Fluid only when both buttons carry a weight, matching the constraints chosen in
        // computeConstraints.
        val sizeMode =
            if (layoutData.mainButton.weight == null) SizeMode.Fixed
            else if (secondaryButton.weight == null) SizeMode.Fixed else SizeMode.Fluid
        // Height of a one-letter reference button, used to detect buttons that grew taller
        val refHeight =
            subcompose(LayoutAlignment.Baseline) { BaselineButton(layoutData = layoutData) }
                .first()
                .measure(mainConstraints)
                .height
        val mainButton =
            subcompose(LayoutAlignment.PrimaryHorizontal) {
                    PrimaryButton(layoutData = layoutData, sizeMode = sizeMode)
                }
                .first()
                .measure(mainConstraints)
        val secondaryButtonArg =
            subcompose(LayoutAlignment.SecondaryHorizontal) {
                    SecondaryButton(
                        buttonData = secondaryButton,
                        size = layoutData.buttonsSize,
                        sizeMode = sizeMode,
                    )
                }
                .first()
                .measure(secondaryConstraints)
        // A button taller than the one-letter reference, for example one whose text wraps, makes
        // the layout switch to vertical stacking.
        val isSameHeight = mainButton.height == refHeight && secondaryButtonArg.height == refHeight
        if (isSameHeight) {
            // Default Horizontal Layout
            layout(constraints.maxWidth, mainButton.height) {
                val layoutDirection = layoutData.horizontalArrangement
                val spacing = (layoutData.horizontalArrangement.spacing).roundToPx()
                if (layoutDirection is EvvaRixData.HorizontalSpacing.Start) {
                    mainButton.placeRelative(x = 0, y = 0)
                    // The secondary button starts after the main button plus the spacing.
                    secondaryButtonArg.placeRelative(x = spacing + mainButton.width, y = 0)
                }
                if (layoutDirection is EvvaRixData.HorizontalSpacing.End) {
                    // The secondary button sits just before the main button, with the spacing
                    // between them, so both end flush at maxWidth.
                    secondaryButtonArg.placeRelative(
                        x = constraints.maxWidth - mainButton.width - secondaryButtonArg.width - spacing,
                        y = 0,
                    )
                    mainButton.placeRelative(x = constraints.maxWidth - mainButton.width, y = 0)
                }
            }
        } else {
            // Vertical Layout
            measureVerticalLayout(layoutData, secondaryButton, constraints)
        }
    }
}

@Composable
private fun PrimaryButton(layoutData: EvvaRixData, sizeMode: SizeMode) {
    val modifier = layoutData.mainButton.modifier
    val text = layoutData.mainButton.action.label
    val variant = layoutData.mainButton.variant
    val onClick = layoutData.mainButton.action.onClick
    val buttonsSize = layoutData.buttonsSize
    val buttonState = layoutData.mainButton.state
    PieButton(
        label = text,
        variant = variant,
        modifier = modifier,
        size = buttonsSize,
        state = buttonState,
        sizeMode = sizeMode,
        onClick = onClick,
    )
}

@Composable
private fun SecondaryButton(
    buttonData: EvvaRixData.ButtonData,
    size: Size2,
    sizeMode: SizeMode,
) {
    val modifier = buttonData.modifier
    val text = buttonData.action.label
    val state = buttonData.state
    val variant = buttonData.variant
    val onClick = buttonData.action.onClick

    PieButton(
        label = text,
        variant = variant,
        modifier = modifier,
        size = size,
        state = state,
        sizeMode = sizeMode,
        onClick = onClick,
    )
}

/**
 * Single-letter text gives the single-line height for the configured size, with PieButton defaults
 * for state and size mode.
 */
@Composable
private fun BaselineButton(layoutData: EvvaRixData) {
    val buttonsSize = layoutData.buttonsSize
    PieButton(
        label = "A",
        variant = ButtonVariant.Primary,
        modifier = Modifier,
        size = buttonsSize,
        onClick = {},
    )
}

/**
 * Uses slot keys distinct from the horizontal pass, because that pass has already subcomposed
 * PrimaryHorizontal and SecondaryHorizontal, and a slot id may be used only once per measure pass.
 */
private fun SubcomposeMeasureScope.measureVerticalLayout(
    layoutData: EvvaRixData,
    secondaryButton: EvvaRixData.ButtonData,
    constraints: Constraints,
): MeasureResult {
    // VERTICAL LAYOUT
    val mainButton =
        subcompose(LayoutAlignment.PrimaryVertical) {
                // Stacked buttons are always Fluid and measured against the full incoming
                // constraints, ignoring weights.
                PrimaryButton(layoutData = layoutData, sizeMode = SizeMode.Fluid)
            }
            .first()
            .measure(constraints)
    val secondaryPlaceable =
        subcompose(LayoutAlignment.SecondaryVertical) {
                SecondaryButton(
                    buttonData = secondaryButton,
                    size = layoutData.buttonsSize,
                    sizeMode = SizeMode.Fluid,
                )
            }
            .first()
            .measure(constraints)
    val spacing = (layoutData.verticalArrangement.spacing).roundToPx()
    // The height is the sum of both buttons plus one vertical spacing.
    val totalHeight = mainButton.height + secondaryPlaceable.height + spacing
    return layout(constraints.maxWidth, totalHeight) {
        val layoutDirection = layoutData.verticalArrangement
        if (layoutDirection is EvvaRixData.VerticalSpacing.Top) {
            mainButton.placeRelative(x = 0, y = 0)
            // The secondary button goes below the main one, separated by the vertical spacing.
            secondaryPlaceable.placeRelative(x = 0, y = mainButton.height + spacing)
        }
    }
}

private fun SubcomposeMeasureScope.computeConstraints(
    layoutData: EvvaRixData,
    constraints: Constraints,
): Pair<Constraints, Constraints?> {
    // With no secondary button, the main button may take the full width, down to zero.
    if (layoutData.secondaryButton == null) {
        val mainConstraints =
            constraints.copy(minWidth = 0, maxWidth = constraints.maxWidth)
        return mainConstraints to null
    }
    val mainWeight = layoutData.mainButton.weight
    val secondaryWeight = layoutData.secondaryButton.weight
    // Proportional, exact-width constraints are used only when both weights are set; otherwise
    // each button gets a half-width cap.
    val allDecimal = mainWeight != null && secondaryWeight != null

    if (allDecimal) {
        val spacing = layoutData.horizontalArrangement.spacing
        val totalWeight = mainWeight + secondaryWeight
        val spacingPx = spacing.roundToPx()
        // Splits the width left after the spacing by weight. For example, 400 px with 16 px
        // spacing and weights 1 and 2 gives 384 / 3 = 128, so the main button gets 128 px and the
        // secondary 256 px. Truncating with toInt can leave a pixel or two unused.
        val baseWidth = (constraints.maxWidth - spacingPx) / totalWeight

        // Negative widths are clamped to zero because Constraints rejects a negative min or max
        // width, which happens when the spacing exceeds the available width.
        val mainWidth = (mainWeight * baseWidth).toInt().coerceAtLeast(0)
        val secondaryWidth = (secondaryWeight * baseWidth).toInt().coerceAtLeast(0)

        val mainConstraints =
            constraints.copy(minWidth = mainWidth, maxWidth = mainWidth)

        val secondaryConstraints =
            constraints.copy(minWidth = secondaryWidth, maxWidth = secondaryWidth)
        return mainConstraints to secondaryConstraints
    }
    // Without weights on both buttons, each may take at most half the width left after the
    // spacing: 416 px with 16 px spacing gives 200 each, and 417 px gives 200 each.
    val spacingPx = layoutData.horizontalArrangement.spacing.roundToPx()
    val maxWidth = ((constraints.maxWidth - spacingPx) / 2).coerceAtLeast(0)
    val mainConstraints = constraints.copy(minWidth = 0, maxWidth = maxWidth)
    val secondaryConstraints = constraints.copy(minWidth = 0, maxWidth = maxWidth)

    return mainConstraints to secondaryConstraints
}

@Preview
@Composable
private fun EvvaRixPreview() {
    JetTheme {
    }
}
