/*
 * Wraps the raw string of an API layout title in a CarouselTitle and can be passed as a plain
 * function value.
 */
package app.banner.mapping

import app.placement.CarouselTitle
import com.privomex.serp.api.api.model.restaurantsearch.ApiLayoutTitle

object TitleMapper : (ApiLayoutTitle) -> CarouselTitle {
    override fun invoke(title: ApiLayoutTitle): CarouselTitle = title.value.toTitle()

    private fun String.toTitle() = CarouselTitle(this)
}
