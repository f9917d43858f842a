/*
 * Runs each rule from ScopeRegistry.buildPathRules through a ShellCommandRunner twice, then
 * compares the two outputs. The first run uses the rule's items as the command with no arguments.
 * The second uses its extras as the command and its flags as arguments. A StringTriple of label
 * and both outputs is kept whenever the outputs differ, in rule order. An empty rule list gives an
 * empty list. An IOException from any run propagates, and the entries gathered so far are lost.
 */
package com.alvotia.internal

import java.io.IOException

internal class ChangedEntryCollector(
    private val digester: ShellCommandRunner,
    registry: ReflectedConstants
) {
    // Collects the candidates whose output differs between the plain and the alternate command.
    @Throws(IOException::class)
    fun collectChanges(): ArrayList<StringTriple> {
        val pathCandidates = ScopeRegistry.buildPathRules()
        val changes = ArrayList<StringTriple>()
        for (candidate in pathCandidates) {
            val command = (candidate.items as List<String>?)?.toTypedArray()
            val execFile2 = (candidate.extras as List<String>?)?.toTypedArray()
            val args = (candidate.flags as List<String>?)?.toTypedArray()
            val output = digester.runCommand(command, null)
            val changedOutput = digester.runCommand(execFile2, args)
            // Outputs are compared by equality, so identical outputs from both runs add no entry.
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
