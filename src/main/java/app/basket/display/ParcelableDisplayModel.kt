package app.basket.display

import android.os.Parcelable

/**
 * Represents a display model that is both a [UiEvent] and [Parcelable].
 */
interface ParcelableDisplayModel : UiEvent, Parcelable
