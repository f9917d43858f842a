package com.alvotia.internal

data class FlagKey(val target: NativeBootstrap, val enabled: Boolean)
