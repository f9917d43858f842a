package com.privomex.pie2.components

/**
 *  Indicates whether the container should wrap content or expand to fill the max width.
 */
enum class ContentWidth{
    /**
     *  Indicates the container should wrap the width of the content.
     */
    WrapContent,

    /**
     *  Indicates the container should expand to the max width bounds of the parent.
     */
    FullWidth,
}
