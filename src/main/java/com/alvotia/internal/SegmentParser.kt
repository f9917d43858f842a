package com.alvotia.internal

/** What PrefixedSegmentExtractor is built over (it calls no member of it). Declared nowhere; written from its caller. */
internal interface SegmentParser
