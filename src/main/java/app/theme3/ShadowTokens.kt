/*
 * Defines a fixed catalogue of eighteen layered drop-shadow styles, levels 0 through 17, as
 * Elevation values and hands them out through one getter per level. Each level stacks three black
 * Shadow layers that differ in blur radius, vertical offset and alpha. Only levels 0, 1 and 2 also
 * carry a pair of white inset layers. All values are built once when the object is first accessed
 * and are never reassigned, so every caller of a given getter receives the same Elevation
 * instance. Several levels reuse another level's radii and offsets with lower alphas, and two of
 * them mirror a level by flipping the sign of its y offsets.
 */
package app.theme3

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.ui.Elevation

/**
 * Marks the object as immutable for Compose's stability checks. Every field below is a private val
 * assigned once during object initialization, and no member here writes to one afterwards.
 */
@Immutable
object ShadowTokens {
    /**
     * Returns the stored level 6 value rather than building a new one, so repeated calls share one
     * instance. The getters are not in numeric order, so find a level by the number in its name,
     * not by its position.
     */
    fun getElevation6() = elevation6

    fun getElevation7() = elevation7

    fun getElevation8() = elevation8

    fun getElevation9() = elevation9

    fun getElevation10() = elevation10

    fun getElevation2() = elevation2

    /**
     * Level 0 is one of only three levels (0, 1 and 2) built with an explicit insets list, so a
     * caller that needs the white inner layers must pick one of these.
     */
    fun getElevation0() = elevation0

    fun getElevation1() = elevation1

    fun getElevation11() = elevation11

    fun getElevation12() = elevation12

    fun getElevation13() = elevation13

    fun getElevation14() = elevation14

    fun getElevation15() = elevation15

    fun getElevation16() = elevation16

    fun getElevation5() = elevation5

    fun getElevation3() = elevation3

    fun getElevation4() = elevation4

    fun getElevation17() = elevation17

