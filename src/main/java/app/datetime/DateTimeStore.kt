/*
 * Holds one optional date-time string that callers set, read and clear.
 */
package app.datetime

public interface DateTimeStore {

    public fun setDateTime(dateTime: String)

    public fun getDateTime(): String?

    public fun clearDateTime()
}
