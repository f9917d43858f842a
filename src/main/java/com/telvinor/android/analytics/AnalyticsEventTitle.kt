package com.telvinor.android.analytics

/** An analytics event's title; `facebook` is its name in Facebook App Events. */
interface AnalyticsEventTitle {
    val facebook: String
}
