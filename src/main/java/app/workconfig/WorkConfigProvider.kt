package app.workconfig

import androidx.work.c_2

object WorkConfigProvider {
    /**
     * Builds a fresh configuration each call; nothing is cached here.
     */
    fun buildConfig(): c_2 = c_2.a_2()
        .u(2)
        .a()
}
