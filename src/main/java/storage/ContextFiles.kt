package storage

import android.content.Context
import androidx.datastore.preferences.preferencesDataStoreFile
import java.io.File

object ContextFiles {
    /** The file that the preferences DataStore of this name is stored in (the feature configuration's cache). */
    fun preferencesFile(context: Context, name: String): File =
        context.preferencesDataStoreFile(name)
}
