package app.analytics5

import android.app.Application
import android.graphics.Bitmap
import android.util.LruCache

internal const val INVALID_COLOR = -1

// We set our cache size according to device capabilities
private const val MAX_CACHE_SIZE = 5 * 1024

class IconCache(
    applicationContext: Application
) {

    /**
     * Capacity is in kilobytes: a tenth of the max heap, capped at 5120. For example, a 256 MB
     * heap gives 26214, so the cap of 5120 applies.
     */
    private var lruCache: LruCache<String, Bitmap> = SizeLimitedLruCache(
        minOf(
            (Runtime.getRuntime().maxMemory() / 1024).toInt() / 10,
            MAX_CACHE_SIZE
        )
    )

    /**
     * An existing entry is never replaced, so the first bitmap stored under a key wins.
     */
    fun  putBitmap(key: String, bitmap: Bitmap) {
        if (getBitmap(key) == null) {
            lruCache.put(key, bitmap)
        }
    }

    fun getBitmap(key: String): Bitmap? {
        return lruCache.get(key)
    }

    class SizeLimitedLruCache(maxSize: Int): LruCache<String, Bitmap>(maxSize) {
        override fun sizeOf(key: String, bitmap: Bitmap): Int {
            // The cache size will be measured in kilobytes rather than number of items.
            return bitmap.byteCount / 1024
        }
    }

}
