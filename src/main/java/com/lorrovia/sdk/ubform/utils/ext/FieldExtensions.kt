/*
 * Returns the first SCREENSHOT field across all pages in order, or null.
 */
package com.lorrovia.sdk.ubform.utils.ext

import com.lorrovia.sdk.ubform.sdk.field.view.common.FieldType
import model.ScreenshotModel
import pages.Page

fun List<Page>.findScreenshotField() = flatMap { it.fields }.find { it.type == FieldType.SCREENSHOT } as ScreenshotModel?
