package uicommon

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * The drone safety banner's shape (DroneSafetyScreen calls it with the theme's medium shape):
 * the banner sits behind the top of the buttons, which overlap its bottom edge, so only its top corners are rounded.
 */
fun notificationShape(shape: RoundedCornerShape): Shape = shape.copy(bottomStart = CornerSize(0.dp), bottomEnd = CornerSize(0.dp))
