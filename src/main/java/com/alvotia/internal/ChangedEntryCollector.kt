package com.alvotia.internal

import java.io.IOException

class ChangedEntryCollector(
    private val digester: ShellCommandRunner,
    registry: ObfuscationTargetTable
) {
    // Collects the candidates whose output differs between the plain and the alternate command.
    @Throws(IOException::class)
    fun collectChanges(): ArrayList<StringTriple> {
        val pathCandidates = ObfuscationTargetTable.buildPathRules()
        val changes = ArrayList<StringTriple>()
        for (candidate in pathCandidates) {
            val command = candidate.items?.toTypedArray()
            val execFile2 = candidate.extras?.toTypedArray()
            val args = candidate.flags?.toTypedArray()
            val output = digester.runCommand(command, null)
            val changedOutput = digester.runCommand(execFile2, args)
            val changedEntry = if (output != changedOutput) {
                StringTriple(candidate.label, output, changedOutput)
            } else {
                null
            }
            if (changedEntry != null) {
                changes.add(changedEntry)
            }
        }
        return changes
    }
}
