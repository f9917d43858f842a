package theme

import androidx.compose.animation.core.e0_2
import androidx.compose.animation.core.y_2

object JetEasings {

    private object Values {
        /**
         * Built once and shared; every read of easeInOut returns this instance.
         */
        val easeInOut: e0_2 = y_2(0.45f, 0f, 0.55f, 1f)
    }

    val easeInOut: e0_2 get() = Values.easeInOut

}
