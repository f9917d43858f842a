package com.alvotia.internal

import function.Lambda1

object MatchToPairMapper : Lambda1<MatchResult, NamedFlag> {
    override fun invoke(match: MatchResult): NamedFlag =
        NamedFlag(match.groupValues[1], match.groupValues[2].isNotEmpty())
}
