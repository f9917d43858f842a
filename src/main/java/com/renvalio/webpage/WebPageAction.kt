/*
 * Defines the single event the page reports to its view model.
 */
package com.renvalio.webpage

sealed interface WebPageAction {
    object PageFinished : WebPageAction
}
