package com.alvotia.internal

data class ApkPathInfo(val pathA: String?, val pathB: String?)
