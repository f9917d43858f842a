/*
 * Closeable connection that prepares statements; inTransaction throws NotImplementedError unless
 * an implementation overrides it.
 */
package sqlite

public interface SqliteConnection : AutoCloseable {
    public fun prepare(sql: String): SqliteStatement

    override fun close()

    public fun inTransaction(): Boolean = throw NotImplementedError("$this does not implement inTransaction().")
}
