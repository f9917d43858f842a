package app.basket8

import com.privomex.purchase.api.network.model.response.OptionResponse

/** Flattens the options depth-first: each option is followed by its own nested options. */
fun List<OptionResponse>.flattenOptions(): List<OptionResponse> {
    // A null options list counts as empty. For example, [A[B[C]], D] becomes [A, B, C, D].
    // Recursion goes as deep as the nesting.
    val list = ArrayList<OptionResponse>()
    for (option in this) {
        val nestedOptions: List<OptionResponse> = option.options ?: emptyList()
        list.addAll(listOf(option) + nestedOptions.flattenOptions())
    }
    return list
}
