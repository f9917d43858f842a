/*
 * Keeps two composable lambdas in an object: the links section, built from sampleLinksSection(),
 * wrapped inside a Material3 Surface.
 */
package settings.ui.compose

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

object LinksSectionWidgetSingletons {
    private val linksSectionContent =
        @Composable {
            LinksSectionWidget(sampleLinksSection())
        }

    val linksSectionSurface =
        @Composable {
            Surface(content = linksSectionContent)
        }
}
