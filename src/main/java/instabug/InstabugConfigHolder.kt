/*
 * Builds an InstabugConfig from the token and tags held in internal singletons.
 */
package instabug

class InstabugConfigHolder {

    val config = InstabugConfig(
        token = TokenHolder.token,
        tags = TagsHolder.tags
    )
}
