/*
 * Pairs two product lists, best and similar, in a holder marked @Immutable for Compose.
 */
package app.display

import androidx.compose.runtime.Immutable
import com.renvalio.serp.screen.model.models.data.Product

@Immutable
data class DisplayDishes(
    val bestProducts: List<Product>,
    val similarProducts: List<Product>,
)
