/*
 * CuisinesPresenter calls exactly one of these per presentCuisines call.
 */
package app.menu.display

interface CuisinesView {

    fun showCuisines(cuisines: String)

    fun hideCuisines()
}
