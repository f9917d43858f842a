/*
 * Fills a MiviTiaCardView from a MiviTiaCard, choosing a primary layout when the card has an image
 * URL and a secondary layout otherwise, then attaching click handling on both paths. Optional text
 * and logo fields reach the view only when non-blank, so for missing values the matching view
 * setter is never called. Images load through the injected Picasso, and the recent search supplier
 * is called once per bind.
 */
package mivitia

import app.offers.braze.MiviTiaCard
import com.renvalio.location.api.model.domain.RecentSearch
import com.squareup.picasso.Picasso

class MiviTiaCardBinder(
    private val picasso: Picasso,
    private val getRecentSearchUseCase: () -> RecentSearch?,
) {

    fun bind(
        miviTiaCard: MiviTiaCard,
        cardClickedCallback: () -> Unit,
        miviTiaCardView: MiviTiaCardView
    ) {
        // A null, empty or whitespace-only URL such as "  " selects the secondary layout, so
        // header image loading happens only on the primary path.
        if (miviTiaCard.imageUrl.isNullOrBlank()) {
            miviTiaCardView.showSecondary()
            bindSecondaryHeaderTitle(miviTiaCard.headline, miviTiaCardView)
            bindSecondaryLogoImage(miviTiaCard.icon, miviTiaCardView)
            // cardTitle is passed on without the blank check the other text fields get.
            miviTiaCardView.setSecondaryBodyTitle(miviTiaCard.cardTitle)
            bindSecondaryBodyDescription(miviTiaCard.cardDescription, miviTiaCardView)
            bindSecondaryBodyCta(miviTiaCard.button, miviTiaCardView)
        } else {
            miviTiaCardView.showPrimary()
            bindHeaderTitle(miviTiaCard.headline, miviTiaCardView)
            bindHeaderImage(miviTiaCard.imageUrl, miviTiaCardView)
            bindLogoImage(miviTiaCard.icon, miviTiaCardView)
            miviTiaCardView.setBodyTitle(miviTiaCard.cardTitle)
            bindBodyDescription(miviTiaCard.cardDescription, miviTiaCardView)
            bindBodyCta(miviTiaCard.button, miviTiaCardView)

        }
        // Runs after either layout has been filled.
        bindCardClick(miviTiaCard, cardClickedCallback, miviTiaCardView)
    }

    private fun bindCardClick(
        miviTiaCard: MiviTiaCard,
        cardClickedCallback: () -> Unit,
        miviTiaCardView: MiviTiaCardView
    ) {
        // The recent search is read fresh on each bind and may be null.
        miviTiaCardView.bindCard(
            miviTiaCard.card,
            getRecentSearchUseCase(),
            cardClickedCallback
        )
    }

    private fun bindSecondaryBodyDescription(
        bodyDescription: String?,
        miviTiaCardView: MiviTiaCardView
    ) {
        // The !! below cannot throw because isNullOrBlank returned false, which rules out null.
        if (bodyDescription.isNullOrBlank().not()) {
            miviTiaCardView.setSecondaryBodyDescription(bodyDescription!!)
        }
    }

    private fun bindSecondaryBodyCta(bodyCta: String?, miviTiaCardView: MiviTiaCardView) {
        if (bodyCta.isNullOrBlank().not()) {
            miviTiaCardView.setSecondaryBodyCta(bodyCta!!)
        }
    }

    private fun bindSecondaryLogoImage(
        logoImageUrl: String?,
        miviTiaCardView: MiviTiaCardView
    ) {
        if (logoImageUrl.isNullOrBlank().not()) {
            miviTiaCardView.loadSecondaryLogo(picasso, logoImageUrl!!)
        }
    }

    private fun bindSecondaryHeaderTitle(header: String?, miviTiaCardView: MiviTiaCardView) {
        if (header.isNullOrBlank().not()) {
            miviTiaCardView.setSecondaryHeaderTitle(header!!)
        }
    }

    private fun bindHeaderImage(imageUrl: String?, miviTiaCardView: MiviTiaCardView) {
        // Only called from the primary branch, where bind has already checked that imageUrl is not
        // null or blank, so the !! holds and no check is repeated here.
        miviTiaCardView.loadHeaderImage(picasso, imageUrl!!)
    }

    private fun bindLogoImage(logoUrl: String?, miviTiaCardView: MiviTiaCardView) {
        if (logoUrl.isNullOrBlank().not()) {
            miviTiaCardView.loadLogo(picasso, logoUrl!!)
        }
    }

    private fun bindBodyCta(bodyCta: String?, miviTiaCardView: MiviTiaCardView) {
        if (bodyCta.isNullOrBlank().not()) {
            miviTiaCardView.setBodyCta(bodyCta!!)
        }
    }

    private fun bindBodyDescription(bodyDescription: String?, miviTiaCardView: MiviTiaCardView) {
        if (bodyDescription.isNullOrBlank().not()) {
            miviTiaCardView.setBodyDescription(bodyDescription!!)
        }
    }

    private fun bindHeaderTitle(header: String?, miviTiaCardView: MiviTiaCardView) {
        if (header.isNullOrBlank().not()) {
            miviTiaCardView.setHeaderTitle(header!!)
        }
    }
}
