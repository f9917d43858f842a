package app.placement

data class DepositAmount(val value: Int)
