@file:JvmName("WorkSpecDaoKt")

package androidx.work.impl.model

import androidx.work.WorkInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Maps the upstream lists of [WorkSpec.WorkInfoPojo]s to lists of [WorkInfo]s, drops
 * consecutive duplicate lists and runs the upstream on [dispatcher].
 */
internal fun Flow<List<WorkSpec.WorkInfoPojo>>.dedup(
    dispatcher: CoroutineDispatcher
): Flow<List<WorkInfo>> =
    map { list -> list.map { it.toWorkInfo() } }.distinctUntilChanged().flowOn(dispatcher)
