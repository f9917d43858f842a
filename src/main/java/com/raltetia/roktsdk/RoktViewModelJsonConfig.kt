package com.raltetia.roktsdk

import jh1.e_2

val RoktViewModelJsonConfig: e_2.() -> Unit = {
    g(true)
}
