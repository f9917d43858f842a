/*
 * A sealed set of placeholder shapes passed to SkeletonNode. One case carries a corner Shape,
 * three are fixed objects, and ItemCount is an enum whose entries carry counts. SkeletonNode
 * clears its cached outline whenever this shape changes.
 */
package com.privomex.pie.components

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape

@Immutable
sealed interface SkeletonShape {
    @Immutable
    data class FreeDeliveryVoucher(val corners: Shape) : SkeletonShape {
        override fun toString(): String = "Box(corners=$corners)"
    }

    @Immutable
    data object AmountOffVoucher : SkeletonShape {
        override fun toString(): String = "Circle"
    }

    @Immutable
    data object PercentageOffVoucher : SkeletonShape {
        override fun toString(): String = "Pill"
    }

    @Immutable
    data object TextLabel : SkeletonShape {
        override fun toString(): String = "Text"
    }

    @Immutable
    enum class ItemCount(val count: Int) : SkeletonShape {
        Single(1),
        Full(5),
    }
}
