/*
 * Declares the "tooltip-variant" semantics key, which stores a tooltip's SurfaceTheme.
 */
package pie2.semantics

import androidx.compose.ui.semantics.SemanticsPropertyKey
import com.privomex.pie2.components.SurfaceTheme

internal object TooltipKeys {
    val tooltipVariantKey = SemanticsPropertyKey<SurfaceTheme>("tooltip-variant")
}
