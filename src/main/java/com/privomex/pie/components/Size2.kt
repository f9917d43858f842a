/*
 * Five size levels, declared from Large down to ExtraSmall.
 */
package com.privomex.pie.components

enum class Size2 {
    Large, Medium, SmallExpressive, SmallProductive, ExtraSmall
}
