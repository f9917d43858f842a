package com.alvotia.internal;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

import kotlin.Lazy;

public final class SystemInfoReader {
    public final FileUtils reporter;
    public final ShellCommandRunner runtimeProvider;
    public final Lazy lazyValue;

    public SystemInfoReader(
            ShellCommandRunner runtimeProvider,
            FileUtils reporter
    ) {
        this.runtimeProvider = runtimeProvider;
        this.reporter = reporter;
        this.lazyValue = kotlin.LazyKt.lazy(new SafeInvoker(this));
    }

    public static final StringPair2 readSystemInfo(
            SystemInfoReader systemInfoReader
    ) {
        FileUtils reporter = systemInfoReader.reporter;
        String path = (String) ConfigKeys.systemInfoPath.getValue();
        String str = null;
        String fileContent;
        BufferedReader bufferedReader = null;
        BufferedReader bufferedReader2 = null;
        // First line of the file, capped at 512 characters.
        try {
            StringBuilder stringBuilder = new StringBuilder(512);
            bufferedReader = new BufferedReader(new FileReader(path));
            String readLine = bufferedReader.readLine();
            if (readLine != null) {
                stringBuilder.append(readLine, 0, Math.min(readLine.length(), 512));
            }
            fileContent = stringBuilder.toString();
            try {
                bufferedReader.close();
            } catch (Throwable ignored) {
            }
        } catch (Throwable exception) {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Throwable ignored) {
                }
            }
            fileContent = null;
        }

        String line;
        Process process = null;
        String command;
        ShellCommandRunner runner = systemInfoReader.runtimeProvider;
        command = (String) ConfigKeys.systemInfoCommand.getValue();
        // First line of the command output, capped at 512 characters.
        try {
            StringBuilder stringBuilder = new StringBuilder();
            Runtime runtime = runner.getRuntime();
            if (runtime != null) {
                process = runtime.exec(command);
            }
            bufferedReader2 = new BufferedReader(
                    new InputStreamReader(process != null ? process.getInputStream() : null)
            );
            line = bufferedReader2.readLine();
            if (line != null) {
                str = stringBuilder.append(line, 0, Math.min(line.length(), 512)).toString();
            }
            try {
                bufferedReader2.close();
            } catch (Throwable ignored) {
            }
            if (process != null) {
                process.destroy();
            }
        } catch (Throwable exception) {
            if (bufferedReader2 != null) {
                try {
                    bufferedReader2.close();
                } catch (Throwable ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }

        return new StringPair2(fileContent, str);
    }
}
