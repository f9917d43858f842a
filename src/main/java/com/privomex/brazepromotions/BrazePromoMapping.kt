/*
 * Converts BrazePromoContentDescription values into PromoCard variants for display. toDisplayItem
 * chooses the variant from promoCardType. Each branch maps the shared fields the same way: state
 * through stateMapping().getValue, colour through parseTheme, and modal through the private
 * overload. It returns null for PROMO_UNDEFINED or when a variant's extra fields are missing.
 */
package com.privomex.brazepromotions

import rewards3.stateMapping

/**
 * Matching ignores case, so "BERRY" gives Berry. Null and unknown names give Mozzarella.
 */
private fun parseTheme(theme: String?): PromoCard.BannerColour {
  when (theme?.lowercase()) {
    "aubergine" -> return PromoCard.BannerColour.Aubergine
    "mozzarella" -> return PromoCard.BannerColour.Mozzarella
    "berry" -> return PromoCard.BannerColour.Berry
    "latte" -> return PromoCard.BannerColour.Latte
    "prime" -> return PromoCard.BannerColour.Prime
    "white" -> return PromoCard.BannerColour.White
    "turmeric" -> return PromoCard.BannerColour.Turmeric
    "cupcake" -> return PromoCard.BannerColour.Cupcake
    "charcoal" -> return PromoCard.BannerColour.Charcoal
    // todo - what to do for the default colour?
    else -> return PromoCard.BannerColour.Mozzarella

  }
}

/**
 * displayPosition is copied into position unchanged. The slim banner types keep promoCardType so
 * the variant can still be told apart.
 */
fun BrazePromoContentDescription.toDisplayItem(displayPosition: Int): PromoCard? {
  return when (promoCardType) {
    // The basic card needs no extra fields, and its modal may be null.
    BrazePromoContentDescription.PromoCardType.PROMO_CARD_1 ->
      PromoCard.BasicCard(
        id = id,
        state = stateMapping().getValue(state),
        title = title,
        subtitle = subtitle,
        imageUri = imageUri,
        backgroundColour = parseTheme(backgroundColour),
        deeplink = deeplink,
        position = displayPosition,
        modal = toDisplayItem(modalContent),
        canvasName = canvasName,
      )

    BrazePromoContentDescription.PromoCardType.PROMO_CARD_2 -> {
      // The local copies allow the smart cast to non-null String after the check below. An empty
      // "" link text drops the card just as null does.
      val deeplinkText = this.deeplinkText
      val linkUrl = this.linkUrl
      if (deeplinkText.isNullOrEmpty() || linkUrl.isNullOrEmpty()) {
        return null
      }
      else
        PromoCard.LinkCard(
          id = id,
          state = stateMapping().getValue(state),
          title = title,
          subtitle = subtitle,
          imageUri = imageUri,
          backgroundColour = parseTheme(backgroundColour),
          deeplink = deeplink,
          position = displayPosition,
          modal = toDisplayItem(modalContent),
          canvasName = canvasName,
          linkText = deeplinkText,
          linkUrl = linkUrl,
        )
    }


    // A button card is dropped when the button text or buttonDestination is null or empty.
    BrazePromoContentDescription.PromoCardType.PROMO_CARD_3 -> {
      val button = this.button
      val linkUrl = buttonDestination
      if (button.isNullOrEmpty() || linkUrl.isNullOrEmpty()) {
        return null
      }
      else
        PromoCard.ButtonCard(
          id = id,
          state = stateMapping().getValue(state),
          title = title,
          subtitle = subtitle,
          imageUri = imageUri,
          backgroundColour = parseTheme(backgroundColour),
          deeplink = deeplink,
          position = displayPosition,
          modal = toDisplayItem(modalContent),
          canvasName = canvasName,
          button = button,
          buttonDestination = linkUrl,
        )
    }


    BrazePromoContentDescription.PromoCardType.PROMO_CARD_4 -> {
      val promoCode = this.promoCode
      // Requiring modalContent here is what makes the !! below hold, because the modal overload
      // returns non-null for non-null input.
      val modalContent = this.modalContent
      if (promoCode.isNullOrEmpty() || modalContent == null) {
        return null
      }
      else
        PromoCard.CodeCard(
          id = id,
          state = stateMapping().getValue(state),
          title = title,
          subtitle = subtitle,
          imageUri = imageUri,
          backgroundColour = parseTheme(backgroundColour),
          deeplink = deeplink,
          position = displayPosition,
          modal = toDisplayItem(this.modalContent)!!,
          canvasName = canvasName,
          code = promoCode,
        )
    }

    // The three slim variants share one card type. The variant is kept in type.
    BrazePromoContentDescription.PromoCardType.BANNER_SLIM_INFO,
    BrazePromoContentDescription.PromoCardType.BANNER_SLIM_BOLD,
    BrazePromoContentDescription.PromoCardType.BANNER_SLIM_CTA ->
      PromoCard.SlimBanner(
        id = id,
        state = stateMapping().getValue(state),
        title = title,
        subtitle = subtitle,
        imageUri = imageUri,
        backgroundColour = parseTheme(backgroundColour),
        deeplink = deeplink,
        position = displayPosition,
        modal = toDisplayItem(modalContent),
        canvasName = canvasName,
        cardCtaText = cardCtaText,
        type = promoCardType
      )


    // Returning null lets callers leave undefined cards out.
    BrazePromoContentDescription.PromoCardType.PROMO_UNDEFINED -> null
  }
}

/**
 * Null maps to null. Otherwise fields are copied one to one, with subtitle becoming message.
 */
private fun toDisplayItem(modalContent: BrazePromoContentDescription.ModalContent?): PromoCard.PromoModal? = when (modalContent) {
  null -> null
  else ->
    PromoCard.PromoModal(
      cardId = modalContent.cardId,
      title = modalContent.title,
      message = modalContent.subtitle,
      imageUri = modalContent.imageUri,
      promoCode = modalContent.promoCode,
      primaryCtaLink = modalContent.primaryCtaLink,
      primaryCtaText = modalContent.primaryCtaText,
      secondaryCtaLink = modalContent.secondaryCtaLink,
      secondaryCtaText = modalContent.secondaryCtaText,
    )
}
