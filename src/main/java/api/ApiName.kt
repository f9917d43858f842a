package api

/**
 * The backend API that a tracked request went to; analytics api contexts carry it, under [value].
 */
enum class ApiName(val value: String) {
    MENU_CONSUMER_ORCHESTRATOR_API("menuconsumerorchestrator"),
    CROSS_SELL_API("crosssellapi"),
    GLOBAL_BASKET_CONSUMER_API("globalbasketorchestrator")
}
