package mapper

import com.renvalio.basketapi.data.entity.BasketCountsEntity
import com.renvalio.basketapi.domain.model.BasketCounts

/**
 * Converts between the stored basket_counts row and the domain counts.
 */
class BasketCountsMapper {

    fun mapToDomain(entity: BasketCountsEntity): BasketCounts = BasketCounts(
        total = entity.total,
        totalIsCapped = entity.totalIsCapped,
        single = entity.single,
        singleIsCapped = entity.singleIsCapped,
        group = entity.group,
        groupIsCapped = entity.groupIsCapped,
    )

    fun mapToEntity(counts: BasketCounts): BasketCountsEntity = BasketCountsEntity(
        total = counts.total,
        totalIsCapped = counts.totalIsCapped,
        single = counts.single,
        singleIsCapped = counts.singleIsCapped,
        group = counts.group,
        groupIsCapped = counts.groupIsCapped,
    )
}
