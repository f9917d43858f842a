/*
 * Runs shell commands through a lazily cached Runtime and reads their output. runProcessLines
 * formats the command with the current process id and keeps output lines containing any given
 * keyword, while runCommand returns only the first output line. Either returns null when it fails
 * to obtain the Runtime, the process or its stream.
 */
package com.alvotia.internal

import java.io.IOException
import java.io.InputStream
import java.util.Scanner

internal class ShellCommandRunner {
    private var runtime: Runtime? = null

    /**
     * Synchronized so concurrent callers share one cached Runtime; a throwable while fetching it
     * yields null.
     */
    @Synchronized
    fun getRuntime(): Runtime? {
        return try {
            if (runtime == null) {
                runtime = Runtime.getRuntime()
            }
            runtime
        } catch (e: Throwable) {
            null
        }
    }

    fun runProcessLines(str: String, set: Set<String>): ArrayList<String>? {
        val arrayList = ArrayList<String>()
        var scanner: Scanner? = null
        // An empty keyword set runs nothing and returns an empty list, not null.
        if (set.isNotEmpty()) {
            var inputStream: InputStream? = null
            try {
                val runtime = getRuntime()
                inputStream = if (runtime != null) {
                    val process =
                        runtime.exec(String.format(str, android.os.Process.myPid()))
                    process?.inputStream
                } else {
                    null
                }
            } catch (e: Throwable) {
                // the stream stays null and the method returns null below
            }
            if (inputStream == null) return null
            scanner = Scanner(inputStream)
            while (scanner!!.hasNextLine()) {
                // Lines are lowercased before matching, so only lowercase keywords can match; the
                // break adds each line at most once.
                val lowerCase = scanner!!.nextLine().lowercase()
                for (keyword in set as Iterable<*>) {
                    if (lowerCase.contains(keyword as CharSequence)) {
                        arrayList.add(lowerCase)
                        break
                    }
                }
            }
            scanner!!.close()
        }
        return arrayList
    }

    @Throws(IOException::class)
    fun runCommand(comm: Array<String>?, envp: Array<String>?): String? {
        var inputStream: InputStream? = null
        var scanner: Scanner? = null
        var line: String? = null
        try {
            val runtime = getRuntime() ?: return null
            val process = runtime.exec(comm, envp)
            inputStream = process?.inputStream ?: return null
            scanner = Scanner(inputStream)
            // hasNext checks for a token, so output that is empty or only whitespace gives an
            // empty string.
            line = if (scanner.hasNext()) scanner.nextLine() else ""
        } catch (e: Throwable) {
            scanner?.close()
            inputStream?.close()
            return null
        }
        scanner?.close()
        inputStream?.close()
        return line
    }
}
