/*
 * Holds two prebuilt composable lambdas that render a preview grid of floating action buttons.
 * surfaceContent draws one 200 dp wide column for each color variant, filled with compact and
 * expanded buttons at every control size, some of them in the loading toggle state. fabContent
 * only wraps that grid in a Material 3 Surface and is the one visible outside the object. Both
 * lambdas are created once when the object initializes, each under its own fixed group key with
 * tracking turned off, so every reader gets the same lambda instance.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import drawables.PieIconIds
import app.theme3.JetThemeValues
import app.ui.emptyAction

/**
 * Composable-лямбды из `FloatingActionButton.kt` с фиксированными ключами групп.
 */
internal object FloatingActionButtonSingletons {
    /**
     * Private, so it is reached only through fabContent. The cast gives the instance the plain
     * composable function type that the Surface content parameter takes.
     */
    private val surfaceContent: @Composable () -> Unit =
        composableLambdaInstance(
            key = -24297101,
            tracked = false,
        ) @Composable {
            Row {
                // Each variant's column holds two compact and three expanded buttons for each
                // control size; with two sizes that is 2 × 2 + 3 × 2 = 10 buttons.
                ColorVariant.entries.forEach { variant ->
                    Column(
                        modifier =
                            Modifier
                                .padding(JetThemeValues.spacings.itemSpacing)
                                .width(200.dp),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.sectionSpacing),
                    ) {
                        // Each size gets its own row, so the plain compact button and the loading
                        // one sit side by side, spaced by itemSpacing.
                        FabStyle.ControlSize.entries.forEach { cs ->
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.itemSpacing),
                            ) {
                                // Compact buttons carry an accessible icon, which takes a text
                                // description, unlike the decorative icons of the expanded buttons
                                // below.
                                PieFloatingActionButton(
                                    content =
                                        FabStyle.CompactFab(
                                            icon =
                                                IconContent.AccessibleIcon(painterRes(PieIconIds.ic_pie_placeholder_placeholder), "Addition"),
                                            size = cs,
                                        ),
                                    onClick = emptyAction,
                                    variant = variant,
                                )
                                // Same as the previous button except for its description and a
                                // loading toggle state built with null.
                                PieFloatingActionButton(
                                    content =
                                        FabStyle.CompactFab(
                                            icon =
                                                IconContent.AccessibleIcon(painterRes(PieIconIds.ic_pie_placeholder_placeholder), "Add"),
                                            size = cs,
                                        ),
                                    onClick = emptyAction,
                                    variant = variant,
                                    toggleState = ToggleState2.ToggleLoadingState(null),
                                )
                            }
                        }
                        // Expanded buttons stack directly in the column, spaced by sectionSpacing,
                        // with no wrapping row.
                        FabStyle.ControlSize.entries.forEach { cs ->
                            PieFloatingActionButton(
                                content =
                                    FabStyle.ExpandedFab(
                                        icon = IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_placeholder_placeholder)),
                                        size = cs,
                                        label = "Save your order",
                                    ),
                                onClick = emptyAction,
                                variant = variant,
                            )
                            // Same label with the spaces removed, so the text is one long word
                            // with no space to wrap at.
                            PieFloatingActionButton(
                                content =
                                    FabStyle.ExpandedFab(
                                        icon = IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_placeholder_placeholder)),
                                        size = cs,
                                        label = "Saveyourorder",
                                    ),
                                onClick = emptyAction,
                                variant = variant,
                            )
                            // A short label combined with the loading state, the only expanded
                            // button here that shows loading.
                            PieFloatingActionButton(
                                content =
                                    FabStyle.ExpandedFab(
                                        icon = IconContent.DecorativeIcon(painterRes(PieIconIds.ic_pie_placeholder_placeholder)),
                                        size = cs,
                                        label = "Save",
                                    ),
                                onClick = emptyAction,
                                variant = variant,
                                toggleState = ToggleState2.ToggleLoadingState(null),
                            )
                        }
                    }
                }
            }
        } as @Composable () -> Unit

    val fabContent: @Composable () -> Unit =
        composableLambdaInstance(
            key = -47344360,
            tracked = false,
        ) @Composable {
            // The whole grid is drawn as the content of this Surface.
            Surface(content = surfaceContent)
        } as @Composable () -> Unit
}
