package app.preview

import app.checkout.cash.PaymentPartnerUiModel

/**
 * Every instance carries identical, empty content (the saved-method dialog's preview reads an
 * empty payment options model from it).
 */
class TrackingPreview(val paymentPartnerUiModel: PaymentPartnerUiModel = PaymentPartnerUiModel())
