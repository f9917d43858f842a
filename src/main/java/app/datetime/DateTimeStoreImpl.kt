/*
 * Keeps the value in one shared singleton field, so all callers see the same string; getDateTime
 * returns null until it is set or after clearDateTime.
 */
package app.datetime

public object DateTimeStoreImpl : DateTimeStore {

    private var dateTime: String? = null

    override fun setDateTime(dateTime: String) {
        this.dateTime = dateTime
    }

    override fun getDateTime(): String? {
        return dateTime
    }

    override fun clearDateTime() {
        this.dateTime = null
    }
}
