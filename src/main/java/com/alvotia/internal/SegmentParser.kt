package com.alvotia.internal

/** What PrefixedSegmentExtractor is built over (it calls no member of it). */
internal interface SegmentParser
