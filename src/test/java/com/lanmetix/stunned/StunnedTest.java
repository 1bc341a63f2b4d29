/*
 * Tests the plug-in end to end. Each test writes a known config.yml and starts a Server that loads
 * the plug-in from the test class path, and Alex and Bob join. The test then sends console lines
 * and ticks, and checks the printed text, the blocks each client was sent and the StunAPI state.
 * run and tick reset one shared output buffer, so each returns only its own output. Records from
 * the two loggers in LOGS collect in a static list, which is cleared whenever a server starts.
 */
package com.lanmetix.stunned;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanmetix.stunned.StunAPI.StunAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The plug-in's work, driven through the stand-in server as its console and players would.
 */
class StunnedTest {
    /**
     * The settings give cases a test can predict: zombie and skeleton stun at chance 100, spider
     * is inactive and slime has chance 0. PvP stuns for 2 seconds, and a victim needs the
     * stunned.stun permission.
     */
    private static final String CONFIG = """
            mob_active: true
            mob_random: false
            mobs:
              zombie: {active: true, duration: 3, chance: 100}
              skeleton: {active: true, duration: 2, chance: 100}
              spider: {active: false, duration: 3, chance: 100}
              slime: {active: true, duration: 3, chance: 0}
            pvp: {active: true, random: false, duration: 2, chance: 100}
            permissions: {enabled: true, required: stunned.stun}
            """;
    /**
     * Logger.getLogger returns the same named instance each time, so the handler set up below
     * still catches records logged later under these names.
     */
    private static final List<Logger> LOGS = List.of(Logger.getLogger("Stunned"), Logger.getLogger("Server"));
    private static final List<LogRecord> LOGGED = new CopyOnWriteArrayList<>();

    static {
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord r) {
                LOGGED.add(r);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // The handler is added once for the whole class, in the static block, so records are never
        // counted twice. Turning off parent handlers keeps them out of the test's console.
        for (Logger log : LOGS) {
            log.setUseParentHandlers(false);
            log.addHandler(handler);
        }
    }

    @TempDir
    File dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        // The file is written before the server starts, so the plug-in finds it and does not write
        // its default copy.
        File config = new File(dir, "plugins/Stunned/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), CONFIG);
        startServer(dir);
        run("join Alex", "join Bob");
    }

    private void startServer(File root) throws Exception {
        LOGGED.clear();
        // Autoflush makes each println reach the buffer before run or tick reads it.
        server = new Server(root, new PrintStream(out, true));
        server.load(getClass().getClassLoader());
    }

