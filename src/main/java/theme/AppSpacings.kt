package theme

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.dp

// Semantic spacing tokens
@Immutable
object AppSpacings : DimensionTokens {

    /**
     * This is the raw scale, from 0dp up to 80dp. Other code reaches it only through the overrides
     * below, so one token can be remapped without touching the scale.
     */
    private object Values {
        val none: Dimension = Dimension(value = 0.dp) // 0dp
        val xxSmall: Dimension = Dimension(value = 2.dp) // 2dp
        val xSmall: Dimension = Dimension(value = 4.dp) // 4dp
        val small: Dimension = Dimension(value = 8.dp) // 8dp
        val medium: Dimension = Dimension(value = 12.dp) // 12dp
        val large: Dimension = Dimension(value = 16.dp) // 16dp
        val xLarge: Dimension = Dimension(value = 24.dp) // 24dp
        val xxLarge: Dimension = Dimension(value = 32.dp) // 32dp
        val xxxLarge: Dimension = Dimension(value = 40.dp) // 40dp
        val huge: Dimension = Dimension(value = 56.dp) // 56dp
        val enormous: Dimension = Dimension(value = 64.dp) // 64dp
        val gigantic: Dimension = Dimension(value = 80.dp) // 80dp
    }

    /**
     * Public token names do not grow with value. Medium is 40dp, large is 32dp, xxLarge is 12dp
     * and none is 4dp. Check the trailing comment before using a token.
     */
    override val extraSmall: Dimension
        get() = Values.none // 0dp

    override val small: Dimension
        get() = Values.xxSmall // 2dp

    override val medium: Dimension
        get() = Values.xxxLarge // 40dp

    override val large: Dimension
        get() = Values.xxLarge // 32dp

    override val extraLarge: Dimension
        get() = Values.enormous // 64dp

    override val xxLarge: Dimension
        get() = Values.medium // 12dp

    override val huge: Dimension
        get() = Values.small // 8dp

    override val minimal: Dimension
        get() = Values.xLarge // 24dp

    override val tiny: Dimension
        get() = Values.large // 16dp

    override val none: Dimension
        get() = Values.xSmall // 4dp

    // The gap of a button's icon on the side away from the label: the Pie2 button reads
    // extraSmall there.
    override val base: Dimension
        get() = extraSmall
}
