/*
 * Maps a cuisine response to a Cuisine and replaces a null id or name with an empty string.
 */
package app.order.mapper

import app.basket5.Cuisine
import com.renvalio.ordersapi.data.remote.model.CuisineResponse

class CuisineMapper {

    fun mapCuisine(input: CuisineResponse): Cuisine {
        return Cuisine(
            input.cuisineId.orEmpty(),
            input.cuisineName.orEmpty()
        )
    }

}
