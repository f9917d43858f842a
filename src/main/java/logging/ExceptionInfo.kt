/*
 * Carries a possibly null throwable with an initially empty attribute map.
 */
package logging

class ExceptionInfo(private val throwable: Throwable?) : LogAttributes()
{
    fun getThrowable() : Throwable?
    {
        return throwable
    }
}
