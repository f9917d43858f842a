/*
 * Saves, checks and deletes files in the private directory that getFilePrivate resolves, and opens
 * raw resources as streams that can be passed to saveFilePrivate.
 */
package com.raltetia.core.utilities

import android.content.Context
import java.io.FileOutputStream
import java.io.InputStream

class AssetUtil(private val context: Context) {

    /**
     * Both streams are closed by use; any exception, including one from opening the output file,
     * yields false instead of propagating.
     */
    fun saveFilePrivate(name: String, input: InputStream): Boolean {
        return try {
            FileOutputStream(context.getFilePrivate(name)).use { outputStream ->
                input.use {
                    it.copyTo(outputStream, 1024)
                }
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    fun deletePrivateFile(name: String) {
        context.getFilePrivate(name).delete()
    }

    fun resToInputStream(resourceId: Int): InputStream = context.resources.openRawResource(resourceId)

    fun isFileExists(name: String): Boolean = context.getFilePrivate(name).exists()
}
