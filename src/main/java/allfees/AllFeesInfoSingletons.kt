/*
 * Holds one shared composable lambda that centres FreeDeliveryBadge across the full available
 * width; it takes a String parameter but never reads it, so any text passed in has no effect.
 */
package allfees

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.renvalio.menu.ui.menupage.header.composable.FreeDeliveryBadge

object AllFeesInfoSingletons {

    val freeDeliveryBadgeLambda: @Composable (String) -> Unit =
        {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                FreeDeliveryBadge()
            }
        }
}
