/*
 * Formats the cause chain of a throwable as text, with one line per cause.
 */
package com.alvotia.internal;

public abstract class ExceptionCauseFormatter {

    public static String formatCauses(Throwable t) {
        try {
            Throwable cause = t.getCause();
            StringBuilder sb = new StringBuilder();
            int count = 0;
            // The given throwable itself is skipped, and at most five causes are written, which
            // also bounds the loop if a chain cycles.
            while (cause != null && count < 5) {
                // A cause whose message is null is written as, for example, "java.io.IOException:
                // null", because StringBuilder appends null as that text.
                sb.append(cause.getClass().getName())
                        .append(": ")
                        .append(cause.getMessage())
                        .append("\n");
                cause = cause.getCause();
                count++;
            }
            return sb.toString();
        } catch (Throwable ignored) {
        }
        // Reached only when formatting throws, for example when t is null, in which case the
        // method returns null.
        return null;
    }

}
