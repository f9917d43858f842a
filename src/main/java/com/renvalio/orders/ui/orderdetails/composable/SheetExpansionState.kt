/*
 * Three expansion states of a sheet, from collapsed to fully expanded.
 */
package com.renvalio.orders.ui.orderdetails.composable

public enum class SheetExpansionState { Collapsed, PartiallyExpanded, Expanded }
