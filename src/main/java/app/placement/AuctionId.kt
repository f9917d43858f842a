package app.placement

data class AuctionId(val value: String)
