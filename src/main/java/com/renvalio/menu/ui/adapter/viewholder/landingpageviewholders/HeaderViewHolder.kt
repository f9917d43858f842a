package com.renvalio.menu.ui.adapter.viewholder.landingpageviewholders

import android.widget.TextView
import androidx.compose.material.Text
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import app.basket.display.DisplayDeliveryInfoText
import app.basket.events.CourierBannerEvent
import app.basket.events.ShowDroneDeliveryBanner
import app.landing.header.LandingPageHeaderBinding
import app.linkify.UiText
import app.linkify.resolve
import app.media.ImageLoader2
import app.resources4.StringResources2
import app.theme.JetBridgeTheme
import app.weldetor.model.WeldeTorProgress
import com.squareup.picasso.Picasso
import kotlinx.coroutines.CoroutineScope
import menu.carousel.offers.CarouselOffer
import menu.header.actions.MenuHeaderView2
import menu.header.actions.model.HeaderAction

/**
 * The menu landing list's view-based header row: MenuHeaderPresenter's binders draw onto it through
 * MenuHeaderView2, each call changing only the views it names.
 */
internal class HeaderViewHolder(
    private val binding: LandingPageHeaderBinding,
    coroutineScope: CoroutineScope,
) : LandingPageViewHolder(binding.root), MenuHeaderView2 {

    override val scope: CoroutineScope = coroutineScope

    private val info = binding.headerInfo
    private val image = binding.headerImage
    private val resources = binding.root.resources

    private fun TextView.show(text: CharSequence, clickListener: (() -> Unit)? = null) {
        this.text = text
        isVisible = true
        clickListener?.let { setOnClickListener { it() } }
    }

    private fun ComposeView.showText(text: String, clickListener: () -> Unit = {}) {
        isVisible = true
        setOnClickListener { clickListener() }
        setContent { JetBridgeTheme(true) { Text(text) } }
    }

    private fun UiText.text() = resolve(resources)

    override fun showAddedFeeInfo(clickListener: () -> Unit) {
        info.lightningAddedFeesTextView.setOnClickListener { clickListener() }
    }

    override fun showAddedFee() {
        info.lightningAddedFeesTextView.isVisible = true
    }

    override fun hideAddedFee() {
        info.lightningAddedFeesTextView.isVisible = false
    }

    override fun showProfessionalTrader(clickListener: () -> Unit) {
        info.traderDeclaration.showText(resources.getString(StringResources2.professional_trader_link_text), clickListener)
    }

    override fun showDsaFeeBanner() {
        binding.variableServiceFeeTextView.isVisible = true
    }

    override fun hideDsaFeeBanner() {
        binding.variableServiceFeeTextView.isVisible = false
    }

    override fun showBrand(jetBrand: String) {
        info.professionalTraderTextView.showText(jetBrand)
    }

    override fun showNewRestaurant() {
        info.newBadge.isVisible = true
        info.rattingContainer.isVisible = false
    }

    override fun showRatings(
        ratingAverage: Float,
        ratingCount: Long,
        formattedRating: String,
        reviewsClickListener: () -> Unit
    ) {
        info.newBadge.isVisible = false
        info.rattingContainer.isVisible = true
        info.ratingBar.text = formattedRating
        info.ratingButton.setOnClickListener { reviewsClickListener() }
    }

    override fun showServiceFeeText(serviceFeeText: UiText?) {
        if (serviceFeeText == null) hideServiceFeeText()
        else info.lightningVariableServiceFeeTextView.show(serviceFeeText.text())
    }

    override fun hideServiceFees() {
        info.lightningVariableServiceFeeTextView.isVisible = false
        info.serviceFeeLegalInfoTextView.isVisible = false
    }

    override fun hideServiceFeeText() {
        info.lightningVariableServiceFeeTextView.isVisible = false
    }

    override fun showLegalText(text: String) {
        info.serviceFeeLegalInfoTextView.show(text)
    }

    override fun showServiceFeeWithAction(text: String, serviceFeesClickListener: () -> Unit) {
        info.lightningVariableServiceFeeTextView.show(text, serviceFeesClickListener)
    }

    override fun showOffers(offers: List<CarouselOffer>, clickListener: (CarouselOffer) -> Unit) {
        binding.menuLandingOffers.offers = offers
        binding.menuLandingOffers.onOfferClick = clickListener
        binding.menuLandingOffers.isVisible = true
    }

    override fun hideOffers() {
        binding.menuLandingOffers.isVisible = false
    }

    override fun hideDeliveryInfo() {
        info.lightningDeliveryInfo.isVisible = false
        info.lightningMinimumOrder.isVisible = false
    }

    override fun showDeliveryInfo(
        deliveryInfoTexts: DisplayDeliveryInfoText,
        isDeliveryBenefit: Boolean,
        clickListener: () -> Unit,
    ) {
        showDeliveryInfoTexts(deliveryInfoTexts)
        info.lightningDeliveryInfo.setOnClickListener { clickListener() }
    }

    override fun showDeliveryInfoTexts(deliveryInfoTexts: DisplayDeliveryInfoText) = with(deliveryInfoTexts) {
        info.lightningDeliveryInfo.text = "${deliveryFeeLabel.text()} ${deliveryFee.text()}"
        info.lightningMinimumOrder.text = "${minimumOrderLabel.text()} ${minimumOrder.text()}"
        info.lightningDeliveryInfo.isVisible = true
        info.lightningMinimumOrder.isVisible = true
    }

    override fun showDeliveryInfoLoading() {
        info.lightningDeliveryInfo.text = ""
        info.lightningMinimumOrder.text = ""
    }

    override fun showWeldeTorDetails(
        weldeTor: WeldeTorProgress.InProgress,
        clickListener: (WeldeTorProgress) -> Unit,
    ) {
        binding.menuLandingWeldeTorInfoOffer.isVisible = false
        binding.menuLandingWeldeTorOffer.isVisible = true
        binding.menuLandingWeldeTorOffer.text = "${weldeTor.discountPercentage}%"
        binding.menuLandingWeldeTorOffer.onClick = { clickListener(weldeTor) }
    }

    override fun showWeldeTorTerms(
        weldeTor: WeldeTorProgress.InProgress,
        clickListener: (WeldeTorProgress) -> Unit,
    ) {
        binding.menuLandingWeldeTorOffer.isVisible = false
        binding.menuLandingWeldeTorInfoOffer.isVisible = true
        binding.menuLandingWeldeTorInfoOffer.text = "${weldeTor.discountPercentage}%"
        binding.menuLandingWeldeTorInfoOffer.onClick = { clickListener(weldeTor) }
    }

    override fun hideWeldeTor() {
        binding.menuLandingWeldeTorOffer.isVisible = false
        binding.menuLandingWeldeTorInfoOffer.isVisible = false
    }

    override fun showWeldeTor(
        weldeTor: WeldeTorProgress.Reward,
        formattedValue: String,
        clickListener: (WeldeTorProgress) -> Unit,
    ) {
        binding.menuLandingWeldeTorInfoOffer.isVisible = false
        binding.menuLandingWeldeTorOffer.isVisible = true
        binding.menuLandingWeldeTorOffer.text = formattedValue
        binding.menuLandingWeldeTorOffer.onClick = { clickListener(weldeTor) }
    }

    override fun showCtaButton(ctaText: UiText, clickListener: () -> Unit) {
        binding.menuLandingWeldeTorOffer.isVisible = false
        binding.menuLandingWeldeTorInfoOffer.isVisible = true
        binding.menuLandingWeldeTorInfoOffer.text = ctaText.text()
        binding.menuLandingWeldeTorInfoOffer.onClick = clickListener
    }

    override fun showCuisines(cuisines: String) {
        info.lightningCuisines.show(cuisines)
    }

    override fun hideCuisines() {
        info.lightningCuisines.isVisible = false
    }

    override fun setValviVanText(text: UiText) {
        image.valviVanButton.show(text.text())
    }

    override fun setValviVanClickListener(clickListener: () -> Unit) {
        image.valviVanButton.setOnClickListener { clickListener() }
    }

    override fun hideValviVan() {
        image.valviVanButton.isVisible = false
    }

    override fun setName(name: String) {
        image.restaurantNameTextView.text = name
    }

    override fun hideHeaderImage() {
        image.oneAppExpandedImage.isVisible = false
    }

    override fun loadHeaderImage(url: String, picasso: Picasso) {
        image.oneAppExpandedImage.isVisible = true
        picasso.load(url).into(image.oneAppExpandedImage)
    }

    override fun resetHeaderImage() {
        image.oneAppExpandedImage.setImageDrawable(null)
    }

    override fun showHeaderAndCuisine() {
        image.restaurantNameTextView.isVisible = true
        image.cuisinesTextView.isVisible = true
    }

    override fun setRestaurantDetails(
        restaurantId: Long,
        primaryCuisine: String,
        bannerUrl: String?,
        imageLoader: ImageLoader2
    ) {
        image.cuisinesTextView.text = primaryCuisine
        imageLoader.loadRestaurantImage(
            image.oneAppRestaurantIconImageView, restaurantId, primaryCuisine, null, bannerUrl
        ) { success -> image.oneAppRestaurantIconImageView.isVisible = success }
    }

    override fun showPreOrderInfo(preOrderInfo: UiText?) {
        binding.leadTimes.isVisible = preOrderInfo != null
        preOrderInfo?.let { binding.leadTimes.showText(it.text()) }
    }

    override fun showOpenAboutUs(clickListener: () -> Unit) {
        image.restaurantInfoImageView.isVisible = true
        image.restaurantInfoImageView.setOnClickListener { clickListener() }
    }

    override fun hideActions() {
        image.restaurantActionsButton.isVisible = false
    }

    override fun showActions(actions: List<HeaderAction?>) {
        val shown = actions.filterNotNull()
        image.restaurantActionsButton.isVisible = shown.isNotEmpty()
        image.restaurantActionsButton.setOnClickListener { shown.firstOrNull()?.onClick?.invoke() }
    }

    override fun showDroneBanner(clickListener: (CourierBannerEvent) -> Unit) {
        binding.droneDeliveryBanner.isVisible = true
        binding.droneDeliveryBanner.setOnClickListener { clickListener(ShowDroneDeliveryBanner) }
    }

    override fun showAboutUs(clickListener: () -> Unit) {
        image.partnerInfoAboutUsButton.isVisible = true
        image.partnerInfoAboutUsButton.setOnClickListener { clickListener() }
    }

    override fun showOpenMap(clickListener: () -> Unit) {
        binding.quickCollectMapBanner.isVisible = true
        binding.quickCollectMapBanner.setOnClickListener { clickListener() }
    }

    override fun showBannerAction(clickListener: (CourierBannerEvent) -> Unit) {
        showDroneBanner(clickListener)
    }

    override fun showTextBanner(clickListener: () -> Unit, textResource: UiText) {
        binding.droneDeliveryBanner.showText(textResource.text(), clickListener)
    }

    override fun showBusyNotice(title: UiText, description: UiText) {
        image.noticeCard.showText("${title.text()}\n${description.text()}")
    }
}
