/*
 * Turns a mix-and-match flag pair into a CategoryOffer holding a fixed text resource.
 */
package menu.header.actions

import app.menu.display.CategoryOffer
import app.linkify.UiText
import app.resources4.StringResources2
import com.renvalio.menu.model.mapper.BogofBogohpMixMatch

internal class MixMatchOfferMapper {
    fun mapMixMatchOffer(bogofBogohpMixMatch: BogofBogohpMixMatch): CategoryOffer =
        when {
            // hasBogof is checked before hasBogohp, so a value with both flags set shows only the
            // bogof text.
            bogofBogohpMixMatch.hasBogof -> {
                createOfferItem(
                    offerText = UiText.resource(StringResources2.bogof_mix_and_match_item),
                )
            }
            bogofBogohpMixMatch.hasBogohp -> {
                createOfferItem(
                    offerText = UiText.resource(StringResources2.bogohp_mix_and_match),
                )
            }

            else -> {
                // Neither flag set gives an empty text rather than null, so callers always get an
                // offer object.
                createOfferItem(
                    offerText = UiText.text(""),
                )
            }
        }

    /**
     * Mix-and-match offers are never marked exclusive.
     */
    private fun createOfferItem(offerText: UiText) =
        CategoryOffer(offerText, false)
}
