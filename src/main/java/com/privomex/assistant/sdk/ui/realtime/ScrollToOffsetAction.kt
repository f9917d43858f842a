package com.privomex.assistant.sdk.ui.realtime

import app.lazylist.l1_2

/**
 * The index is passed as is; nothing here checks its range.
 */
internal suspend fun scrollToOffset(listState: l1_2, index: Int) {
    listState.r(index)
}
