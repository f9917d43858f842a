package reviewsviewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.config2.CountryCode
import app.text3.lowercaseName
import com.renvalio.reviews.network.api.ReviewsService
import models.ReviewsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A restaurant's reviews, page after page: each page's "after" cursor asks for the next until the
 * backend gives none. A failed page stops there; retry asks for it again.
 */
class ReviewsViewModel internal constructor(
    private val reviewsService: ReviewsService,
    private val countryCode: CountryCode,
) : ViewModel() {

    private val reviews = mutableListOf<ReviewsResponse.Review>()
    private val _reviewsList = MutableLiveData<List<ReviewsResponse.Review>>()
    private val _networkState = MutableLiveData<NetworkState>()
    private var restaurantId: String? = null
    private var nextCursor: String? = ""
    private var call: Call<ReviewsResponse>? = null

    val reviewsList: LiveData<List<ReviewsResponse.Review>> = _reviewsList
    val networkState: LiveData<NetworkState> = _networkState

    fun showReviews(restaurantId: String) {
        // The same restaurant again (a recreated screen) keeps the pages already loaded.
        if (this.restaurantId == restaurantId) return
        this.restaurantId = restaurantId
        call?.cancel()
        reviews.clear()
        nextCursor = ""
        loadNextPage()
    }

    fun retry() {
        if (_networkState.value is NetworkState.Failed) loadNextPage()
    }

    private fun loadNextPage() {
        val id = restaurantId ?: return
        val after = nextCursor ?: return
        _networkState.postValue(NetworkState.Loading)
        call = reviewsService.getReviews(countryCode.lowercaseName(), id, after, null).also {
            it.enqueue(object : Callback<ReviewsResponse> {
                override fun onResponse(call: Call<ReviewsResponse>, response: Response<ReviewsResponse>) {
                    val page = response.body()
                    if (!response.isSuccessful || page == null) {
                        _networkState.postValue(NetworkState.Failed("HTTP ${response.code()}"))
                        return
                    }
                    reviews += page.reviews.orEmpty()
                    _reviewsList.postValue(reviews.toList())
                    nextCursor = page.after?.takeIf { cursor -> cursor.isNotEmpty() }
                    _networkState.postValue(NetworkState.Loaded)
                    loadNextPage()
                }

                override fun onFailure(call: Call<ReviewsResponse>, t: Throwable) {
                    if (!call.isCanceled) _networkState.postValue(NetworkState.Failed(t.message))
                }
            })
        }
    }

    override fun onCleared() {
        call?.cancel()
    }
}
