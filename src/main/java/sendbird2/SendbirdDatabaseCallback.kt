package sendbird2

/**
 * Version 4009 and the database name are defaults that implementers may override.
 */
internal interface SendbirdDatabaseCallback {

    fun onOpen()

    fun onClose()

    fun onPrepare()

    /**
     * @return the database version.
     */
    fun getVersion(): Int = 4009

    /**
     * @return the name of the database.
     */
    fun getDatabaseName(): String = "sendbird_master.db"

    /**
     * It is called when the database version is upgraded.
     * @param oldVersion The old database version.
     * @param newVersion The current database version.
     */
    fun onUpgrade(oldVersion: Int, newVersion: Int)

    fun onCreate()
}
