/*
 * Describes an image as either a drawable resource ID or a URL string.
 */
package com.telvinor.android.checkout.paymentmethod.uimodel

import androidx.annotation.DrawableRes

sealed class ImageUiModel {
    data class Resource(@DrawableRes val resource: Int) : ImageUiModel()
    data class Url(val url: String) : ImageUiModel()
}
