package com.alvotia.internal

data class WifiScanList(val scanResults: ArrayList<ConfigSnapshot>)
