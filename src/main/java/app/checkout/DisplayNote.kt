/*
 * Parcelable pair of an API note type and its note text.
 */
package app.checkout

import android.os.Parcelable
import com.renvalio.checkout.api.model.types.NoteTypes as NoteType2
import kotlinx.parcelize.Parcelize

@Parcelize
data class DisplayNote(
    val type: NoteType2,
    val note: String,
): Parcelable
