/*
 * Holds the modal state: one optional promo banner modal, null when none.
 */
package com.renvalio.serp.brazepromotions.ui.composable

import app.display.DisplayPromoBannerModal

data class BrazeModalState(
    val promoBannerModal: DisplayPromoBannerModal? = null,
)
