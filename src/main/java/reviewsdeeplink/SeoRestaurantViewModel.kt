package reviewsdeeplink

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.config2.AppConfiguration
import app.config2.CountryCode
import app.text3.lowercaseName
import com.renvalio.reviews.network.api.ReviewsService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import result.RequestResult
import seo.SeoRestaurant
import java.net.URLEncoder

/**
 * Finds the restaurant a reviews link names by its seo name: its id and name from the menu
 * manifest, its rating and review count from the menu's dynamic part.
 */
class SeoRestaurantViewModel internal constructor(
    private val reviewsService: ReviewsService,
    private val appConfiguration: AppConfiguration,
    private val countryCode: CountryCode,
) : ViewModel() {

    private val _seoRestaurantResult = MutableLiveData<RequestResult>()
    val seoRestaurantResult: LiveData<RequestResult> = _seoRestaurantResult

    fun getSeoRestaurant(restaurantSeoName: String) {
        viewModelScope.launch {
            _seoRestaurantResult.value = try {
                val country = countryCode.lowercaseName()
                val seoName = URLEncoder.encode(restaurantSeoName.lowercase(), "utf-8")
                val manifest = reviewsService.getMenuManifest(
                    "${appConfiguration.networkUrls.manifestBaseUrl()}/${seoName}_${country}_manifest.json",
                )
                val rating = reviewsService.getMenuOverride(country, manifest.restaurantId, "", "", "").restaurantRating
                RequestResult.Success(
                    SeoRestaurant(
                        restaurantId = manifest.restaurantId,
                        restaurantName = manifest.restaurantInfo.name,
                        reviewCount = rating.ratingCount,
                        rating = rating.ratingAverageStars.toDouble(),
                    ),
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                RequestResult.Failure(e)
            }
        }
    }
}
