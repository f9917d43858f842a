/*
 * Loads a product's customizations for a restaurant under the country-derived tenant and checks
 * the HTTP status. It maps the body, together with a conversation id read from the response, into
 * domain customizations and wraps every outcome in Result.
 */
package menu.repository

import androidx.compose.runtime.internal.StabilityInferred
import api.tracking.getConversationIdOrEmpty
import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.domain.ProductCustomizations as ProductCustomizations2
import app.text3.lowercaseName
import com.renvalio.menu.network.api.ProductService
import kotlinx.coroutines.withContext
import menu.domain.mapper.toCustomizations
import result.Result as Result2
import result.error
import result.success
import retrofit2.HttpException

@StabilityInferred(parameters = 0)
class ProductRepository(
    private val productService: ProductService,
    private val coroutineDispatchers: DispatcherSet,
    private val countryCode: CountryCode
) {
    suspend fun getProductCustomizations(
        restaurantId: String,
        productId: String
    ): Result2<Throwable, ProductCustomizations2> {
        return withContext(coroutineDispatchers.defaultDispatcher) {
            // runCatching turns any throw in this block, including the HttpException below, into a
            // Kotlin Result, which fold converts to this module's success or error.
            runCatching {
                val response = productService.getProductCustomizations(
                    countryCode.lowercaseName(),
                    restaurantId,
                    productId
                )
                if (response.isSuccessful) {
                    val conversationId = response.getConversationIdOrEmpty()
                    // A successful response without a body makes !! throw, and that also ends up
                    // as error.
                    response.body()!!.toCustomizations(conversationId)
                } else {
                    // Any response code outside 200–299 becomes an HttpException, so the error
                    // holds the response.
                    throw HttpException(response)
                }
            }.fold(
                onSuccess = { customizations ->
                    success(
                        customizations
                    )
                },
                onFailure = { error(it) }
            )
        }
    }
}
