package app.weldetor.repository

import kotlinx.coroutines.flow.Flow

/**
 * An activity that tells start-up work when its content is ready, so app update prompts wait for
 * it.
 */
interface WeldeTorRepository {

    fun observeRewardAvailable(): Flow<Boolean>
}
