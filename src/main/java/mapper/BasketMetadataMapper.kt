package mapper

import com.renvalio.basketapi.data.entity.BasketMetadataEntity
import com.renvalio.basketapi.domain.model.BasketMetaData

/**
 * Converts a stored basket_metadata row to the domain metadata.
 */
class BasketMetadataMapper {

    fun mapToDomain(entity: BasketMetadataEntity): BasketMetaData = BasketMetaData(
        basketId = entity.basketId,
        restaurantSeoName = entity.restaurantSeoName,
        serviceType = entity.serviceType,
        menuGroupId = entity.menuGroupId,
        valviVanId = entity.valviVanId,
    )
}
