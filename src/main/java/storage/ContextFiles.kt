package storage

import android.content.Context
import java.io.File

object ContextFiles {
    /** The file that the SharedPreferences of this name are stored in. */
    fun preferencesFile(context: Context, name: String): File =
        File(File(context.applicationInfo.dataDir, "shared_prefs"), "$name.xml")
}
