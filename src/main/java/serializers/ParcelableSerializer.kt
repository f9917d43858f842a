/*
 * Binds the shared parcelable serializer base to the plain Parcelable type.
 */
package serializers

import android.os.Parcelable

public object ParcelableSerializer : BaseParcelableSerializer<Parcelable>()
