/*
 * Bundles a Compose clip entry with its metadata, a numeric source tag and optional platform
 * content, all held privately.
 */
package app.transfer

import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.ClipMetadata

public class ClipboardEntryWrapper(
    private val clipEntry: ClipEntry,
    private val clipMetadata: ClipMetadata,
    private val source: Source,
    private val platformTransferableContent: PlatformTransferableContent? = null,
) {

    // Where the transferred content came from, kept as a plain int
    @JvmInline
    public value class Source(public val value: Int) {
        /**
         * Source is a value class over an Int, and these constants name the values 0, 1 and 2.
         */
        public companion object {
            public val Zero: Source = Source(0)
            public val One: Source = Source(1)
            public val Two: Source = Source(2)
        }
    }
}
