package rewards3

import kotlinx.coroutines.flow.Flow

/**
 * Provides a flow of section specifications to load.
 */
fun interface SectionsProvider {
    /**
     * The operator invoke lets a provider be called like a function.
     */
    operator fun invoke(): Flow<SectionItem<*>>
}
