/*
 * Parcelable base type with an optional title and extras map, null unless overridden.
 */
package app.model

import android.os.Parcelable

abstract class ParcelableRecord : Parcelable {
    open val title: String? = null
    open val extras: HashMap<String, String>? = null
}
