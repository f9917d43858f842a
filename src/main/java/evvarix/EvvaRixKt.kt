/*
 * Lays out a main button and an optional secondary button, either side by side in one row or
 * stacked in a column, and decides which at measure time. The public composable passes its
 * constraints to a subcompose measure policy. That policy first works out width constraints for
 * each button: a weighted split, or half the row each. It then measures an unplaced reference
 * button and the real buttons, and stacks them at full width when either real button's height
 * differs from the reference. Otherwise it places them in a row by the horizontal arrangement, and
 * a lone main button goes at the start or end of the full width.
 */
package evvarix

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.WidthMode
import theme.JetTheme
import app.ui.AccessibleAction

/**
 * Always fills the available width, so the measure policy can rely on constraints.maxWidth as the
 * row width for the End placements and the weighted split.
 */
@Composable
public fun EvvaRix(
    layoutData: EvvaRixData,
    modifier: Modifier = Modifier,
) {
    SubcomposeLayout(
        modifier = modifier.fillMaxWidth(),
        measurePolicy = { constraints ->
            measureFlexLayout(layoutData, constraints)
        },
    )
}

/**
 * Reference button with a one-letter label, measured only to learn the height of a button at
 * [buttonsSize][EvvaRixData.buttonsSize]. It is never placed.
 */
@Composable
private fun BaselineButton(
    data: EvvaRixData,
) {
    PieButton(
        label = "A",
        onClick = {},
        modifier = Modifier,
        size = data.buttonsSize,
        variant = ButtonVariant2.Primary,
    )
}

/**
 * Builds the main button from mainButton, but takes its size from the shared buttonsSize so both
 * buttons and the reference button share one size.
 */
@Composable
private fun PrimaryButton(
    data: EvvaRixData,
    widthMode: WidthMode,
) {
    val data2 = data.mainButton
    PieButton(
        label = data2.action.label,
        onClick = data2.action.onClick,
        modifier = data2.modifier,
        interactionSource = data2.action.interactionSource,
        size = data.buttonsSize,
        toggleState = data2.state,
        variant = data2.variant,
        width = widthMode,
    )
}

/**
 * Takes the size as a separate argument because it receives only the secondary ButtonData, not the
 * whole EvvaRixData.
 */
@Composable
private fun SecondaryButton(
    data: EvvaRixData.ButtonData,
    buttonSize: ComponentSize2,
    widthMode: WidthMode,
) {
    PieButton(
        label = data.action.label,
        onClick = data.action.onClick,
        modifier = data.modifier,
        interactionSource = data.action.interactionSource,
        size = buttonSize,
        toggleState = data.state,
        variant = data.variant,
        width = widthMode,
    )
}

