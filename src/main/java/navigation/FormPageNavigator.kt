package navigation

import com.lorrovia.sdk.ubform.sdk.form.model.FormModel
import app.form.ClientModel

/**
 * Interface for navigating between form pages.
 */
internal interface FormPageNavigator {

    /**
     * Navigates to a target page.
     * @param currentPageType Current page type
     * @param nextPageType Target page type
     * @param formModel Current form model
     * @param clientModel Current client model
     */
    fun navigateToPage(
        currentPageType: String,
        nextPageType: String,
        formModel: FormModel,
        clientModel: ClientModel
    )

    /**
     * Gets the total number of pages in the form.
     */
    fun getPageCount(): Int

    /**
     * Checks if a navigation transition is allowed.
     * @param currentPageType Current page type
     * @param nextPageType Target page type
     * @return true if transition is allowed
     */
    fun isTransitionAllowed(currentPageType: String, nextPageType: String): Boolean

    /**
     * Resolves the index of the next page.
     * @param indexNextPage Index of the next page
     * @return The resolved target page index
     */
    fun resolvePageIndex(indexNextPage: Int): Int
}
