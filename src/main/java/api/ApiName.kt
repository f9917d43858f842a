package api

/**
 * The backend API that a tracked request went to; analytics api contexts carry it.
 */
enum class ApiName {
    MENU_CONSUMER_ORCHESTRATOR_API,
    CROSS_SELL_API,
    GLOBAL_BASKET_CONSUMER_API
}
