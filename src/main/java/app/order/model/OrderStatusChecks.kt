package app.order.model

/** True when there is no value yet or its tracking model is still loading. */
fun SponsoredPartner?.isLoadingOrMissing(): Boolean =
    (this == null) || (this.orderTrackingUiModel is OrderTrackingUiModel.Loading)
