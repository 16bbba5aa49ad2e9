/*
 * Runs the built plug-in jar in a separate server JVM under target/it, typing console lines on its
 * standard input and checking its combined output and data.yml. Each test starts without data.yml,
 * so only saves made earlier in the same test carry over. runWithSite first starts
 * stubs/update-site.sh with a version and waits until it listens, which drives the start-up update
 * check.
 */
package dev.nico.wartung;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Scanner;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Runs the packaged plug-in on the stand-in server in target/it.
class WartungIT {
    static final Path DATA = Path.of("target/it/plugins/Wartung/data.yml");
    static final String PREFIX = "§8[§6WARTUNG§8] §e";
    /**
     * Ends in a newline because the server prints each kick or refusal with println, so an
     * expectation can run on into the next output line.
     */
    static final String REASON = PREFIX + "§cYou have been kicked because maintenance mode has been activated!\n";
    /**
     * settext keeps its words with a trailing space and turns & into §, as the saved '&aBack soon
     * ' in stopSavesAndStartReadsTheFlag shows.
     */
    static final String SOON = PREFIX + "§aBack soon \n";

    @BeforeEach
    void install() throws Exception {
        Files.createDirectories(DATA.getParent());
        // plugins/Wartung/../Wartung.jar is plugins/Wartung.jar, the folder where the server looks
        // for jars.
        Files.copy(Path.of("target/Wartung.jar"), DATA.resolveSibling("../Wartung.jar"), StandardCopyOption.REPLACE_EXISTING);
        Files.deleteIfExists(DATA);
    }

    // Types the lines at the console; the end of input stops the server.
    static String run(String... lines) throws Exception {
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "@../../stubs/server.args")
                .directory(new File("target/it")).redirectErrorStream(true).start();
        server.getOutputStream().write((String.join("\n", lines) + "\n").getBytes(UTF_8));
        // Without closing, readAllBytes below would wait forever on a server that is still reading
        // input.
        server.getOutputStream().close();
        return new String(server.getInputStream().readAllBytes(), UTF_8);
    }

    static String runWithSite(String version) throws Exception {
        Process site = new ProcessBuilder("bash", "stubs/update-site.sh", version).start();
        // openssl prints ACCEPT once it listens.
        new Scanner(site.getInputStream()).findWithinHorizon("ACCEPT", 0);
        try {
            return run();
        } finally {
            site.destroy();
            // Waiting makes sure this site has ended before the next call starts another.
            site.waitFor();
        }
    }

    @Test
    void startCreatesData() throws Exception {
        assertTrue(run().contains("Plugin geladen!") && Files.exists(DATA));
    }

    @Test
    void updateCheck() throws Exception {
        assertTrue(runWithSite("9.9").contains("A new version is available"));
        assertFalse(runWithSite("1.0").contains("WARNING")); // plugin.yml's version
        assertTrue(runWithSite("").contains("Couldn't check for updates"));
        String out = run("wartung on");
        assertTrue(out.contains("Couldn't check for updates") && out.contains("now turned on!"));
    }

    @Test
    void onKicksPlayersWithoutBypass() throws Exception {
        String out = run("login alice", "login bob wartung.bypass", "wartung on", "wartung on");
        // bob holds the bypass permission, so only alice is kicked, and the second on reports that
        // maintenance is already on.
        assertTrue(out.contains("now turned on!\nalice kicked: " + REASON + PREFIX + "Maintenance mode is already on!"));
        assertFalse(out.contains("bob kicked"));
    }

    @Test
    void offLetsPlayersIn() throws Exception {
        String out = run("wartung off", "wartung on", "wartung off", "login carol");
        // With no saved data maintenance starts off, so the first off only reports that it is
        // already off.
        assertTrue(out.contains("already off!") && out.contains("now turned off!\ncarol joined"));
    }

    @Test
    void settextSetsTheReason() throws Exception {
        String out = run("wartung settext &aBack soon", "wartung settext", "wartung on", "login carol");
        assertTrue(out.contains("set to §aBack soon \n" + PREFIX + "§cUsage: §4/wartung settext <content>") && out.contains("carol refused: " + SOON));
    }

    @Test
    void reloadSavesAndReadsData() throws Exception {
        assertTrue(run("wartung settext &aBack soon", "wartung on", "wartung reload", "login alice")
                .contains("The config was reloaded!\nalice refused: " + SOON));
    }

    @Test
    void usageAndPermissionErrors() throws Exception {
        String out = run("login bob", "wartung", "wartung foo", "as bob wartung on", "as bob wartung off",
                "as bob wartung reload", "as bob wartung settext x", "wartung on");
        // Two usage lines come from the bare and the unknown sub-command, then four refusals that
        // the server tags with bob's name.
        assertTrue(out.contains("bob joined\n" + (PREFIX + "§cUsage: §4/wartung <on|off|reload|settext>\n").repeat(2) + ("[bob] " + PREFIX + "§cError: §4No Permission!\n").repeat(4)));
        assertTrue(out.endsWith("now turned on!\nbob kicked: " + REASON));
    }

    @Test
    void tabCompletesTheFirstArgument() throws Exception {
        // r and SE each match one word, case aside, while a second argument gets nothing.
        assertTrue(run("tab wartung r", "tab wartung SE", "tab wartung on o").contains("[reload]\n[settext]\n[]\n"));
    }

    @Test
    void loginRefusedWithoutBypass() throws Exception {
        assertTrue(run("wartung on", "login alice", "login bob wartung.bypass").contains("alice refused: " + REASON + "bob joined"));
    }

    @Test
    void stopSavesAndStartReadsTheFlag() throws Exception {
        // stop ends the console loop, so the server disables the plug-in before it exits.
        run("wartung on", "wartung settext &aBack soon", "stop");
        assertTrue(Files.readString(DATA).contains("Wartung: true\nWartung Grund: '&aBack soon '"));
        assertTrue(run("login alice").contains("alice refused: " + SOON));
    }
}
