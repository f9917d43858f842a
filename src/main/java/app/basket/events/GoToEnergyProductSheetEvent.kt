package app.basket.events

data class GoToEnergyProductSheetEvent(val pdfUrl: String) : BasketItemEvent()
