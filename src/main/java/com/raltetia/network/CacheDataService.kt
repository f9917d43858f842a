/*
 * Stores and reads plain-text files in one subdirectory of the app cache directory, and each
 * operation runs on the injected dispatcher. Reads and writes catch exceptions and report failure
 * as null or false. clearCache deletes the whole subdirectory, and the next write creates it
 * again.
 */
package com.raltetia.network

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.File

public class CacheDataService(
    context: Context,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Built on first use, so the cache path is only resolved when a file operation first runs.
     */
    private val cacheDirectory by lazy {
        File(context.cacheDir, CACHE_DIRECTORY_NAME)
    }

    suspend fun cacheData(
        fileName: String,
        data: String,
    ): Boolean = withContext(ioDispatcher) {
        try {
            // Needed after clearCache has removed the directory. The result of mkdirs is ignored;
            // if it fails, writeText throws and the catch returns false.
            if (!cacheDirectory.exists()) {
                cacheDirectory.mkdirs()
            }
            File(cacheDirectory, fileName).writeText(data)
            true
        } catch (e: Exception) {
            false
        }
    }

    suspend fun getCachedData(fileName: String): String? = withContext(ioDispatcher) {
        try {
            val file = File(cacheDirectory, fileName)
            if (file.exists()) {
                file.readText()
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    suspend fun clearCache() {
        withContext(ioDispatcher) {
            cacheDirectory.deleteRecursively()
        }
    }

    companion object {
        private const val CACHE_DIRECTORY_NAME = "rokt_cache"
    }
}
