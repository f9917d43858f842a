/*
 * Each scope carries the configuration key for suppressing unconsented JWT interception in that
 * area.
 */
package app.config2

enum class JwtInterceptionScope(val key: String) {
    BASKET("basket_suppress_unconsented_jwt_interception"),
    MENU("menu_suppress_unconsented_jwt_interception"),
    SERP("suppress_unconsented_jwt_interception_on_serp"),
    DYNAMIC_CONTENT("dynamic_content_suppress_unconsented_jwt_interception"),
}