    private void reload(String from, String to) throws Exception {
        // from must occur in CONFIG, or the file is rewritten unchanged and the reload changes
        // nothing.
        Files.writeString(new File(dir, "plugins/Stunned/config.yml").toPath(), CONFIG.replace(from, to));
        run("stun reload");
    }

    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString();
    }

    private String tick(int ticks) {
        out.reset();
        server.tick(ticks);
        return out.toString();
    }

    private boolean stunned(String name) {
        return Stunned.plugin.api.isStunned(Bukkit.getPlayer(name).getUniqueId());
    }

    /**
     * look prints one "x y z TYPE" line for each block sent to the client as other than air, so
     * this counts the cage blocks.
     */
    private long barriers(String name) {
        return run("look " + name).lines().filter(l -> l.endsWith(" BARRIER")).count();
    }

    /**
     * The fresh folder has no config.yml, so the plug-in must copy the jar's own file byte for
     * byte. After stop no task is left to print, so 100 ticks produce no output.
     */
    @Test
    void startWritesConfigFromJarAndStopEndsTheTimer() throws Exception {
        File fresh = new File(dir, "fresh");
        startServer(fresh);
        assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(),
                Files.readAllBytes(new File(fresh, "plugins/Stunned/config.yml").toPath()));
        assertTrue(LOGGED.stream().anyMatch(r -> r.getMessage().equals("[STUN] configuration loaded successfully.")));
        assertTrue(run("join Alex", "stun Alex 3").contains("[Alex] You have been stunned for 3 seconds."));
        assertTrue(tick(1).contains("[Alex] You have been stunned for 2 seconds."));
        server.stop();
        assertEquals("", tick(100));
    }

    @Test
    void statusListing() {
        String listing = run("stun");
        for (String line : List.of("[STUN] Mob stuns: true", "[STUN]   Randomizer: false", "- ZOMBIE c:100 d:3",
                "- SKELETON c:100 d:2", "- SPIDER DISABLED", "[STUN] Player stuns: true",
                "[STUN] Randomizer: false", "[STUN] Chance: 100 | Duration: 2")) {
            assertTrue(listing.contains(line), line);
        }
        // An operator who runs the command gets the console's listing, each line with "[Bob] " in
        // front.
        assertEquals(listing, run("op Bob", "as Bob stun").replace("[Bob] ", ""));
    }

    @Test
    void reloadReadsTheEditedFile() throws Exception {
        Files.writeString(new File(dir, "plugins/Stunned/config.yml").toPath(),
                CONFIG.replace("chance: 0", "chance: 40").replace("pvp: {active: true", "pvp: {active: false"));
        assertTrue(run("stun reload").contains("[STUN] reloaded config file."));
        String listing = run("stun");
        assertTrue(listing.contains("- SLIME c:40 d:3") && listing.contains("[STUN] Player stuns: false"), listing);
        assertTrue(LOGGED.stream().noneMatch(r -> r.getLevel() == Level.SEVERE));
    }

    /**
     * Without a seconds argument the stun lasts 10 seconds.
     */
    @Test
    void stunAPlayerByConsoleOrPermissionHolder() {
        assertTrue(run("stun Bob 3").contains("[Bob] You have been stunned for 3 seconds."));
        assertTrue(run("perm Bob stunned.stun", "as Bob stun Alex").contains("[Alex] You have been stunned for 10 seconds."));
        assertTrue(stunned("Alex") && stunned("Bob"));
    }

    /**
     * A sender without the permission, or a player name that is not online, gets no output at all.
     * Too many arguments, or a player with no arguments, gets the usage line.
     */
    @Test
    void commandFormsThatStunNobody() {
        assertEquals("", run("as Alex stun Bob 3", "stun Nobody", "stun Nobody 3"));
        assertFalse(stunned("Bob"));
        String usage = "/stun [reload | <player> [seconds]]";
        assertTrue(run("stun Alex 1 2").contains(usage));
        assertTrue(run("as Alex stun").contains("[Alex] " + usage));
        assertFalse(stunned("Alex"));
    }

    /**
     * The countdown ticks down on its first tick, so a 2-second stun shows 1 after one tick and
     * ends within the next 20. That removes all 8 cage blocks from the client. A player who quits
     * while stunned is no longer stunned after the next 20 ticks.
     */
    @Test
    void cageAndCountdownUntilTheStunRunsOut() {
        assertTrue(run("stun Alex 2").contains("[Alex] You have been stunned for 2 seconds."));
        assertEquals(8, barriers("Alex"));
        assertTrue(tick(1).contains("[Alex] You have been stunned for 1 seconds."));
        assertTrue(tick(20).contains("[Alex] You are no longer stunned!"));
        assertEquals("", run("look Alex"));
        assertFalse(stunned("Alex"));
        UUID bob = Bukkit.getPlayer("Bob").getUniqueId();
        run("stun Bob 3", "quit Bob");
        tick(20);
        assertFalse(Stunned.plugin.api.isStunned(bob));
    }

    /**
     * The cage skips the stone placed at 1 64 0, so one of the 8 spots gets no barrier.
     */
    @Test
    void cageLeavesSolidBlocksAlone() {
        server.getWorld().setType(new Location(server.getWorld(), 1, 64, 0), Material.STONE);
        run("stun Alex 2");
        assertEquals(7, barriers("Alex"));
        assertTrue(run("look Alex").lines().noneMatch(l -> l.startsWith("1 64 0 ")));
    }

    /**
     * A zombie stuns, a spider does not because its entry is inactive, and a slime does not
     * because its chance is 0.
     */
    @Test
    void mobHitStunsByItsChanceWhenActive() {
        assertTrue(run("hit zombie Alex").contains("[Alex] You have been stunned for 3 seconds."));
        assertTrue(stunned("Alex"));
        run("hit spider Bob", "hit slime Bob");
        assertFalse(stunned("Bob"));
    }

    /**
     * Bob hitting Alex stuns Alex only once Alex holds stunned.stun. With permissions disabled, Cy
     * is stunned without holding it.
     */
    @Test
    void playerHitStunsAVictimHoldingThePermission() throws Exception {
        run("hit Bob Alex");
        assertFalse(stunned("Alex"));
        assertTrue(run("perm Alex stunned.stun", "hit Bob Alex").contains("[Alex] You have been stunned for 2 seconds."));
        reload("enabled: true", "enabled: false");
        run("join Cy", "hit Bob Cy");
        assertTrue(stunned("Cy"));
    }

    /**
     * A stunned attacker's hit is cancelled, so the victim is not stunned even with the
     * permission.
     */
    @Test
    void stunnedAttackersHitIsCancelledAndStunsNobody() {
        String hit = run("perm Bob stunned.stun", "stun Alex 5", "hit Alex Bob");
        assertTrue(hit.contains("[Alex] You cannot attack while stunned!"));
        assertTrue(hit.contains("EntityDamageByEntityEvent: cancelled"));
        assertFalse(stunned("Bob"));
    }

    /**
     * An arrow shot by a skeleton stuns, but one shot by a zombie does not. Once mob_active is
     * false no arrow stuns, and none of these cases logs a SEVERE record.
     */
    @Test
    void skeletonArrowStuns() throws Exception {
        String hit = run("shoot skeleton Alex");
        assertTrue(hit.contains("[Alex] I think you were hit by a Skeleton arrow."));
        assertTrue(hit.contains("[Alex] You have been stunned for 2 seconds."));
        run("shoot zombie Bob");
        assertFalse(stunned("Bob"));
        reload("mob_active: true", "mob_active: false");
        run("shoot skeleton Bob");
        assertFalse(stunned("Bob"));
        assertTrue(LOGGED.stream().noneMatch(r -> r.getLevel() == Level.SEVERE));
    }

    /**
     * Each action is both cancelled and answered with a message for the stunned Alex. Bob's event
     * is not cancelled, and endsWith checks that this is the last line printed.
     */
    @Test
    void stunnedPlayerMayNotActAndIsTold() {
        run("stun Alex 5");
        for (String action : List.of("break", "open", "teleport", "sprint", "interact")) {
            String result = run(action + " Alex");
            assertTrue(result.contains("[Alex] You cannot do that while stunned!"), action);
            assertTrue(result.contains(": cancelled"), action);
            assertTrue(run(action + " Bob").endsWith(": not cancelled" + System.lineSeparator()), action);
        }
    }

    /**
     * Death ends the stun with no "no longer stunned" message. Later ticks print nothing, no cage
     * remains, and breaking blocks is allowed again.
     */
    @Test
    void deathEndsTheStunSilently() {
        run("stun Alex 5");
        assertFalse(run("die Alex").contains("no longer stunned"));
        assertFalse(stunned("Alex"));
        assertEquals("", tick(40) + run("look Alex"));
        assertTrue(run("break Alex").contains("BlockBreakEvent: not cancelled"));
    }

    /**
     * Alex joined at x 0.5, which the block coordinate floors to 0.
     */
    @Test
    void apiStunsAndTellsThePlayer() {
        StunAPI api = Stunned.plugin.api;
        UUID id = Bukkit.getPlayer("Alex").getUniqueId();
        api.add(id, 2);
        assertTrue(api.isStunned(id) && api.isFallImmune(id));
        assertEquals(0, api.getLocation(id).getBlockX());
        assertEquals(8, barriers("Alex"));
        out.reset();
        api.message(id);
        assertEquals("[Alex] You cannot do that while stunned!" + System.lineSeparator(), out.toString());
        api.remove(id);
        assertTrue(out.toString().contains("[Alex] You are no longer stunned!"));
        assertFalse(api.isStunned(id));
        assertFalse(tick(40).contains("stunned for"));
    }

    /**
     * A 1-second stun added through the API ends on the first tick, but fall immunity lasts until
     * 20 ticks later, through tick 20. A 3-second stun added 20 ticks after a 1-second one is
     * still running 25 ticks later, with immunity still on.
     */
    @Test
    void fallImmunityEndsTwentyTicksAfterTheStunRunsOut() {
        StunAPI api = Stunned.plugin.api;
        UUID id = Bukkit.getPlayer("Alex").getUniqueId();
        api.add(id, 1);
        tick(1);
        assertFalse(api.isStunned(id));
        tick(19);
        assertTrue(api.isFallImmune(id));
        tick(1);
        assertFalse(api.isFallImmune(id));
        api.add(id, 1);
        tick(20);
        api.add(id, 3);
        tick(25);
        assertTrue(api.isStunned(id) && api.isFallImmune(id));
    }

    /**
     * With 300 draws, each value in range is all but sure to appear. The upper bound 3 comes out
     * only when the flag is true.
     */
    @Test
    void randomIntRanges() {
        Set<Integer> inclusive = new HashSet<>();
        Set<Integer> exclusive = new HashSet<>();
        for (int i = 0; i < 300; i++) {
            inclusive.add(RandomInt.get(1, 3, true));
            exclusive.add(RandomInt.get(1, 3, false));
        }
        assertEquals(Set.of(1, 2, 3), inclusive);
        assertEquals(Set.of(1, 2), exclusive);
    }
}
