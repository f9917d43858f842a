package app.search.domain

/**
 * Fieldless singleton; data object gives type-based equality and readable toString.
 */
data object SetNewFiltersOrSortingAppliedAsTriggered : SerpAction
