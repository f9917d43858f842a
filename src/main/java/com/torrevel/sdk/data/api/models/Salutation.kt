/*
 * Fixed salutation choices, each holding its written form in value.
 */
package com.torrevel.sdk.data.api.models

enum class Salutation(val value: String) {
    MR("Mr."),
    MRS("Mrs.");
}
