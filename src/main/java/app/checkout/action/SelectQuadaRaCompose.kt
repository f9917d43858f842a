/*
 * Field-free singleton customer details UI event, compared by type since it has no data.
 */
package app.checkout.action

data object SelectQuadaRaCompose : CustomerDetailsUiEvent()
