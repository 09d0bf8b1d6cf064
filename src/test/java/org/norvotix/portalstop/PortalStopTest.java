/*
 * Drives PortalStop through CraftServer: each test writes config.yml, restarts the server or fires
 * portal events, and asserts on whether the teleport was cancelled, on captured console text or on
 * data files. All tests share one server, one player map, one data folder under target/server and
 * System.out redirected into console. Any test may stop the server, so enable re-enables the
 * plugin whenever Main.getPlugin() is null. The config helper only rewrites the file, so tests
 * that don't restart show that an edit applies at the next portal.
 */
package org.norvotix.portalstop;

import static org.bukkit.event.player.PlayerTeleportEvent.TeleportCause.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.norvotix.portalstop.ConfigurationManager.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.craftbukkit.v1_16_R3.CraftServer;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.junit.jupiter.api.*;

/**
 * Runs the plugin on the stand-in server, which loads it from target/classes as it loads a jar. The tests
 * share one data folder, since ConfigurationManager fixes it once.
 */
class PortalStopTest {

    static final File classes = new File("target/classes");
    static final File dataFolder = new File("target/server/plugins/PortalStop");
    static final String bypass = "BYPASS_PERMISSION: portalstop.bypass";
    static final ByteArrayOutputStream console = new ByteArrayOutputStream();
    static CraftServer server;

    @BeforeAll
    static void startServer() {
        dataFolder.getParentFile().mkdirs();
        server = new CraftServer(new File("target/server"));
        System.setOut(new PrintStream(console, true));
    }

    @BeforeEach
    void enable() throws Exception {
        // A test that stopped the server leaves no plugin, and JUnit fixes no test order, so each
        // test must be able to start from a stopped server.
        if (Main.getPlugin() == null) server.enable(classes);
        // Cleared after enabling so that consoleShows sees only what the test itself caused.
        console.reset();
    }

    static void config(String... lines) throws IOException {
        // For example, config("A: 1", "B: 2") writes "Configuration:\n  A: 1\n  B: 2", and any key
        // not passed is absent from the file.
        Files.write(new File(dataFolder, "config.yml").toPath(), ("Configuration:\n  " + String.join("\n  ", lines)).getBytes());
    }

    static void restart() throws Exception {
        server.stop();
        server.enable(classes);
    }

    /**
     * True means a listener cancelled the teleport.
     */
    static boolean portal(TeleportCause cause) {
        return server.portal("Steve", cause);
    }

    static boolean consoleShows(String text) throws IOException {
        return console.toString("UTF-8").contains(text);
    }

    @Test
    void firstStartCopiesConfigAndRegistersTheListener() throws Exception {
        server.stop();
        // Reverse order deletes the deepest paths first, so each folder is empty when it is
        // deleted, the data folder last.
        Files.walk(dataFolder.toPath()).sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        server.enable(classes);
        assertArrayEquals(Files.readAllBytes(new File(classes, "config.yml").toPath()), Files.readAllBytes(new File(dataFolder, "config.yml").toPath()));
        assertTrue(portal(NETHER_PORTAL));
    }

    @Test
    void laterStartRestoresARemovedKeyAndKeepsTheOwnersValue() throws Exception {
        // DISABLE_END_PORTAL is left out of the file; after the restart it must be back as true
        // while the written false stays.
        config(bypass, "DISABLE_NETHER_PORTAL: false");
        restart();
        assertEquals(true, loadConfigData("Configuration.DISABLE_END_PORTAL"));
        assertEquals(false, loadConfigData("Configuration.DISABLE_NETHER_PORTAL"));
    }

    @Test
    void onlyTheTextFalsePrintsTheStartupLogo() throws Exception {
        // Taken before any restart so the check compares the exact text printed at enable.
        String logo = ChatManager.convert(ChatManager.loadingMessage);
        config("DISABLE_STARTUP_LOGO: false");
        restart();
        assertTrue(consoleShows(logo));
        // The quoted 'FALSE' is a YAML string, not a boolean; neither it nor true may print the
        // logo.
        for (String value : new String[] {"true", "'FALSE'"}) {
            config("DISABLE_STARTUP_LOGO: " + value);
            // Reset before each restart so the logo from the previous run cannot satisfy the
            // check.
            console.reset();
            restart();
            assertFalse(consoleShows(logo), value);
        }
    }

    @Test
    void netherPortalIsStoppedWhenDisabledInAnyCaseAndAnEditAppliesAtTheNextPortal() throws Exception {
        // The string 'TrUe' must still cancel; the second config call then changes the file with
        // no restart, and the next portal goes through.
        config(bypass, "DISABLE_NETHER_PORTAL: 'TrUe'", "DISABLE_END_PORTAL: false");
        assertTrue(portal(NETHER_PORTAL));
        config(bypass, "DISABLE_NETHER_PORTAL: false", "DISABLE_END_PORTAL: true");
        assertFalse(portal(NETHER_PORTAL));
    }

