/*
 * Defines fixed shadow presets as named lists, each a stack of three black Shadow layers that
 * differ only in alpha, vertical offset and blur radius, with every horizontal offset zero. The
 * plain levels and their Inverse counterparts pair up by name, and each Inverse list keeps its
 * counterpart's blur radii but uses lower alphas. The twelve lists match the twelve constructor
 * parameters of ElevationState one for one, so they can serve as its starting values; nothing here
 * changes them.
 */
package theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow

@Immutable
object ElevationShadows {
    /**
     * Each level stacks three shadows rather than using one. Here the alphas are 0.12, 0.28 and
     * 0.24, the y offsets are 2, 3 and 1 (positive y points down in Compose), and the blur radii
     * are 2, 1 and 5.
     */
    val elevation01 = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.12f), offset = Offset(0f, 2f), blurRadius = 2f),
        Shadow(color = Color.Black.copy(alpha = 0.28f), offset = Offset(0f, 3f), blurRadius = 1f),
        Shadow(color = Color.Black.copy(alpha = 0.24f), offset = Offset(0f, 1f), blurRadius = 5f),
    )

    val elevation02 = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.08f), offset = Offset(0f, 4f), blurRadius = 6f),
        Shadow(color = Color.Black.copy(alpha = 0.32f), offset = Offset(0f, 2f), blurRadius = 12f),
        Shadow(color = Color.Black.copy(alpha = 0.24f), offset = Offset(0f, 3f), blurRadius = 6f),
    )

    val elevation03 = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.12f), offset = Offset(0f, 2f), blurRadius = 6f),
        Shadow(color = Color.Black.copy(alpha = 0.24f), offset = Offset(0f, 8f), blurRadius = 12f),
        Shadow(color = Color.Black.copy(alpha = 0.16f), offset = Offset(0f, 4f), blurRadius = 6f),
    )

    val elevation04 = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.16f), offset = Offset(0f, 8f), blurRadius = 8f),
        Shadow(color = Color.Black.copy(alpha = 0.40f), offset = Offset(0f, 3f), blurRadius = 20f),
        Shadow(color = Color.Black.copy(alpha = 0.24f), offset = Offset(0f, 4f), blurRadius = 8f),
    )

    /**
     * Unlike levels 01 to 04, the y offsets here are negative (-4, -2 and -3), so the shadow falls
     * above the element instead of below. The alphas and blur radii repeat elevation02's values of
     * 0.08, 0.32 and 0.24 and of 6, 12 and 6.
     */
    val elevation05 = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.08f), offset = Offset(0f, -4f), blurRadius = 6f),
        Shadow(color = Color.Black.copy(alpha = 0.32f), offset = Offset(0f, -2f), blurRadius = 12f),
        Shadow(color = Color.Black.copy(alpha = 0.24f), offset = Offset(0f, -3f), blurRadius = 6f),
    )

    /**
     * Two of the three layers have a zero offset, so they spread evenly on every side; only the
     * 0.08 layer is shifted, 1 down.
     */
    val elevationCard = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.24f), offset = Offset(0f, 0f), blurRadius = 1f),
        Shadow(color = Color.Black.copy(alpha = 0.08f), offset = Offset(0f, 1f), blurRadius = 5f),
        Shadow(color = Color.Black.copy(alpha = 0.16f), offset = Offset(0f, 0f), blurRadius = 4f),
    )

    /**
     * Inverse levels lower the alphas and keep the blur radii. Here they are exactly a quarter of
     * elevation01's: 0.12, 0.28 and 0.24 become 0.03, 0.07 and 0.06.
     */
    val elevationInverse01 = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.03f), offset = Offset(0f, 2f), blurRadius = 2f),
        Shadow(color = Color.Black.copy(alpha = 0.07f), offset = Offset(0f, 3f), blurRadius = 1f),
        Shadow(color = Color.Black.copy(alpha = 0.06f), offset = Offset(0f, 1f), blurRadius = 5f),
    )

    val elevationInverse02 = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.02f), offset = Offset(0f, 4f), blurRadius = 6f),
        Shadow(color = Color.Black.copy(alpha = 0.08f), offset = Offset(0f, 2f), blurRadius = 12f),
        Shadow(color = Color.Black.copy(alpha = 0.06f), offset = Offset(0f, 3f), blurRadius = 6f),
    )

    val elevationInverse03 = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.04f), offset = Offset(0f, 2f), blurRadius = 6f),
        Shadow(color = Color.Black.copy(alpha = 0.06f), offset = Offset(0f, 8f), blurRadius = 12f),
        Shadow(color = Color.Black.copy(alpha = 0.04f), offset = Offset(0f, 4f), blurRadius = 6f),
    )

    val elevationInverse04 = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.04f), offset = Offset(0f, 8f), blurRadius = 8f),
        Shadow(color = Color.Black.copy(alpha = 0.10f), offset = Offset(0f, 8f), blurRadius = 20f),
        Shadow(color = Color.Black.copy(alpha = 0.06f), offset = Offset(0f, 4f), blurRadius = 8f),
    )

    val elevationInverse05 = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.02f), offset = Offset(0f, -4f), blurRadius = 6f),
        Shadow(color = Color.Black.copy(alpha = 0.08f), offset = Offset(0f, -2f), blurRadius = 12f),
        Shadow(color = Color.Black.copy(alpha = 0.06f), offset = Offset(0f, -3f), blurRadius = 6f),
    )

    /**
     * The card layout is kept: the outer layers still have zero offset, and the alphas drop to
     * 0.12, 0.04 and 0.10 from 0.24, 0.08 and 0.16.
     */
    val elevationInverseCard = listOf(
        Shadow(color = Color.Black.copy(alpha = 0.12f), offset = Offset(0f, 0f), blurRadius = 1f),
        Shadow(color = Color.Black.copy(alpha = 0.04f), offset = Offset(0f, 1f), blurRadius = 5f),
        Shadow(color = Color.Black.copy(alpha = 0.10f), offset = Offset(0f, 0f), blurRadius = 4f),
    )
}
