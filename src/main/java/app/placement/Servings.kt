/*
 * Pairs optional minimum and maximum servings, and either bound may be absent.
 */
package app.placement

import functional.types.Option2

data class Servings2(val min: Option2<MinServings>, val max: Option2<MaxServings>)
