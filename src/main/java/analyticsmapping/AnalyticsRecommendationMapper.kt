package analyticsmapping

import app.basket.display.MenuItem2
import com.renvalio.analytics.carousel.CarouselContentInfo

/**
 * a recommendation carousel's items as the carousel trackers report them: each
 * item's id and its position in the carousel.
 */
class AnalyticsRecommendationMapper {

    fun map(items: List<MenuItem2.CatalogItem.MenuShowcaseItem>): List<CarouselContentInfo> =
        items.mapIndexed { index, item -> CarouselContentInfo(item.id, index) }
}
