package shapes

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.Shape

/**
 * The round clip of a tappable icon (the FAQ article's thumbs up/down): a circle, so the skeleton
 * and the ripple follow the icon's round outline.
 */
val RoundIconShape: Shape = CircleShape
