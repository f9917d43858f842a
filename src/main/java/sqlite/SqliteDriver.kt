/*
 * Opens connections by file name; a driver is writable unless it overrides isReadOnly.
 */
package sqlite

public interface SqliteDriver {
    public fun open(fileName: String): SqliteConnection

    public val isReadOnly: Boolean get() = false
}
