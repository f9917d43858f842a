/*
 * Holds one segment's icon resource, title and optional subtitle, and implements
 * java.io.Serializable.
 */
package segmentedcontrol

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Stable
import java.io.Serializable

@Stable
data class SegmentData(
    @DrawableRes val iconResId: Int,
    val title: String,
    val subtitle: String?
) : Serializable
