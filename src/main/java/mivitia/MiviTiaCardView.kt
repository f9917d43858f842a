/*
 * Custom FrameLayout showing a post-order content card in one of two arrangements, primary and
 * secondary, each inside its own ConstraintLayout. The constructor inflates the card layout as
 * children of this view and caches every child view. The public setters then write text or load
 * images with a caller-supplied Picasso and make the target view visible. A caller fills the
 * fields it has, then calls showPrimary or showSecondary to reveal the frame and one arrangement,
 * and bindCard attaches the click handling.
 */
package mivitia

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.offers.braze.toOffer
import app.offers.ui.R
import app.ui.R as UiR
import com.braze.models.cards.Card
import com.renvalio.location.api.model.domain.RecentSearch
import com.squareup.picasso.Picasso
import contentcards.bindDeeplinkClick

class MiviTiaCardView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Only used during init to inflate the card layout.
     */
    private val inflater = LayoutInflater.from(context)
    private val primaryLayout: ConstraintLayout
    private val headerTitleView: TextView
    private val headerImage: ImageView
    private val logoImage: ImageView
    private val bodyTitleView: TextView
    private val bodyDescriptionView: TextView
    private val bodyCtaView: TextView
    private val secondaryLayout: ConstraintLayout
    private val secondaryHeaderTitleView: TextView
    private val secondaryLogoImage: ImageView
    private val secondaryBodyTitleView: TextView
    private val secondaryBodyDescriptionView: TextView
    private val secondaryBodyCtaView: TextView

    init {
        // attachToRoot is true, so the inflated hierarchy becomes children of this FrameLayout and
        // the lookups below resolve within it.
        val view = inflater.inflate(R.layout.post_order_content_card, this, true)
        // Primary
        primaryLayout = view.findViewById(R.id.layout_primary)
        headerTitleView = view.findViewById(R.id.text_view_header_title)
        headerImage = view.findViewById(R.id.image_view_header)
        logoImage = view.findViewById(R.id.image_view_logo)
        bodyTitleView = view.findViewById(R.id.text_view_body_title)
        bodyDescriptionView = view.findViewById(R.id.text_view_body_description)
        // ORs the underline flag into the existing paint flags, so the call-to-action text is
        // underlined without dropping other flags.
        bodyCtaView = view.findViewById<TextView>(R.id.text_view_body_cta).apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        // Secondary
        secondaryLayout = view.findViewById(R.id.layout_secondary)
        secondaryHeaderTitleView = view.findViewById(R.id.text_view_header_title_secondary)
        secondaryLogoImage = view.findViewById(R.id.image_view_logo_secondary)
        secondaryBodyTitleView = view.findViewById(R.id.text_view_body_title_secondary)
        secondaryBodyDescriptionView = view.findViewById(R.id.text_view_body_description_secondary)
        secondaryBodyCtaView = view.findViewById<TextView>(R.id.text_view_body_cta_secondary).apply {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
    }

    // Primary
    fun loadHeaderImage(picasso: Picasso, uri: String) {
        // The same drawable serves as placeholder and error, so a failed load leaves the
        // placeholder shown; unlike the other setters this does not change the header image's
        // visibility.
        picasso
            .load(uri)
            .placeholder(UiR.drawable.restaurant_cuisine_placeholder_orange)
            .error(UiR.drawable.restaurant_cuisine_placeholder_orange)
            .into(headerImage)
    }

    fun loadLogo(picasso: Picasso, uri: String) {
        // Visibility is set before the load starts and is not reverted if the load fails.
        logoImage.isVisible = true
        picasso
            .load(uri)
            .into(logoImage)
    }

    fun setBodyTitle(bodyTitle: String) {
        // Each setter reveals its view before assigning text; no method here hides a view again,
        // so a view revealed for one card stays visible if this view is reused.
        bodyTitleView.isVisible = true
        bodyTitleView.text = bodyTitle
    }

    fun setBodyDescription(bodyDescription: String) {
        bodyDescriptionView.isVisible = true
        bodyDescriptionView.text = bodyDescription
    }

    fun setBodyCta(bodyCta: String) {
        bodyCtaView.isVisible = true
        bodyCtaView.text = bodyCta
    }

    fun setHeaderTitle(headerTitle: String) {
        headerTitleView.isVisible = true
        headerTitleView.text = headerTitle
    }

    fun showPrimary() {
        // Both the frame itself and the arrangement must be visible for the card to appear; this
        // does not hide the secondary arrangement.
        isVisible = true
        primaryLayout.isVisible = true
    }

    // Secondary
    fun loadSecondaryLogo(picasso: Picasso, uri: String) {
        secondaryLogoImage.isVisible = true
        picasso
            .load(uri)
            .into(secondaryLogoImage)
    }

    fun setSecondaryBodyTitle(bodyTitle: String) {
        secondaryBodyTitleView.isVisible = true
        secondaryBodyTitleView.text = bodyTitle
    }

    fun setSecondaryBodyDescription(bodyDescription: String) {
        secondaryBodyDescriptionView.isVisible = true
        secondaryBodyDescriptionView.text = bodyDescription
    }

    fun setSecondaryBodyCta(bodyCta: String) {
        secondaryBodyCtaView.isVisible = true
        secondaryBodyCtaView.text = bodyCta
    }

    fun setSecondaryHeaderTitle(headerTitle: String) {
        secondaryHeaderTitleView.isVisible = true
        secondaryHeaderTitleView.text = headerTitle
    }

    fun showSecondary() {
        // Does not hide the primary arrangement, so calling both show methods leaves both visible.
        isVisible = true
        secondaryLayout.isVisible = true
    }

    /**
     * Only converts the card and wires clicks; none of the text or image setters are called here,
     * so content must be filled in separately.
     */
    fun bindCard(card: Card, recentSearch: RecentSearch?, cardClickedCallback: () -> Unit) {
        // Cards that cannot be converted to an offer are not bound.
        card.toOffer()?.let { offer ->
            bindDeeplinkClick(
                card = offer,
                recentSearch = recentSearch,
                block = cardClickedCallback,
            )
        }
    }
}
