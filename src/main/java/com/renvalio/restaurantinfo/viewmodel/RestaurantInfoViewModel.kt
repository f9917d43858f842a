/*
 * Drives a restaurant info screen from two query LiveData inputs: setting the SEO-name query
 * fetches the restaurant, and mapping that restaurant seeds the id query, which fetches and maps
 * the hygiene rating. Both queries are normally set only while still null, so the first navigation
 * target wins; the retry paths overwrite them. Restaurant fetch errors go to a separate error
 * LiveData, while hygiene errors are mapped into the rating state. Queries are set with value, so
 * callers must be on the main thread.
 */
package com.renvalio.restaurantinfo.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import com.renvalio.restaurantinfo.network.model.HygieneResult
import com.renvalio.restaurantinfo.network.model.Restaurant
import app.events2.ShowInfoEvent
import app.livedata.runAsyncLiveData
import restaurantinfo.HygieneResultMapper
import restaurantinfo.RestaurantInfoMapper
import app.restaurant.repository.HygieneError
import dalreza.HygieneResultFetcher
import dalreza.RestaurantInfoFetcher
import app.rating.state.RatingDisplayState
import app.rating.state.RatingNavigationTarget
import ratingstate.RestaurantDetails as RestaurantDisplayData

class RestaurantInfoViewModel(
    private val getRestaurantInfoUseCase: RestaurantInfoFetcher,
    private val getRestaurantHygieneRatingUseCase: HygieneResultFetcher,
    private val displayRestaurantMapper: RestaurantInfoMapper,
    private val displayHygieneRatingMapper: HygieneResultMapper,
) : ViewModel() {

    private val _errorMessageData: MutableLiveData<HygieneError> = MutableLiveData()

    private val restaurantIdQueryData: MutableLiveData<String> = MutableLiveData()
    private val restaurantSeoNameQueryData: MutableLiveData<String> = MutableLiveData()

    /**
     * Each new id swaps in a fresh liveData block, so a result for an older id no longer reaches
     * observers; Left becomes an error state and Right a rating state.
     */
    private val hygieneRatingUiState: LiveData<RatingDisplayState> =
        restaurantIdQueryData.switchMap { query ->
            liveData(context = viewModelScope.coroutineContext) {
                when (val result: Either<HygieneError, HygieneResult> = getRestaurantHygieneRatingUseCase.fetchHygieneResult(query)) {
                    is Either.Left -> emit(displayHygieneRatingMapper.mapInfoError(result.value))
                    is Either.Right -> emit(displayHygieneRatingMapper.mapHygieneResult(result.value))
                }
            }
        }

    private val _restaurantData: LiveData<Restaurant> =
        restaurantSeoNameQueryData.switchMap { query ->
            viewModelScope.runAsyncLiveData(::errorHandler) {
                getRestaurantInfoUseCase.fetchRestaurant(query)
            }
        }

    /**
     * Runs only while observed, and as a side effect seeds the hygiene query with the restaurant's
     * id unless an id was already set, for example by a Menu target.
     */
    private val _displayRestaurantData: LiveData<RestaurantDisplayData> =
        _restaurantData.map { restaurant ->
            showHygieneRatings(restaurant.id)
            displayRestaurantMapper.mapRestaurant(restaurant)
        }

    private fun dispatchRetryShowInfo(restaurantSeoName: String) {
        // Clears the old error before refetching; reassigning the name, even an unchanged one,
        // reruns the switchMap and fetches again.
        _errorMessageData.value = null
        restaurantSeoNameQueryData.value = restaurantSeoName
    }

    private fun errorHandler(error: HygieneError) {
        // postValue lets this run off the main thread; the error reaches observers later on the
        // main thread.
        _errorMessageData.postValue(error)
    }

    private fun showHygieneRatings(restaurantId: String) {
        if (restaurantIdQueryData.value == null) restaurantIdQueryData.value = restaurantId
    }

    fun dispatchUiEvent(event: ShowInfoEvent) {
        when (event) {
            is ShowInfoEvent.RetryShowInfoEvent -> dispatchRetryShowInfo(event.restaurantSeoName)
        }
    }

    fun getDisplayRestaurantData(): LiveData<RestaurantDisplayData> = _displayRestaurantData

    fun getErrorMessageData(): LiveData<HygieneError> = _errorMessageData

    fun getHygieneRatingUiState(): LiveData<RatingDisplayState> = hygieneRatingUiState

    fun showInfo(infoQuery: RatingNavigationTarget) {
        when (infoQuery) {
            is RatingNavigationTarget.DeepLink -> showInfo(infoQuery.restaurantSeoName)
            is RatingNavigationTarget.Menu -> {
                showInfo(infoQuery.restaurantSeoName)
                // Menu already carries the id, so the hygiene fetch starts without waiting for the
                // restaurant; the later map step then leaves that id unchanged.
                showHygieneRatings(infoQuery.restaurantId)
            }
            is RatingNavigationTarget.FoodRatingRetry -> restaurantIdQueryData.value = infoQuery.restaurantId
        }
    }

    private fun showInfo(restaurantSeoName: String) {
        if (restaurantSeoNameQueryData.value == null) restaurantSeoNameQueryData.value = restaurantSeoName
    }
}
