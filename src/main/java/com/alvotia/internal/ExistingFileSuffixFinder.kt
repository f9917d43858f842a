package com.alvotia.internal

import java.io.File

internal object ExistingFileSuffixFinder : (File) -> String? {
    override fun invoke(file: File): String? {
        val name = file.name
        if (name.startsWith(ConfigKeys.filePrefix.value) &&
            name.endsWith(ConfigKeys.fileSuffix.value)
        ) {
            val uuid = name.removeSuffix(ConfigKeys.fileSuffix.value)
            if (File("${ConfigKeys.baseDirectory.value}$uuid").exists()) {
                return uuid
            }
        }
        return null
    }
}
