/*
 * Holds preview content for DietaryInfoSection. Each of the two public lambdas wraps a private
 * lambda in a Surface: one builds its data from an explicit empty list, the other from the
 * factory's default argument.
 */
package productdetails

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import kotlin.collections.emptyList

object DietaryInfoSectionSingletons {

    private val withItemsPreviewLambda: @Composable () -> Unit = {
        DietaryInfoSection(
            ProductInfoFactory.createDietaryProductInfo(emptyList())
        )
    }

    val surfaceWithItemsPreviewLambda: @Composable () -> Unit = {
        Surface {
            withItemsPreviewLambda()
        }
    }

    /**
     * Calls the factory with no argument, so the data comes from its default parameter.
     */
    private val emptyPreviewLambda: @Composable () -> Unit = {
        DietaryInfoSection(
            ProductInfoFactory.createDietaryProductInfo()
        )
    }

    val surfaceEmptyPreviewLambda: @Composable () -> Unit = {
        Surface {
            emptyPreviewLambda()
        }
    }
}