    @Test
    void endPortalAndEndGatewayAreStoppedWhenDisabled() throws Exception {
        config(bypass, "DISABLE_NETHER_PORTAL: false", "DISABLE_END_PORTAL: true");
        // END_GATEWAY is governed by DISABLE_END_PORTAL as well.
        assertTrue(portal(END_PORTAL));
        assertTrue(portal(END_GATEWAY));
    }

    @Test
    void aHolderOfTheBypassPermissionIsNeverStopped() throws Exception {
        config(bypass, "DISABLE_NETHER_PORTAL: true", "DISABLE_END_PORTAL: true");
        // Alex is used so that Steve, who lives on in the shared player map, gets no permission.
        server.player("Alex").permissions.add("portalstop.bypass");
        for (TeleportCause cause : TeleportCause.values()) assertFalse(server.portal("Alex", cause));
    }

    @Test
    void eachMissingKeyWarnsAndCancelsNothingThatItGoverns() throws Exception {
        // Without BYPASS_PERMISSION nothing is cancelled, even with both portals disabled.
        config("DISABLE_NETHER_PORTAL: true", "DISABLE_END_PORTAL: true");
        assertFalse(portal(NETHER_PORTAL) || portal(END_PORTAL));
        assertTrue(consoleShows("[PortalStop] \u00a76[WARNING] \u00a7eBYPASS_PERMISSION \u00a7cis not set"));

        // Only the key that is absent stops its own portals; the other key still cancels.
        config(bypass, "DISABLE_END_PORTAL: true");
        assertFalse(portal(NETHER_PORTAL));
        assertTrue(consoleShows("\u00a7eDISABLE_NETHER_PORTAL \u00a7cis not set"));
        assertTrue(portal(END_PORTAL));

        config(bypass, "DISABLE_NETHER_PORTAL: true");
        assertFalse(portal(END_GATEWAY));
        assertTrue(consoleShows("\u00a7eDISABLE_END_PORTAL \u00a7cis not set"));
        assertTrue(portal(NETHER_PORTAL));
    }

    @Test
    void stopLeavesNoPlugin() {
        server.stop();
        assertNull(Main.getPlugin());
    }

    @Test
    void dataFilesUnderTheDataFolder() {
        String file = "data.yml";
        createNewFile(file);
        assertTrue(checkIfFileExist(file));
        writeData(file, "homes.a", 1);
        writeData(file, "homes.b", 2);
        writeData(file, "empty", Collections.emptyMap());
        writeData(file, "names", Arrays.asList("x", "y"));
        assertArrayEquals(new String[] {"a", "b"}, loadKeyList(file, "homes"));
        assertArrayEquals(new String[0], loadKeyList(file, "empty"));
        assertEquals(Arrays.asList("x", "y"), loadDataList(file, "names"));
        // A key that is not set reads as false.
        assertFalse(loadDataBool(file, "unset"));

        // Deleting the parent path removes the keys beneath it.
        deleteData(file, "homes");
        assertFalse(checkIfKeyIsSet(file, "homes.a"));
        assertTrue(Arrays.asList(getFileNamesInFolder(dataFolder.getPath())).contains(file));
        // Given a file instead of a folder, the helper returns null.
        assertNull(getFileNamesInFolder(new File(dataFolder, file).getPath()));
    }

    @Test
    void messagesJoinThePrefixAndTranslateTheCodesOfBoth() throws IOException {
        // Written directly, so the prefix and message are exactly these values.
        Files.write(new File(dataFolder, "messages.yml").toPath(), "prefix: '&a[PS]'\ngreeting: '&bHello'".getBytes());
        assertEquals("\u00a7a[PS] \u00a7bHello", ChatManager.loadMessage("greeting"));
        assertEquals("&bHello", ChatManager.loadRawMessage("messages.yml", "greeting"));
    }

    @Test
    void actionBarShowsTheTextIntactAndRepeatsUntilShortlyBeforeItsStayEnds() {
        CraftPlayer player = server.player("Steve");
        List<String> shown = player.getHandle().playerConnection.actionBar;
        shown.clear();
        // The quote and backslash test that the text survives JSON encoding, which the chat
        // serializer reads strictly; the stay is 100 ticks.
        ChatManager.sendActionBarMessage(player, "&aSay \"hi\" \\o/", 100);
        List<Integer> ticks = new ArrayList<>();
        for (int tick = 0; tick < 200; tick++) {
            server.tick(1);
            // Records the tick at which a new text reached the action bar.
            if (shown.size() > ticks.size()) ticks.add(tick);
        }
        // With a stay of 100 the text appears at ticks 0, 20, 40 and 60, every 20 ticks, and not
        // at 80.
        assertEquals(Arrays.asList(0, 20, 40, 60), ticks);
        assertEquals("\u00a7aSay \"hi\" \\o/", shown.get(0));
    }
}
