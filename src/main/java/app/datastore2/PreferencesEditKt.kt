package app.datastore2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

// Applies the transform to a mutable copy of the current preferences and stores the result.
suspend fun DataStore<Preferences>.edit(transform: suspend MutablePreferences.() -> Unit): Preferences {
  // updateData runs one transform at a time, so the transform always starts from the latest stored
  // value.
  return updateData { it.toMutablePreferences().apply { transform() } }
}
