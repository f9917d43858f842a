/*
 * Sorts messages that have no template status yet into load states and fetches missing templates
 * in the background. mapTemplate runs on the caller's thread: it keeps messages whose status is
 * null, marks non-templates NOT_APPLICABLE, cached templates CACHED (or NOT_APPLICABLE if
 * unsupported), and leaves the rest LOADING for the worker. fetchNotCachedTemplates runs on the
 * worker, fetches missing keys through the DataProvider, sets CACHED or FAILED_TO_FETCH, then
 * calls the handler. Status is stored through TemplateStatusHelper, so a later call skips messages
 * that were already given a status.
 */
package app.storage

import app.cache2.LoadStatus
import app.logging.DebugLog
import app.messageform.BaseMessage
import app.status.TemplateStatusHelper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class TemplateMapper @JvmOverloads constructor(private val dataProvider: DataProvider, private val worker: ExecutorService = Executors.newCachedThreadPool()) {

    /**
     * Returns every message that had no status on entry, whatever state it ends in. The handler is
     * called later, on the worker thread, only when some template messages were not cached, and it
     * gets only those messages.
     */
    fun mapTemplate(messages: List<BaseMessage>, onFetchCompleteHandler: (messages: List<BaseMessage>) -> Unit): List<BaseMessage> {
        val startTime = System.currentTimeMillis()
        val mutableMessages = ArrayList<BaseMessage>()

        try {
            // 0. filter mutable messages(===nullStatus)
            for (message in messages) {
                if (TemplateStatusHelper.status(message) == null) {
                    mutableMessages.add(message)
                }
            }

            val startLogMsg = "1. filter mutable template message status result >> total[" + messages.size + "], mutable[" + mutableMessages.size + "]"
            DebugLog.log(startLogMsg)

            // Empty means every input already had a status, so the empty list is returned and the
            // handler is never called.
            if (mutableMessages.isEmpty()) {
                return mutableMessages
            }

            // 1. filter template messages & set LOADING/NA status
            val (templateMessages, notTemplateMessages) = mutableMessages.partition { dataProvider.isTemplate(it) }
            // Every template gets LOADING first. Cached ones are overwritten below, so LOADING
            // stays only on those sent to fetch.
            templateMessages.forEach { message ->
                TemplateStatusHelper.setStatus(message, LoadStatus.LOADING)
            }
            notTemplateMessages.forEach { message ->
                TemplateStatusHelper.setStatus(message, LoadStatus.NOT_APPLICABLE)
            }

            val isTemplateLogMsg = "2. filter template message result >> mutable[" + mutableMessages.size + "], template messages[" + templateMessages.size + "], not template messages[" + notTemplateMessages.size + "]"
            DebugLog.log(isTemplateLogMsg)

            if (templateMessages.isEmpty()) {
                return mutableMessages
            }

            // 2. filter cached keys & set CACHED/NA status
            val (cachedMessages, notCachedMessages) = templateMessages.partition { dataProvider.isMessageCached(it) }
            // For example, with 5 templates of which 3 are cached and one is unsupported: 2 become
            // CACHED, 1 NOT_APPLICABLE, and 2 stay LOADING for the fetch.
            cachedMessages.forEach { message ->
                val status = if (dataProvider.isSupported(message)) {
                    LoadStatus.CACHED
                } else {
                    DebugLog.warn("This template message is not supported. key=${dataProvider.templateKey(message)}")
                    LoadStatus.NOT_APPLICABLE
                }
                TemplateStatusHelper.setStatus(message, status)
            }

            val isCachedLogMsg = "3. filter not cached template keys result >> template messages[" + templateMessages.size + "], cached[" + cachedMessages.size + "], not cached[" + notCachedMessages.size + "]"
            DebugLog.log(isCachedLogMsg)
            // When every template is cached there is no background work and no handler call.
            if (notCachedMessages.isEmpty()) {
                return mutableMessages
            }

            // 3. fetch not cached templates
            // -- fetch by keys && set CACHED/NA status
            println(">> filter mutable template message status result >> total[" + messages.size + "], mutable[" + mutableMessages.size + "]")

            // The returned future is not kept, so this method returns before the fetch ends. Fetch
            // errors are handled inside fetchNotCachedTemplates.
            worker.submit {
                fetchNotCachedTemplates(notCachedMessages, this, onFetchCompleteHandler)
            }
        } finally {
            // Runs on the early returns too, so the elapsed time is logged on every path.
            val endTime = System.currentTimeMillis()
            DebugLog.log("mapTemplate[size:" + messages.size + "] took " + (endTime - startTime) + "ms")
        }

        return mutableMessages
    }

    private fun fetchNotCachedTemplates(notCachedTemplateMessages: List<BaseMessage>, templateMapper: TemplateMapper, onFetchCompleteHandler: (messages: List<BaseMessage>) -> Unit) {
        val dataProvider = templateMapper.dataProvider
        // Keys come from each message's own key, with nulls dropped, plus its sub-keys.
        // Already-cached keys are removed, but duplicates are kept.
        val templateKeys = notCachedTemplateMessages.mapNotNull { dataProvider.templateKey(it) }
        val notCachedTemplateKeys = templateKeys.filter { !dataProvider.isKeyCached(it) }
        val notCachedSubTemplateKeys = notCachedTemplateMessages.map { dataProvider.templateKeys(it) }.flatten().filter { !dataProvider.isKeyCached(it) }
        val allNotCachedKeys = (notCachedTemplateKeys + notCachedSubTemplateKeys).toList()

        try {
            println("notCachedTemplateKeys: ${allNotCachedKeys.size}")
            DebugLog.log("notCachedTemplateKeys: ${allNotCachedKeys.size}")
            if (allNotCachedKeys.isNotEmpty()) {
                dataProvider.fetchTemplates(allNotCachedKeys)
            }
            // Success is judged by re-checking isMessageCached after the fetch, not by a fetch
            // result, so a partial fetch splits the batch.
            val (successToFetch, failedToFetch) = notCachedTemplateMessages.partition { dataProvider.isMessageCached(it) }
            val fetchResultLogMsg = "4. fetch not cached templates result >> fetched messages[" + successToFetch.size + "], not fetched messages[" + failedToFetch.size + "]"
            println(fetchResultLogMsg)
            DebugLog.log(fetchResultLogMsg)
            successToFetch.forEach { message ->
                TemplateStatusHelper.setStatus(message, LoadStatus.CACHED)
            }
            failedToFetch.forEach { message ->
                TemplateStatusHelper.setStatus(message, LoadStatus.FAILED_TO_FETCH)
            }
        } catch (e: Exception) {
            // Any exception marks the whole batch FAILED_TO_FETCH, whatever the fetch may have
            // stored.
            DebugLog.log("4. fetch not cached templates result >> failed to fetch templates >> ${e.message}")
            notCachedTemplateMessages.forEach { message ->
                TemplateStatusHelper.setStatus(message, LoadStatus.FAILED_TO_FETCH)
            }
        }

        // invoke callback method
        onFetchCompleteHandler(notCachedTemplateMessages)
    }
}
