/*
 * Draws a Material3 circular progress indicator whose diameter, stroke width and color are all
 * looked up in PieSpinnerTokens from a size and a variant, so callers pick only those two values.
 * The spinner semantics extension is then applied with the same size, variant and optional content
 * description. The preview stacks four sizes from largest to smallest, with a Dark and an
 * InverseLight spinner side by side in each row.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import pie2.semantics.spinner
import theme.JetTheme

@Composable
fun PieSpinner(
    size: SpinnerSize,
    variant: ThirdPartyButtonVariant,
    modifier: Modifier = Modifier,
    contentDescription: String? = null
) {
    // The caller's modifier comes first in the chain. A size set there constrains the token size
    // that follows, so it takes precedence. The semantics are attached after the size.
    CircularProgressIndicator(
        modifier = modifier
            .size(PieSpinnerTokens.size(size))
            .spinner(size, variant, contentDescription),
        color = PieSpinnerTokens.color(variant),
        strokeWidth = PieSpinnerTokens.strokeWidth(size),
    )
}

/**
 * The spinners are wrapped in JetTheme and a full-size Surface so they render on a themed
 * background. Each one gets a test tag naming its size and variant, and InverseLight is tagged
 * "Light".
 */
@Preview
@Composable
private fun PieSpinnerPreview() {
    JetTheme {
        Surface(
            modifier = Modifier.fillMaxSize()
        ) {
            // A bias of 0f is the center on both axes, so each row is centered in the column and
            // each spinner is centered vertically within its row.
            Column(
                modifier = Modifier.wrapContentSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = BiasAlignment.Horizontal(0f)
            ) {
                // Every row pairs one size in both variants, spaced 16dp apart. The rows below
                // repeat this for Large, Medium and Small.
                Row(
                    modifier = Modifier.wrapContentSize(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = BiasAlignment.Vertical(0f)
                ) {
                    PieSpinner(
                        size = SpinnerSize.ExtraLarge,
                        variant = ThirdPartyButtonVariant.Dark,
                        modifier = Modifier.testTag("ExtraLargeDark")
                    )
                    PieSpinner(
                        size = SpinnerSize.ExtraLarge,
                        variant = ThirdPartyButtonVariant.InverseLight,
                        modifier = Modifier.testTag("ExtraLargeLight")
                    )
                }
                Row(
                    modifier = Modifier.wrapContentSize(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = BiasAlignment.Vertical(0f)
                ) {
                    PieSpinner(
                        size = SpinnerSize.Large,
                        variant = ThirdPartyButtonVariant.Dark,
                        modifier = Modifier.testTag("LargeDark")
                    )
                    PieSpinner(
                        size = SpinnerSize.Large,
                        variant = ThirdPartyButtonVariant.InverseLight,
                        modifier = Modifier.testTag("LargeLight")
                    )
                }
                Row(
                    modifier = Modifier.wrapContentSize(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = BiasAlignment.Vertical(0f)
                ) {
                    PieSpinner(
                        size = SpinnerSize.Medium,
                        variant = ThirdPartyButtonVariant.Dark,
                        modifier = Modifier.testTag("MediumDark")
                    )
                    PieSpinner(
                        size = SpinnerSize.Medium,
                        variant = ThirdPartyButtonVariant.InverseLight,
                        modifier = Modifier.testTag("MediumLight")
                    )
                }
                Row(
                    modifier = Modifier.wrapContentSize(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = BiasAlignment.Vertical(0f)
                ) {
                    PieSpinner(
                        size = SpinnerSize.Small,
                        variant = ThirdPartyButtonVariant.Dark,
                        modifier = Modifier.testTag("SmallDark")
                    )
                    PieSpinner(
                        size = SpinnerSize.Small,
                        variant = ThirdPartyButtonVariant.InverseLight,
                        modifier = Modifier.testTag("SmallLight")
                    )
                }
            }
        }
    }
}
