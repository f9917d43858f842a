/*
 * Holds the screen that lists the partners of one carousel, in two forms.
 */
package app.search

import app.placement.CarouselId
import app.placement.CarouselTitle
import app.placement.Direction
import app.placement.Edge
import app.placement.NavigationName
import app.placement.PartnerId2
import app.placement.PlacementMode
import fp.none
import functional.types.Option2 as Option
import functional.types.Option2

/**
 * Implements BackNavigation; the three navigation fields default to none(), so callers may omit
 * them.
 */
data class ExploreAllScreen(
    val title: Option<CarouselTitle>,
    val partnerIds: List<PartnerId2>,
    val carouselId: CarouselId,
    val navigationName: NavigationName,
    val navigationSource: Option<PlacementMode> = none(),
    val navigationDirection: Option<Direction> = none(),
    val navigationPosition: Option<Edge> = none()
) : BackNavigation

/**
 * Implements Screen2 and keeps only the title, partner ids and carousel id.
 */
data class ExploreAllScreen2(
    val title: Option2<CarouselTitle>,
    val partnerIds: List<PartnerId2>,
    val carouselId: CarouselId
) : Screen2
