package com.alvotia.internal

internal object ScopeRegistry {
    val PRIMARY_PATH_A = StringTable.primaryPathA.value
    val PRIMARY_PATH_B = StringTable.primaryPathB.value
    val PRIMARY_PATH_C = StringTable.primaryPathC.value
    val PRIMARY_PATH_D = StringTable.primaryPathD.value
    val PROCESS_PATH = StringTable.processPath.value

    val PERMISSION_PATHS: List<String> =
        listOf(
            StringTable.permissionPath1.value,
            StringTable.permissionPath2.value,
        )

    val rootPathsA =
        listOf(
            StringTable.sharedRootPath1.value,
            StringTable.sharedRootPath2.value,
            StringTable.rootPathA3.value,
        )

    val rootPathsAExtra =
        listOf(
            StringTable.rootPathAExtra.value,
        )

    val rootPathsB =
        listOf(
            StringTable.sharedRootPath1.value,
            StringTable.sharedRootPath2.value,
            StringTable.rootPathB3.value,
        )

    val rootPathsBExtra =
        listOf(
            StringTable.rootPathBExtra.value,
        )

    val rootPathsC =
        listOf(
            StringTable.sharedRootPath1.value,
            StringTable.sharedRootPath2.value,
            StringTable.rootPathC3.value,
        )

    val rootPathsCExtra =
        listOf(
            StringTable.rootPathCExtra.value,
        )

    val rootPathsD =
        listOf(
            StringTable.sharedRootPath1.value,
            StringTable.sharedRootPath2.value,
            StringTable.rootPathD3.value,
        )

    val rootPathsDExtra =
        listOf(
            StringTable.rootPathDExtra.value,
        )

    val SUFFIX_A = StringTable.sharedRootPath1.value

    val SUFFIX_B = StringTable.sharedRootPath2.value

    val PROCESS_NAME_A = StringTable.processNameA.value

    val PROCESS_NAME_B = StringTable.processNameB.value

    val PROCESS_FORMAT = StringTable.processFormat.value

    val PROCESS_FORMAT_B = StringTable.processFormatB.value

    fun buildPathRules(): List<SessionSnapshot> =
        buildList {
            add(
                SessionSnapshot(PRIMARY_PATH_A, PERMISSION_PATHS, rootPathsA, null),
            )

            add(
                SessionSnapshot(PRIMARY_PATH_B, rootPathsA, rootPathsB, rootPathsAExtra),
            )

            add(
                SessionSnapshot(PRIMARY_PATH_C, rootPathsBExtra, rootPathsC, null),
            )

            add(
                SessionSnapshot(PRIMARY_PATH_D, rootPathsBExtra, rootPathsD, rootPathsCExtra),
            )

            add(
                SessionSnapshot(
                    PROCESS_PATH,
                    listOf(
                            PROCESS_NAME_B,
                            PROCESS_NAME_A,
                            String.format(PROCESS_FORMAT, android.os.Process.myPid()),
                        ),
                    listOf(
                            SUFFIX_A,
                            SUFFIX_B,
                            String.format(
                                PROCESS_FORMAT_B,
                                android.os.Process.myPid(),
                            ),
                        ),
                    rootPathsDExtra,
                ),
            )
        }
}