@Preview
@Composable
private fun EvvaRixPreview() {
    JetTheme {
        val primaryData = remember {
            EvvaRixData.ButtonData(
                action = AccessibleAction("Delete with spaghetti", {}),
                variant = ButtonVariant2.Destructive,
                modifier = Modifier,
            )
        }
        val secondaryData = remember {
            EvvaRixData.ButtonData(
                action = AccessibleAction("Delete with blueberries", {}),
                variant = ButtonVariant2.Destructive,
                modifier = Modifier,
            )
        }
        val removeFruitMainData = remember {
            EvvaRixData(
                mainButton = primaryData,
                secondaryButton = secondaryData,
                buttonsSize = ComponentSize2.Large,
                verticalArrangement = EvvaRixData.VerticalArrangement.Top(10.dp),
                horizontalArrangement = EvvaRixData.HorizontalArrangement.End(10.dp),
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            EvvaRix(
                layoutData = removeFruitMainData,
            )

            // Both weights are 1, so the two buttons share the row evenly and are drawn Fluid.
            val removeFruitSecondaryData = remember {
                EvvaRixData(
                    mainButton = secondaryData.copy(weight = 1f),
                    secondaryButton = primaryData.copy(weight = 1f),
                    buttonsSize = ComponentSize2.Large,
                    verticalArrangement = EvvaRixData.VerticalArrangement.Top(10.dp),
                    horizontalArrangement = EvvaRixData.HorizontalArrangement.End(10.dp),
                )
            }

            EvvaRix(
                layoutData = removeFruitSecondaryData,
            )

            // Weights 3 and 1 split the row 3:1, so each button's exact width comes from the
            // weights and not from the 100 dp width modifiers.
            val removeFruitBottomData = remember {
                EvvaRixData(
                    mainButton = secondaryData.copy(
                        weight = 3f,
                        modifier = Modifier.width(100.dp),
                    ),
                    secondaryButton = primaryData.copy(
                        weight = 1f,
                        modifier = Modifier.width(100.dp),
                    ),
                    buttonsSize = ComponentSize2.Large,
                    verticalArrangement = EvvaRixData.VerticalArrangement.Top(5.dp),
                    horizontalArrangement = EvvaRixData.HorizontalArrangement.End(25.dp),
                )
            }

            EvvaRix(
                layoutData = removeFruitBottomData,
            )

            EvvaRix(
                layoutData = removeFruitBottomData,
            )

            // No secondary button, and a weight on the main button, so it goes through the
            // single-button path with WidthMode.Fluid.
            EvvaRix(
                layoutData = EvvaRixData(
                    mainButton = primaryData.copy(
                        weight = 1f,
                        action = primaryData.action
                            .copy(
                                label = "removing",
                            ),
                    ),
                    buttonsSize = ComponentSize2.Large,
                ),
            )
        }
    }
}

private fun noOp() {}

/**
 * Each subcompose call below emits exactly one PieButton, so first() picks that button's
 * measurable.
 */
private fun SubcomposeMeasureScope.measureFlexLayout(
    data: EvvaRixData,
    constraints: Constraints,
): MeasureResult {
    val (primaryConstraints, secondaryConstraints) = computeButtonConstraints(data, constraints)

    val secondaryButton = data.secondaryButton
    // computeButtonConstraints returns null secondary constraints only when there is no secondary
    // button, so both checks agree and the else branch is the single-button case.
    if (secondaryConstraints != null && secondaryButton != null) {
        // Fluid only when both buttons are weighted, which is also the only case where their
        // constraints have a fixed exact width.
        val widthMode = if (data.mainButton.weight != null && secondaryButton.weight != null) {
            WidthMode.Fluid
        } else {
            WidthMode.Fixed
        }
        // Measured with the primary's narrowed constraints, so its height is that of a one-letter
        // button at this size and width, the height any button at this size is compared against.
        val baselineHeight =
            subcompose(FlexButtonPlacement.Baseline) {
                BaselineButton(data)
            }.first().measure(primaryConstraints).height
        val primaryPlaceable =
            subcompose(FlexButtonPlacement.PrimaryHorizontal) {
                PrimaryButton(data, widthMode)
            }.first().measure(primaryConstraints)
        val secondaryPlaceable =
            subcompose(FlexButtonPlacement.SecondaryHorizontal) {
                SecondaryButton(
                    data = secondaryButton,
                    buttonSize = data.buttonsSize,
                    widthMode = widthMode,
                )
            }.first().measure(secondaryConstraints)
        // Stack the buttons when either one is taller than the reference button.
        return if (
            primaryPlaceable.height != baselineHeight ||
            secondaryPlaceable.height != baselineHeight
        ) {
            verticalLayout(data, secondaryButton, constraints)
        } else {
            // In this branch all three heights are equal, so the primary's height is the row
            // height.
            layout(constraints.maxWidth, primaryPlaceable.height) {
                placeButtonPair(data, primaryPlaceable, secondaryPlaceable, constraints)
            }
        }
    } else {
        // A lone button is Fluid whenever it has a weight, since no second weight is needed to
        // split anything.
        val widthMode = if (data.mainButton.weight == null) {
            WidthMode.Fixed
        } else {
            WidthMode.Fluid
        }
        val primaryPlaceable =
            subcompose(FlexButtonPlacement.PrimaryHorizontal) {
                PrimaryButton(data, widthMode)
            }.first().measure(primaryConstraints)
        // primaryConstraints.maxWidth here is the full constraints.maxWidth, as
        // computeButtonConstraints keeps it unchanged without a secondary button.
        return layout(primaryConstraints.maxWidth, primaryPlaceable.height) {
            placeSingleButton(data, primaryPlaceable, constraints)
        }
    }
}

private fun Placeable.PlacementScope.placeSingleButton(
    data: EvvaRixData,
    primaryPlaceable: Placeable,
    constraints: Constraints,
) {
    when (data.horizontalArrangement) {
        is EvvaRixData.HorizontalArrangement.Start -> {
            primaryPlaceable.placeRelative(0, 0)
        }

        is EvvaRixData.HorizontalArrangement.End -> {
            // Aligns the button's right edge with the row's right edge, e.g. a 120 px button in a
            // 330 px row is placed at x 210.
            primaryPlaceable.placeRelative(
                constraints.maxWidth - primaryPlaceable.width,
                0,
            )
        }
    }
}

private fun Placeable.PlacementScope.placeButtonPair(
    data: EvvaRixData,
    primaryPlaceable: Placeable,
    secondaryPlaceable: Placeable,
    constraints: Constraints,
) {
    // The same spacing that computeButtonConstraints subtracted from the row width, so the placed
    // pair fits the width it was measured for.
    val arrangementSpacing = data.horizontalArrangement.spacing.roundToPx()

    when (data.horizontalArrangement) {
        is EvvaRixData.HorizontalArrangement.Start -> {
            primaryPlaceable.placeRelative(
                0,
                0,
            )
            secondaryPlaceable.placeRelative(
                primaryPlaceable.width + arrangementSpacing,
                0,
            )
        }

        is EvvaRixData.HorizontalArrangement.End -> {
            // Secondary goes to the left of the primary with the gap between them. For example,
            // with maxWidth 330, primary 100, secondary 120 and spacing 10, the secondary sits at
            // x 100 and the primary at x 230.
            secondaryPlaceable.placeRelative(
                constraints.maxWidth - primaryPlaceable.width - secondaryPlaceable.width - arrangementSpacing,
                0,
            )
            primaryPlaceable.placeRelative(
                constraints.maxWidth - primaryPlaceable.width,
                0,
            )
        }
    }
}

/**
 * Uses its own slot ids, not the horizontal ones, because the horizontal buttons were already
 * subcomposed in this same measure pass. Both buttons get the full incoming constraints and are
 * drawn Fluid.
 */
private fun SubcomposeMeasureScope.verticalLayout(
    data: EvvaRixData,
    secondaryData: EvvaRixData.ButtonData,
    constraints: Constraints,
): MeasureResult {
    val primaryPlaceable =
        subcompose(FlexButtonPlacement.PrimaryVertical) {
            PrimaryButton(data, WidthMode.Fluid)
        }.first().measure(constraints)
    val secondaryPlaceable =
        subcompose(FlexButtonPlacement.SecondaryVertical) {
            SecondaryButton(
                data = secondaryData,
                buttonSize = data.buttonsSize,
                widthMode = WidthMode.Fluid,
            )
        }.first().measure(constraints)

    val arrangementSpacing = data.verticalArrangement.spacing.roundToPx()
    // For example, two 48 px buttons with a 10 px gap give a 106 px tall layout.
    val totalHeight = primaryPlaceable.height + secondaryPlaceable.height + arrangementSpacing

    return layout(constraints.maxWidth, totalHeight) {
        placeVertical(
            data = data,
            primaryPlaceable = primaryPlaceable,
            secondaryPlaceable = secondaryPlaceable,
            arrangementSpacing = arrangementSpacing,
        )
    }
}

private fun Placeable.PlacementScope.placeVertical(
    data: EvvaRixData,
    primaryPlaceable: Placeable,
    secondaryPlaceable: Placeable,
    arrangementSpacing: Int,
) {
    // Both buttons always start at x 0. Top puts the primary above the secondary, and Bottom puts
    // the secondary above the primary.
    when (data.verticalArrangement) {
        is EvvaRixData.VerticalArrangement.Top -> {
            primaryPlaceable.placeRelative(0, 0)
            secondaryPlaceable.placeRelative(0, primaryPlaceable.height + arrangementSpacing)
        }

        is EvvaRixData.VerticalArrangement.Bottom -> {
            secondaryPlaceable.placeRelative(0, 0)
            primaryPlaceable.placeRelative(0, secondaryPlaceable.height + arrangementSpacing)
        }
    }
}

/**
 * Computes the [Constraints] each button is measured with, given the available width in
 * [constraints].
 *
 * Without a [secondaryButton][EvvaRixData.secondaryButton], only the primary button gets
 * constraints, with the full available width.
 *
 * When both buttons have a weight, the width left after the horizontal arrangement spacing is split
 * in proportion to the weights, each share clamped at 0. Otherwise each button may take up to half
 * of the width left after the horizontal arrangement spacing.
 */
private fun SubcomposeMeasureScope.computeButtonConstraints(
    data: EvvaRixData,
    constraints: Constraints,
): Pair<Constraints, Constraints?> {
    // The pair's first constraints are always for the main button, and the second are null exactly
    // when there is no secondary button.
    val secondaryButton = data.secondaryButton
    if (secondaryButton == null) {
        // Keeps the incoming max width but drops any minimum width, so the lone button can be
        // narrower than the row.
        return constraints.copy(minWidth=0, maxWidth=constraints.maxWidth) to null
    }
    val primaryWeight = data.mainButton.weight
    val secondaryWeight = secondaryButton.weight

    return if (primaryWeight != null && secondaryWeight != null) {
        val total = primaryWeight + secondaryWeight
        val spacing = data.horizontalArrangement.spacing.roundToPx()
        // For example, a 330 px row with 10 px spacing and weights 3 and 1 gives fraction 80, so
        // the primary gets exactly 240 px and the secondary exactly 80 px.
        val fraction = (constraints.maxWidth - spacing) / total
        val primary = (primaryWeight * fraction).toInt().coerceAtLeast(0)
        val secondary = (secondaryWeight * fraction).toInt().coerceAtLeast(0)
        // The minimum and maximum widths are equal, so each weighted button is measured at exactly
        // its share of the row.
        constraints.copy(
            minWidth = primary,
            maxWidth = primary,
        ) to constraints.copy(
            minWidth = secondary,
            maxWidth = secondary,
        )
    } else {
        // Integer division rounds down, so with 331 px and no spacing each button may take at most
        // 165 px. The spacing is subtracted first so the pair and the gap fit in the row.
        val spacing = data.horizontalArrangement.spacing.roundToPx()
        // Clamped at 0 so a row narrower than the spacing does not produce a negative max width.
        val halfWidth = ((constraints.maxWidth - spacing) / 2).coerceAtLeast(0)
        constraints.copy(maxWidth = halfWidth, minWidth = 0) to
                constraints.copy(minWidth = 0, maxWidth = halfWidth)
    }
}
