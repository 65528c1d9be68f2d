/*
 * start writes the test's TOML before ExampleHost.start reads it, while writeConfig alone only
 * changes the file for a later "reload" action. run swaps System.out for the span of its actions
 * and puts the console back even if an action throws. Each call returns only the text printed
 * during that call.
 */
package net.zalnetec.genesisballisticarmor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.zalnetec.genesisballisticarmor.example.ExampleHost;

/** Starts the example host on a config file of a test's own, and plays actions, capturing what they print. */
final class TestHost {
    private TestHost() {
    }

    static ExampleHost start(Path configDir, String toml) throws IOException {
        writeConfig(configDir, toml);
        return ExampleHost.start(configDir);
    }

    static void writeConfig(Path configDir, String toml) throws IOException {
        // Files.writeString creates the file or truncates an existing one, so each write fully
        // replaces the previous config.
        Files.writeString(configDir.resolve("genesisballisticarmor-common.toml"), toml);
    }

    static String run(ExampleHost host, String... actions) throws IOException {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Auto-flush and UTF-8 keep every printed line, including the § colour codes and accented
        // Spanish text the assertions match.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String action : actions) {
                host.perform(action);
            }
        } finally {
            // The console is restored in finally so a failing action does not leave later output
            // captured.
            System.setOut(console);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }
}
