/*
 * A sealed Parcelable base for placeholders; it declares no members itself.
 */
package app.basket.display

import android.os.Parcelable

sealed class DisplayPlaceholder : Parcelable {
}
