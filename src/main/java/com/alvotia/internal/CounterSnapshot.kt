package com.alvotia.internal

data class CounterSnapshot(@JvmField val firstList: List<*> = emptyList<Any?>(), @JvmField val secondList: List<*> = emptyList<Any?>())
