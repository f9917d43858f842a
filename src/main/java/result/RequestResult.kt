package result

import seo.SeoRestaurant

/** The reviews link's restaurant lookup: the restaurant found, or the failure that sends the user back. */
sealed class RequestResult {
    data class Success(val data: SeoRestaurant) : RequestResult()
    data class Failure(val error: Throwable) : RequestResult()
}
