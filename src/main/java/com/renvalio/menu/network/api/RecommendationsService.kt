/*
 * Declares Retrofit POST calls for recommendations: menu showcase dishes, basket cross-sell items
 * and recommendations for a single product. Each call sends its request model as the JSON body and
 * wraps the reply in Response, so callers check the status themselves. The dish and product calls
 * suspend, while the two cross-sell calls return a Deferred that must be awaited.
 */
package com.renvalio.menu.network.api

import api.tracking.LanguageHeader
import api.tracking.NoAuthMarker
import app.menu.CrossSell
import app.menu.CrossSellBody
import com.renvalio.menu.network.model.Dishes
import com.renvalio.menu.network.model.DishesBody
import com.renvalio.menu.network.model.ProductRecommendationBody
import com.renvalio.menu.network.model.ProductRecommendations
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface RecommendationsService {

  /**
   * Differs from getDishItems in scoping the request to a restaurant in the path and using the
   * menushowcase endpoint; it takes the same DishesBody and returns the same Dishes result.
   */
  @NoAuthMarker
  @LanguageHeader
  @POST("recommendations/{tenant}/{restaurantId}/menushowcase")
  suspend fun getDishItemsNew(
    @Path("tenant") tenant: String,
    @Path("restaurantId") restaurantId: String,
    @Body dishesBody: DishesBody,
  ): Response<Dishes>

  /**
   * Dish recommendations for the tenant only, with any restaurant context carried in the body.
   */
  @NoAuthMarker
  @LanguageHeader
  @POST("recommendations/{tenant}/dishes/menu")
  suspend fun getDishItems(
    @Path("tenant") tenant: String,
    @Body dishesBody: DishesBody,
  ): Response<Dishes>

  /**
   * Unlike the other calls here, this one is not marked with NoAuthMarker, and it returns a
   * Deferred instead of suspending.
   */
  @LanguageHeader
  @POST("recommendations/{tenant}/basketproducts")
  fun getCrossSellItems(
    @Path("tenant") tenant: String,
    @Body crossSellBody: CrossSellBody,
  ): Deferred<Response<CrossSell>>

  /**
   * Takes the same body as getCrossSellItems but adds the restaurant id to the path and calls the
   * basketfacade endpoint.
   */
  @LanguageHeader
  @POST("recommendations/{tenant}/{restaurantId}/basketfacade")
  fun getCrossSellItemsNew(
    @Path("tenant") tenant: String,
    @Path("restaurantId") restaurantId: String,
    @Body crossSellBody: CrossSellBody,
  ): Deferred<Response<CrossSell>>

  /**
   * Product recommendations are requested by POST, with the product id in the path and extra
   * context in the body.
   */
  @NoAuthMarker
  @LanguageHeader
  @POST("restaurant/{tenant}/{restaurantId}/product/{productId}/recommendations")
  suspend fun getProductRecommendations(
    @Path("tenant") tenant: String,
    @Path("restaurantId") restaurantId: String,
    @Path("productId") productId: String,
    @Body productRecommendationBody: ProductRecommendationBody,
  ): Response<ProductRecommendations>
}
