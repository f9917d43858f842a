package com.alvotia.internal

data class CounterSnapshot(@JvmField val firstList: List<Int> = emptyList(), @JvmField val secondList: List<Int> = emptyList())
