package providers

import app.cache.db.DatabaseManager
import app.cache.db.UserDatabase
import app.channel.query2.InitParams

/**
 * Gives a chat session its local cache database: the SDK's own SQLite store. It is opened later,
 * when the session sets up its local cache.
 */
internal class DbProvider {
    fun create(initParams: InitParams): UserDatabase = DatabaseManager()
}
