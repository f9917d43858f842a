/*
 * Builds a scrollable sample screen of PieTabRow for every LogoColorStyle entry, held as
 * composable lambdas in one object. surfaceLambda wraps tabRowContentLambda in a Surface; that
 * content writes a heading per variant, then one tab row per SampleFormItems section, each keeping
 * its own selected tab. previewLambda and variantLambda render nothing.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme3.AppTheme
import app.ui.Spacer

/**
 * Holds the composable lambdas used in TabRow.
 */
internal object TabRowSingletons {
    /**
     * The body reads tabRowContentLambda only when composed, after the object has finished
     * initialising, so declaring it further down works.
     */
    internal val surfaceLambda =
        @Composable {
            Surface(
                content = tabRowContentLambda,
            )
        }

    private val tabRowContentLambda =
        @Composable {
            Column(
                modifier =
                    Modifier
                        .background(color = AppTheme.colors.background)
                        .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Sections repeat under each variant, so two variants and three sections give six
                // tab rows.
                LogoColorStyle.entries.forEach { variant ->
                    Text(
                        text = "Variant: $variant",
                        modifier = Modifier.padding(AppTheme.spacings.textPadding),
                        style = AppTheme.typography.heading,
                    )
                    SampleFormItems.sections.forEach {
                        // Each remember is tied to its call position inside the loops, so every
                        // tab row starts at index 0 and keeps its own selection across
                        // recompositions.
                        var selectedIndex by remember { mutableIntStateOf(0) }
                        PieTabRow(
                            tabs = it,
                            selectedTab = selectedIndex,
                            onSelectTab = { selectedIndex = it },
                            variant = variant,
                        )
                        Spacer(AppTheme.spacings.itemSpacing)
                    }
                }
            }
        }

    internal val previewLambda = @Composable {}
    internal val variantLambda = @Composable {}
}
