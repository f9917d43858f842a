package database

import android.content.Context
import java.io.File

object NoBackupFiles {

    /**
     * Returns the directory used to store files that should not be backed up.
     *
     * @param context application context
     * @return The directory for no backup files.
     */
    @JvmStatic
    fun noBackupFilesDir(context: Context): File {
        return context.noBackupFilesDir;
    }

}
