/*
 * Two size choices for a sheet: Medium and Large.
 */
package com.renvalio.orders.ui.orderdetails.composable

public enum class SheetSize { Medium, Large }
