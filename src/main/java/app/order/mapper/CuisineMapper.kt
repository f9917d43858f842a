package app.order.mapper

import app.basket5.Cuisine2
import com.renvalio.ordersapi.data.remote.model.CuisineResponse

class CuisineMapper {

    /**
     * A missing cuisineId or cuisineName becomes an empty string, so neither is ever null.
     */
    fun mapCuisine(input: CuisineResponse): Cuisine2 {
        return Cuisine2(
            input.cuisineId.orEmpty(),
            input.cuisineName.orEmpty()
        )
    }

}
