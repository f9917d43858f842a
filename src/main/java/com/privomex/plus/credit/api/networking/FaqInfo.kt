/*
 * Holds an FAQ section for kotlinx.serialization: a title and its list of questions, compared by
 * value.
 */
package com.privomex.plus.credit.api.networking

import kotlinx.serialization.Serializable

@Serializable
class FaqInfo(
    val title: String,
    val questions: List<FaqQuestion>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FaqInfo) return false
        if (title != other.title) return false
        // List equality is element-wise and order-sensitive, so the same questions in a different
        // order make two infos unequal.
        if (questions != other.questions) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + questions.hashCode()
        return result
    }

    override fun toString(): String {
        return "FaqInfo(title=$title, questions=$questions)"
    }
}
