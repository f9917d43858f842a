/*
 * Defines twelve fixed sets of Compose Shadow layers and hands each set out through its own
 * getter. Each set is a list of three black shadows, and each shadow has its own alpha, vertical
 * offset and blur radius. The object builds the lists once, on first use, and every getter returns
 * that same list instance, so the object holds no other state. Levels 7 to 12 reuse the offsets
 * and blur radii of levels 1 to 6 with stronger alpha. Levels 5 and 11 use negative y offsets, so
 * their shadows fall upward.
 */
package theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow

@Immutable
object ElevationShadows2 {
    /**
     * Shadow takes colour, offset and blur radius, in that order, with offset and blur in pixels.
     * Offset(0f, 2f) moves the shadow 2 px down with no sideways shift, and Color.Black.copy(alpha
     * = 0.03f) keeps black at 3% opacity.
     */
    private val shadowsLevel1 =
        listOf(
            Shadow(Color.Black.copy(alpha = 0.03f), Offset(0f,2f),2f),
            Shadow(Color.Black.copy(alpha = 0.07f), Offset(0f,3f),1f),
            Shadow(Color.Black.copy(alpha = 0.06f), Offset(0f,1f),5f)
        )
    private val shadowsLevel2 =
        listOf(
            Shadow(Color.Black.copy(alpha = 0.02f), Offset(0f,4f),6f),
            Shadow(Color.Black.copy(alpha = 0.08f), Offset(0f,2f),12f),
            Shadow(Color.Black.copy(alpha = 0.06f), Offset(0f,3f),6f)
        )
    private val shadowsLevel3 =
        listOf(
            Shadow(Color.Black.copy(alpha = 0.04f), Offset(0f,2f),6f),
            Shadow(Color.Black.copy(alpha = 0.06f), Offset(0f,8f),12f),
            Shadow(Color.Black.copy(alpha = 0.04f), Offset(0f,4f),6f)
        )
    private val shadowsLevel4 =
        listOf(
            Shadow(Color.Black.copy(alpha = 0.04f), Offset(0f,8f),8f),
            Shadow(Color.Black.copy(alpha = 0.10f), Offset(0f,8f),20f),
            Shadow(Color.Black.copy(alpha = 0.06f), Offset(0f,4f),8f)
        )
    /**
     * Level 2 with each y offset negated: 4, 2 and 3 become -4, -2 and -3, while the alphas and
     * blur radii stay the same.
     */
    private val shadowsLevel5 =
        listOf(
            Shadow(Color.Black.copy(alpha = 0.02f), Offset(0f,-4f),6f),
            Shadow(Color.Black.copy(alpha = 0.08f), Offset(0f,-2f),12f),
            Shadow(Color.Black.copy(alpha = 0.06f), Offset(0f,-3f),6f)
        )
    /**
     * Zero offsets spread the blur evenly on all sides instead of pushing it to one edge.
     */
    private val shadowsLevel6 =
        listOf(
            Shadow(Color.Black.copy(alpha = 0.12f), Offset(0f,0f),1f),
            Shadow(Color.Black.copy(alpha = 0.04f), Offset(0f,1f),5f),
            Shadow(Color.Black.copy(alpha = 0.10f), Offset(0f,0f),4f)
        )
    /**
     * Level 1's geometry with each alpha four times larger: 0.03, 0.07 and 0.06 become 0.12, 0.28
     * and 0.24.
     */
    private val shadowsLevel7 =
        listOf(
            Shadow(Color.Black.copy(alpha = 0.12f), Offset(0f,2f),2f),
            Shadow(Color.Black.copy(alpha = 0.28f), Offset(0f,3f),1f),
            Shadow(Color.Black.copy(alpha = 0.24f), Offset(0f,1f),5f)
        )
    private val shadowsLevel8 =
        listOf(
            Shadow(Color.Black.copy(alpha = 0.08f), Offset(0f,4f),6f),
            Shadow(Color.Black.copy(alpha = 0.32f), Offset(0f,2f),12f),
            Shadow(Color.Black.copy(alpha = 0.24f), Offset(0f,3f),6f)
        )
    /**
     * Level 3's geometry with its alphas raised unevenly: 0.04 becomes 0.12 (three times), while
     * 0.06 and 0.04 become 0.24 and 0.16 (four times).
     */
    private val shadowsLevel9 =
        listOf(
            Shadow(Color.Black.copy(alpha = 0.12f), Offset(0f,2f),6f),
            Shadow(Color.Black.copy(alpha = 0.24f), Offset(0f,8f),12f),
            Shadow(Color.Black.copy(alpha = 0.16f), Offset(0f,4f),6f)
        )
    /**
     * Alphas are four times those of level 4, but the second layer drops 3 px instead of 8 px
     * while keeping blur 20.
     */
    private val shadowsLevel10 =
        listOf(
            Shadow(Color.Black.copy(alpha = 0.16f), Offset(0f,8f),8f),
            Shadow(Color.Black.copy(alpha = 0.40f), Offset(0f,3f),20f),
            Shadow(Color.Black.copy(alpha = 0.24f), Offset(0f,4f),8f)
        )
    /**
     * Level 8 with each y offset negated and the same alphas, just as level 5 relates to level 2.
     */
    private val shadowsLevel11 =
        listOf(
            Shadow(Color.Black.copy(alpha = 0.08f), Offset(0f,-4f),6f),
            Shadow(Color.Black.copy(alpha = 0.32f), Offset(0f,-2f),12f),
            Shadow(Color.Black.copy(alpha = 0.24f), Offset(0f,-3f),6f)
        )
    /**
     * Level 6's geometry with alphas 0.12, 0.04 and 0.10 raised to 0.24, 0.08 and 0.16.
     */
    private val shadowsLevel12 =
        listOf(
            Shadow(Color.Black.copy(alpha = 0.24f), Offset(0f,0f),1f),
            Shadow(Color.Black.copy(alpha = 0.08f), Offset(0f,1f),5f),
            Shadow(Color.Black.copy(alpha = 0.16f), Offset(0f,0f),4f)
        )

    /**
     * Returns the stored list itself, so repeated calls give the same instance that every caller
     * shares.
     */
    fun getShadowsLevel1() = shadowsLevel1

    fun getShadowsLevel2() = shadowsLevel2

    fun getShadowsLevel3() = shadowsLevel3

    fun getShadowsLevel4() = shadowsLevel4

    fun getShadowsLevel5() = shadowsLevel5

    fun getShadowsLevel6() = shadowsLevel6

    fun getShadowsLevel7() = shadowsLevel7

    fun getShadowsLevel8() = shadowsLevel8

    fun getShadowsLevel9() = shadowsLevel9

    fun getShadowsLevel10() = shadowsLevel10

    fun getShadowsLevel11() = shadowsLevel11

    fun getShadowsLevel12() = shadowsLevel12
}
