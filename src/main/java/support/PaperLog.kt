package support

import com.esotericsoftware.kryo.KryoException
import io.paperdb.Book
import io.paperdb.Paper

class PaperLog(
    private val logLocation: String? = null,
    private val maxNumberOfLogs: Int = Int.MAX_VALUE,
    private val mBook: Book = if (logLocation == null) {
        Paper.book("log")
    } else {
        Paper.bookOn(logLocation, "log")
    }
) {
    // A counter that cannot be read wipes the whole book, and logging restarts at slot 0.
    private var counter: Long = try {
        mBook.read("counter", 0L) ?: 0L
    } catch (e: Throwable) {
        clearAll()
        0
    }

    fun remove(key: String) {
        mBook.delete(key)
    }

    fun clearAll() {
        mBook.destroy()
    }

    fun trimExcess() {
        if (mBook.contains("pointer")) {
            mBook.delete("pointer")
            // The minus one discounts the counter key. Over the limit, every entry is dropped, not
            // just the excess.
            if (mBook.allKeys.size - 1 > maxNumberOfLogs) {
                mBook.destroy()
            }
        }
    }

    fun hasEntries(): Boolean {
        return mBook.allKeys.size > 1
    }

    fun getLogKeys() = mBook.allKeys.filterNot { it == "counter" }

    fun readValue(key: String): String? = mBook.read(key)

    // Kirk.logException appends on the crashing thread while other logs append on Kirk's thread: the
    // slot is read, written and advanced under one lock, so two appends never take the same slot.
    @Synchronized
    fun appendLog(message: String) {
        try {
            // Slots cycle modulo maxNumberOfLogs. With a max of 3, counter 4 writes log-1 and
            // overwrites that slot.
            val newCounter = counter % maxNumberOfLogs

            mBook.write("log-$newCounter", message)
            mBook.write("counter", newCounter + 1)

            counter = newCounter + 1
        } catch (e: KryoException) {
            // A failed write is dropped
            e.message
        }
    }
}