    /**
     * All three black layers share a 2 dp downward offset and differ only in radius (3, 6, 3 dp)
     * and alpha (0.04, 0.12, 0.08), so the widest blur is also the darkest. The color constants
     * are fully opaque, which leaves alpha as the only per-layer strength setting. The two white
     * insets use zero radius, zero offset and alpha 0.05 each.
     */
    private val elevation0: Elevation = Elevation(
        shadows = listOf(
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 2.0.dp),
                alpha = 0.04f
            ),
            Shadow(
                radius = 6.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 2.0.dp),
                alpha = 0.12f
            ),
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 2.0.dp),
                alpha = 0.08f
            )
        ),
        insets = listOf(
            Shadow(
                radius = 0.0.dp,
                color = Color(0xffffffff),
                offset = DpOffset(0.0.dp, 0.0.dp),
                alpha = 0.05f
            ),
            Shadow(
                radius = 0.0.dp,
                color = Color(0xffffffff),
                offset = DpOffset(0.0.dp, 0.0.dp),
                alpha = 0.05f
            )
        )
    )

    /**
     * Each alpha here is exactly double level 0's (0.04 to 0.08, 0.12 to 0.24, 0.08 to 0.16). The
     * offsets spread across 4, 2 and 3 dp, and the third layer narrows to a 2 dp radius. Its
     * insets differ from level 0's: the first blurs by 0.5 dp at alpha 0.08, and the second stays
     * unblurred at 0.12.
     */
    private val elevation1: Elevation = Elevation(
        shadows = listOf(
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 4.0.dp),
                alpha = 0.08f
            ),
            Shadow(
                radius = 6.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 2.0.dp),
                alpha = 0.24f
            ),
            Shadow(
                radius = 2.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 3.0.dp),
                alpha = 0.16f
            )
        ),
        insets = listOf(
            Shadow(
                radius = 0.5.dp,
                color = Color(0xffffffff),
                offset = DpOffset(0.0.dp, 0.0.dp),
                alpha = 0.08f
            ),
            Shadow(
                radius = 0.0.dp,
                color = Color(0xffffffff),
                offset = DpOffset(0.0.dp, 0.0.dp),
                alpha = 0.12f
            )
        )
    )

    /**
     * Negative y offsets (-3, -2 and -4 dp) move every layer upward, because Compose's y axis
     * grows downward, so this shadow falls above the shape. Its two insets are identical to level
     * 1's.
     */
    private val elevation2: Elevation = Elevation(
        shadows = listOf(
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, (-3.0).dp),
                alpha = 0.12f
            ),
            Shadow(
                radius = 6.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, (-2.0).dp),
                alpha = 0.24f
            ),
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, (-4.0).dp),
                alpha = 0.06f
            )
        ),
        insets = listOf(
            Shadow(
                radius = 0.5.dp,
                color = Color(0xffffffff),
                offset = DpOffset(0.0.dp, 0.0.dp),
                alpha = 0.08f
            ),
            Shadow(
                radius = 0.0.dp,
                color = Color(0xffffffff),
                offset = DpOffset(0.0.dp, 0.0.dp),
                alpha = 0.12f
            )
        )
    )

    /**
     * Reuses level 0's radii and offsets exactly, with each alpha a quarter of level 0's (0.04 to
     * 0.01, 0.12 to 0.03, 0.08 to 0.02). No insets argument is passed here, so this level takes
     * Elevation's default for insets, as do all the levels below.
     */
    private val elevation3: Elevation = Elevation(
        shadows = listOf(
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 2.0.dp),
                alpha = 0.01f
            ),
            Shadow(
                radius = 6.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 2.0.dp),
                alpha = 0.03f
            ),
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 2.0.dp),
                alpha = 0.02f
            )
        )
    )

    /**
     * Uses the same radii and offsets as level 1 with alphas cut to 0.02, 0.04 and 0.04. The
     * middle layer is a sixth of level 1's 0.24 rather than a quarter, so the scaling is not
     * uniform across layers.
     */
    private val elevation4: Elevation = Elevation(
        shadows = listOf(
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 4.0.dp),
                alpha = 0.02f
            ),
            Shadow(
                radius = 6.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 2.0.dp),
                alpha = 0.04f
            ),
            Shadow(
                radius = 2.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 3.0.dp),
                alpha = 0.04f
            )
        )
    )

    /**
     * This level is declared between levels 4 and 5. That position does not matter, because no
     * field reads another. It shares level 11's radii (0.5, 2.5, 2 dp) and offsets (0, 1, 0 dp)
     * but uses lower alphas of 0.12, 0.04 and 0.1. Two layers have zero offset, so their blur
     * spreads evenly on all sides of the shape.
     */
    private val elevation17: Elevation = Elevation(
        shadows = listOf(
            Shadow(
                radius = 0.5.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 0.0.dp),
                alpha = 0.12f
            ),
            Shadow(
                radius = 2.5.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 1.0.dp),
                alpha = 0.04f
            ),
            Shadow(
                radius = 2.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 0.0.dp),
                alpha = 0.1f
            )
        )
    )

    /**
     * Uses level 2's radii and negative offsets at much lower alphas of 0.02, 0.03 and 0.01. These
     * add up to 0.06, against 0.42 for level 2.
     */
    private val elevation5: Elevation = Elevation(
        shadows = listOf(
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, (-3.0).dp),
                alpha = 0.02f
            ),
            Shadow(
                radius = 6.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, (-2.0).dp),
                alpha = 0.03f
            ),
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, (-4.0).dp),
                alpha = 0.01f
            )
        )
    )

    /**
     * Uses tighter blurs than the levels above (1, 0.5 and 2.5 dp). The strongest layer has alpha
     * 0.28 at a 3 dp drop with only 0.5 dp of blur, so most of this level's darkness sits in a
     * nearly unblurred layer.
     */
    private val elevation6: Elevation = Elevation(
        shadows = listOf(
            Shadow(
                radius = 1.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 2.0.dp),
                alpha = 0.12f
            ),
            Shadow(
                radius = 0.5.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 3.0.dp),
                alpha = 0.28f
            ),
            Shadow(
                radius = 2.5.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 1.0.dp),
                alpha = 0.24f
            )
        )
    )

    /**
     * Matches level 1's geometry except that the third layer's radius grows from 2 to 3 dp. The
     * alphas rise to 0.08, 0.32 and 0.24. Level 10 repeats these exact values with the y offsets
     * negated.
     */
    private val elevation7: Elevation = Elevation(
        shadows = listOf(
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 4.0.dp),
                alpha = 0.08f
            ),
            Shadow(
                radius = 6.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 2.0.dp),
                alpha = 0.32f
            ),
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 3.0.dp),
                alpha = 0.24f
            )
        )
    )

    /**
     * The 6 dp middle layer drops 8 dp, the largest offset up to this point, while the other two
     * layers stay at 2 and 4 dp. The alphas are 0.12, 0.24 and 0.16.
     */
    private val elevation8: Elevation = Elevation(
        shadows = listOf(
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 2.0.dp),
                alpha = 0.12f
            ),
            Shadow(
                radius = 6.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 8.0.dp),
                alpha = 0.24f
            ),
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 4.0.dp),
                alpha = 0.16f
            )
        )
    )

    /**
     * Holds the widest blur in the set: the middle layer spreads 10 dp at alpha 0.4, the highest
     * alpha of any layer in the object. The two outer layers use a 4 dp radius with 8 dp and 4 dp
     * drops.
     */
    private val elevation9: Elevation = Elevation(
        shadows = listOf(
            Shadow(
                radius = 4.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 8.0.dp),
                alpha = 0.16f
            ),
            Shadow(
                radius = 10.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 3.0.dp),
                alpha = 0.4f
            ),
            Shadow(
                radius = 4.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 4.0.dp),
                alpha = 0.24f
            )
        )
    )

    /**
     * Mirrors level 7, with identical radii and alphas and each y offset negated (4 becomes -4, 2
     * becomes -2, 3 becomes -3), so the shadow is cast upward.
     */
    private val elevation10: Elevation = Elevation(
        shadows = listOf(
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, (-4.0).dp),
                alpha = 0.08f
            ),
            Shadow(
                radius = 6.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, (-2.0).dp),
                alpha = 0.32f
            ),
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, (-3.0).dp),
                alpha = 0.24f
            )
        )
    )

    /**
     * Two of the three layers have zero offset and blur evenly around the shape. With alphas of
     * 0.24, 0.08 and 0.16 it is roughly twice as dark as level 17, which shares its radii and
     * offsets.
     */
    private val elevation11: Elevation = Elevation(
        shadows = listOf(
            Shadow(
                radius = 0.5.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 0.0.dp),
                alpha = 0.24f
            ),
            Shadow(
                radius = 2.5.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 1.0.dp),
                alpha = 0.08f
            ),
            Shadow(
                radius = 2.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 0.0.dp),
                alpha = 0.16f
            )
        )
    )

    /**
     * Keeps level 6's radii and offsets, with each alpha exactly a quarter of level 6's: 0.12 to
     * 0.03, 0.28 to 0.07, 0.24 to 0.06.
     */
    private val elevation12: Elevation = Elevation(
        shadows = listOf(
            Shadow(
                radius = 1.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 2.0.dp),
                alpha = 0.03f
            ),
            Shadow(
                radius = 0.5.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 3.0.dp),
                alpha = 0.07f
            ),
            Shadow(
                radius = 2.5.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 1.0.dp),
                alpha = 0.06f
            )
        )
    )

    /**
     * Keeps level 7's radii and offsets at quarter strength, with alphas of 0.02, 0.08 and 0.06
     * against 0.08, 0.32 and 0.24. Level 16 negates these offsets.
     */
    private val elevation13: Elevation = Elevation(
        shadows = listOf(
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 4.0.dp),
                alpha = 0.02f
            ),
            Shadow(
                radius = 6.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 2.0.dp),
                alpha = 0.08f
            ),
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 3.0.dp),
                alpha = 0.06f
            )
        )
    )

    /**
     * Shares level 8's radii and offsets, but the alphas 0.04, 0.06 and 0.04 are a third, a
     * quarter and a quarter of level 8's 0.12, 0.24 and 0.16, so the scaling is not uniform.
     */
    private val elevation14: Elevation = Elevation(
        shadows = listOf(
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 2.0.dp),
                alpha = 0.04f
            ),
            Shadow(
                radius = 6.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 8.0.dp),
                alpha = 0.06f
            ),
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 4.0.dp),
                alpha = 0.04f
            )
        )
    )

    /**
     * Shares level 9's radii with quarter alphas of 0.04, 0.1 and 0.06. Here the 10 dp middle
     * layer drops 8 dp rather than level 9's 3 dp, so the offsets are not all copied from level 9.
     */
    private val elevation15: Elevation = Elevation(
        shadows = listOf(
            Shadow(
                radius = 4.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 8.0.dp),
                alpha = 0.04f
            ),
            Shadow(
                radius = 10.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 8.0.dp),
                alpha = 0.1f
            ),
            Shadow(
                radius = 4.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, 4.0.dp),
                alpha = 0.06f
            )
        )
    )

    /**
     * Mirrors level 13 with every y offset negated, and its alphas are exactly a quarter of level
     * 10's. That makes it the faint upward counterpart of levels 10 and 13.
     */
    private val elevation16: Elevation = Elevation(
        shadows = listOf(
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, (-4.0).dp),
                alpha = 0.02f
            ),
            Shadow(
                radius = 6.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, (-2.0).dp),
                alpha = 0.08f
            ),
            Shadow(
                radius = 3.0.dp,
                color = Color(0xff000000),
                offset = DpOffset(0.0.dp, (-3.0).dp),
                alpha = 0.06f
            )
        )
    )
}
