/*
 * Defines a fixed set of Elevation presets, each built from Compose Shadow layers of opaque black
 * with zero spread, a purely vertical offset and a low alpha. Every preset passes three outer
 * shadows. The pressed, focused and hovered presets also pass an insets list of two white layers.
 * The object has no methods and no mutable state: callers read a property and pass the Elevation
 * on, and because every property is a val set when the object is first accessed, all callers share
 * the same instances.
 */
package app.theme3

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.ui.Elevation

@Immutable
object ShadowPresets {

    /**
     * The layers have radii of 1, 0.5 and 2.5 dp and downward offsets of 2, 3 and 1 dp, and no
     * layer is stronger than alpha 0.07.
     */
    val mediumShadow: Elevation =
        Elevation(
            shadows = listOf(
                Shadow(1.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 2.dp), color = Color.Black, alpha = 0.03f),
                Shadow(0.5.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 3.dp), color = Color.Black, alpha = 0.07f),
                Shadow(2.5.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 1.dp), color = Color.Black, alpha = 0.06f),
            )
        )
    /**
     * Uses radii of 3, 6 and 3 dp, the pattern most presets below repeat. All its offsets are
     * positive, and in Compose a positive y moves a layer down, so every layer falls below the
     * element.
     */
    val largeShadow: Elevation =
        Elevation(
            shadows = listOf(
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 4.dp), color = Color.Black, alpha = 0.02f),
                Shadow(6.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 2.dp), color = Color.Black, alpha = 0.08f),
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 3.dp), color = Color.Black, alpha = 0.06f),
            )
        )

    /**
     * Has the same radii as largeShadow, but the middle layer is pushed 8 dp down while the alphas
     * stay at or below 0.06.
     */
    val smallShadow: Elevation =
        Elevation(
            shadows = listOf(
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 2.dp), color = Color.Black, alpha = 0.04f),
                Shadow(6.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 8.dp), color = Color.Black, alpha = 0.06f),
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 4.dp), color = Color.Black, alpha = 0.04f),
            )
        )

    /**
     * Its radii of 4, 10 and 4 dp are larger than largeShadow's 3, 6 and 3 dp, so the size words
     * in these names do not follow radius order; compare the values when choosing a preset.
     */
    val tinyShadow: Elevation =
        Elevation(
            shadows = listOf(
                Shadow(4.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 8.dp), color = Color.Black, alpha = 0.04f),
                Shadow(10.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 8.dp), color = Color.Black, alpha = 0.10f),
                Shadow(4.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 4.dp), color = Color.Black, alpha = 0.06f),
            )
        )

    /**
     * Matches largeShadow in every radius and alpha, but each offset is negated (-4, -2 and -3
     * dp). A negative y moves a layer upward, so this shadow shows above the element instead of
     * below.
     */
    val dialogShadow: Elevation =
        Elevation(
            shadows = listOf(
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = -4.dp), color = Color.Black, alpha = 0.02f),
                Shadow(6.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = -2.dp), color = Color.Black, alpha = 0.08f),
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = -3.dp), color = Color.Black, alpha = 0.06f),
            )
        )

    /**
     * Color(0xFF000000) is opaque black, the same as Color.Black, so all translucency comes from
     * the alpha argument, here 0.01 to 0.03, with upward offsets of -3, -2 and -4 dp.
     */
    val raisedShadow: Elevation =
        Elevation(
            shadows = listOf(
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(0.dp, (-3).dp), color = Color(0xFF000000), alpha = 0.02f),
                Shadow(6.dp, spread = 0.dp, offset = DpOffset(0.dp, (-2).dp), color = Color(0xFF000000), alpha = 0.03f),
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(0.dp, (-4).dp), color = Color(0xFF000000), alpha = 0.01f)
            )
        )

    /**
     * All three layers share the same 2 dp downward offset, so they differ only in radius (3, 6
     * and 3 dp) and alpha (0.01, 0.03 and 0.02).
     */
    val subtleShadow: Elevation =
        Elevation(
            shadows = listOf(
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(0.dp, 2.dp), color = Color(0xFF000000), alpha = 0.01f),
                Shadow(6.dp, spread = 0.dp, offset = DpOffset(0.dp, 2.dp), color = Color(0xFF000000), alpha = 0.03f),
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(0.dp, 2.dp), color = Color(0xFF000000), alpha = 0.02f)
            )
        )

    /**
     * Has the same radii (3, 6 and 2 dp) and offsets (4, 2 and 3 dp) as hoveredShadow, whose outer
     * alphas are four, six and four times these.
     */
    val softShadow: Elevation =
        Elevation(
            shadows = listOf(
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(0.dp, 4.dp), color = Color(0xFF000000), alpha = 0.02f),
                Shadow(6.dp, spread = 0.dp, offset = DpOffset(0.dp, 2.dp), color = Color(0xFF000000), alpha = 0.04f),
                Shadow(2.dp, spread = 0.dp, offset = DpOffset(0.dp, 3.dp), color = Color(0xFF000000), alpha = 0.04f)
            )
        )

    /**
     * Two of the three layers have zero offset, so they surround the element evenly; only the 2.5
     * dp layer is shifted 1 dp down.
     */
    val cardShadow: Elevation =
        Elevation(
            shadows = listOf(
                Shadow(0.5.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 0.dp), color = Color.Black, alpha = 0.12f),
                Shadow(2.5.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 1.dp), color = Color.Black, alpha = 0.04f),
                Shadow(2.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 0.dp), color = Color.Black, alpha = 0.10f),
            )
        )

    /**
     * The outer layers have the same geometry as subtleShadow, with every alpha four times larger
     * (0.04, 0.12 and 0.08). The two inset entries are identical white layers with zero radius,
     * zero offset and alpha 0.05.
     */
    val pressedShadow: Elevation =
        Elevation(
            shadows = listOf(
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(0.dp, 2.dp), color = Color(0xFF000000), alpha = 0.04f),
                Shadow(6.dp, spread = 0.dp, offset = DpOffset(0.dp, 2.dp), color = Color(0xFF000000), alpha = 0.12f),
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(0.dp, 2.dp), color = Color(0xFF000000), alpha = 0.08f)
            ),
            insets = listOf(
                Shadow(0.dp, spread = 0.dp, offset = DpOffset(0.dp, 0.dp), color = Color(0xFFFFFFFF), alpha = 0.05f),
                Shadow(0.dp, spread = 0.dp, offset = DpOffset(0.dp, 0.dp), color = Color(0xFFFFFFFF), alpha = 0.05f)
            )
        )

    /**
     * Uses raisedShadow's upward geometry with alphas of 0.12, 0.24 and 0.06 instead of 0.02, 0.03
     * and 0.01. Its insets, a 0.5 dp white layer at 0.08 and a 0 dp one at 0.12, match
     * hoveredShadow's.
     */
    val focusedShadow: Elevation =
        Elevation(
            shadows = listOf(
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(0.dp, (-3).dp), color = Color(0xFF000000), alpha = 0.12f),
                Shadow(6.dp, spread = 0.dp, offset = DpOffset(0.dp, (-2).dp), color = Color(0xFF000000), alpha = 0.24f),
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(0.dp, (-4).dp), color = Color(0xFF000000), alpha = 0.06f)
            ),
            insets = listOf(
                Shadow(0.5.dp, spread = 0.dp, offset = DpOffset(0.dp, 0.dp), color = Color(0xFFFFFFFF), alpha = 0.08f),
                Shadow(0.dp, spread = 0.dp, offset = DpOffset(0.dp, 0.dp), color = Color(0xFFFFFFFF), alpha = 0.12f)
            )
        )

    /**
     * Shares its insets with focusedShadow but offsets its outer layers downward (4, 2 and 3 dp),
     * where focusedShadow offsets them upward.
     */
    val hoveredShadow: Elevation =
        Elevation(
            shadows = listOf(
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(0.dp, 4.dp), color = Color(0xFF000000), alpha = 0.08f),
                Shadow(6.dp, spread = 0.dp, offset = DpOffset(0.dp, 2.dp), color = Color(0xFF000000), alpha = 0.24f),
                Shadow(2.dp, spread = 0.dp, offset = DpOffset(0.dp, 3.dp), color = Color(0xFF000000), alpha = 0.16f)
            ),
            insets = listOf(
                Shadow(0.5.dp, spread = 0.dp, offset = DpOffset(0.dp, 0.dp), color = Color(0xFFFFFFFF), alpha = 0.08f),
                Shadow(0.dp, spread = 0.dp, offset = DpOffset(0.dp, 0.dp), color = Color(0xFFFFFFFF), alpha = 0.12f)
            )
        )

    /**
     * Has the same radii and offsets as mediumShadow, with alphas raised to 0.12, 0.28 and 0.24,
     * so the two presets differ only in darkness.
     */
    val fabShadow: Elevation =
        Elevation(
            shadows = listOf(
                Shadow(1.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 2.dp), color = Color.Black, alpha = 0.12f),
                Shadow(0.5.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 3.dp), color = Color.Black, alpha = 0.28f),
                Shadow(2.5.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 1.dp), color = Color.Black, alpha = 0.24f),
            )
        )

    /**
     * Has the same geometry as largeShadow, and its alphas of 0.08, 0.32 and 0.24 are exactly four
     * times largeShadow's 0.02, 0.08 and 0.06.
     */
    val toolbarShadow: Elevation =
        Elevation(
            shadows = listOf(
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 4.dp), color = Color.Black, alpha = 0.08f),
                Shadow(6.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 2.dp), color = Color.Black, alpha = 0.32f),
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 3.dp), color = Color.Black, alpha = 0.24f),
            )
        )

    /**
     * Has the same geometry as smallShadow, with the middle layer 8 dp down, and uses alphas of
     * 0.12, 0.24 and 0.16 in place of 0.04, 0.06 and 0.04.
     */
    val pillShadow: Elevation =
        Elevation(
            shadows = listOf(
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 2.dp), color = Color.Black, alpha = 0.12f),
                Shadow(6.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 8.dp), color = Color.Black, alpha = 0.24f),
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 4.dp), color = Color.Black, alpha = 0.16f),
            )
        )

    /**
     * Shares tinyShadow's radii of 4, 10 and 4 dp but moves the middle layer from 8 dp down to 3
     * dp down. Its middle alpha of 0.40 is the highest in this object.
     */
    val buttonShadow: Elevation =
        Elevation(
            shadows = listOf(
                Shadow(4.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 8.dp), color = Color.Black, alpha = 0.16f),
                Shadow(10.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 3.dp), color = Color.Black, alpha = 0.40f),
                Shadow(4.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 4.dp), color = Color.Black, alpha = 0.24f),
            )
        )

    /**
     * Mirrors toolbarShadow: the radii and alphas are identical and each y offset is negated, so
     * the layers fall above the element.
     */
    val panelShadow: Elevation =
        Elevation(
            shadows = listOf(
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = -4.dp), color = Color.Black, alpha = 0.08f),
                Shadow(6.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = -2.dp), color = Color.Black, alpha = 0.32f),
                Shadow(3.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = -3.dp), color = Color.Black, alpha = 0.24f),
            )
        )

    /**
     * Has the same geometry as cardShadow at higher alphas (0.24, 0.08 and 0.16 against 0.12, 0.04
     * and 0.10); its two zero-offset layers make it visible on every edge, not only below.
     */
    val sheetShadow: Elevation =
        Elevation(
            shadows = listOf(
                Shadow(0.5.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 0.dp), color = Color.Black, alpha = 0.24f),
                Shadow(2.5.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 1.dp), color = Color.Black, alpha = 0.08f),
                Shadow(2.dp, spread = 0.dp, offset = DpOffset(x = 0.dp, y = 0.dp), color = Color.Black, alpha = 0.16f),
            )

        )

}
