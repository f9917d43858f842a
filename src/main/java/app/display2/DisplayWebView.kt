package app.display2

import app.placement.CarouselId as LayoutId

/** A web view interrupter of the restaurant list, by its layout id. */
data class DisplayWebView(val url: LayoutId) : DisplayItem
