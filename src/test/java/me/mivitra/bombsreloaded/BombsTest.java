/*
 * Drives the Bombs plug-in through StandInServer with console-style lines, then checks what is
 * printed to standard output and logged to the "Minecraft" logger. Each test gets a fresh server
 * whose start() loads and enables the plug-in while System.out points at an in-memory buffer.
 * run() returns only the text its own lines produce. Players join at 0 1 0 with an empty hand and
 * only the permissions listed after their name, so each test grants what it needs.
 */
package me.mivitra.bombsreloaded;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInProjectile;
import standin.StandInServer;

class BombsTest {
    /**
     * Log records go into the static list instead of the console, since parent handlers are off;
     * the list is shared by all tests, so start() clears it.
     */
    private static final Logger minecraft = Logger.getLogger("Minecraft");
    private static final List<String> log = new ArrayList<>();

    static {
        minecraft.setUseParentHandlers(false);
        minecraft.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    private final PrintStream console = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * JUnit makes a new instance per test by default, so each test gets its own server, world and
     * players.
     */
    private final StandInServer server = new StandInServer();

    @BeforeEach
    void start() throws Exception {
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        log.clear();
        server.start();
    }

    @AfterEach
    void restore() {
        System.setOut(console);
    }

    /**
     * The buffer is reset first, so startup output and earlier runs are left out; lines run in
     * order, each seeing the state the previous ones left.
     */
    private String run(String... lines) {
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    @Test
    void startLoadsThePlugInFromPluginYmlAndEnablesIt() {
        assertEquals(List.of("[Bombs] has been enabled!"), log);
        server.stop();
        assertEquals(List.of("[Bombs] has been enabled!", "[Bombs] has been disabled!"), log);
    }

    @Test
    void helpAndMissingArguments() {
        assertTrue(run("join alice", "alice /bombs help").contains("alice: §c§lVersion: 1.2\n"));
        assertEquals("alice: Not enough arguments. Do /bombs help for help.\n", run("alice /Bombs"));
        assertTrue(run("/bombs help").contains("console: §c§lVersion: 1.2\n"));
    }

    @Test
    void disableAndEnable() {
        run("join alice Bombs.disable Bombs.enable");
        assertEquals("alice: §cBombs has been disabled!\n", run("alice /bombs disable"));
        assertEquals("alice: §4Bombs is already disabled!\n", run("alice /bombs disable"));
        assertEquals("alice: §6Bombs has been enabled!\n", run("alice /bombs enable"));
        assertEquals("alice: §4Bombs is already enabled!\n", run("alice /bombs enable"));
    }

    @Test
    void grenadeExplodesWhereItLandsAtThePowerSet() {
        run("join alice Bombs.Grenade Bombs.setpower");
        assertEquals("explosion at 3 1 3 power 2.0\n", run("alice throw SNOWBALL 3 1 3"));
        assertEquals("alice: §bPower of explosions set to 4.\n", run("alice /bombs setpower 4"));
        assertEquals("explosion at 3 1 3 power 4.0\n", run("alice throw SNOWBALL 3 1 3"));
    }

    @Test
    void landMineExplodesUnderThePlayerWhoStepsOnIt() {
        run("join alice Bombs.Landmine", "alice hold MAGMA_CREAM 3");
        // Placing a mine on 2 0 2 uses one of the three MAGMA_CREAM, leaving 2.
        assertEquals("alice holds 2 MAGMA_CREAM\n", run("alice click 2 0 2", "alice hand"));
        // At 2 1 3 the block below is 2 0 3, not the mine, so nothing happens.
        assertEquals("", run("alice move 2 1 3"));
        // 2.5 1 2.5 floors to block 2 1 2, just above the mine: it turns to AIR, then explodes at
        // power 2.0.
        assertEquals("block 2 0 2 is now AIR\nexplosion at 2 0 2 power 2.0\n", run("alice move 2.5 1 2.5"));
        // Stepping on fresh TNT at the same spot only prints the set, so the mine fired once.
        assertEquals("block 2 0 2 is now TNT\n", run("set 2 0 2 TNT", "alice move 2.5 1 2.5"));
    }

    @Test
    void disarmedLandMineDoesNothing() {
        run("join alice Bombs.Landmine", "set 2 0 2 TNT", "alice hold MAGMA_CREAM 1");
        // With exactly one MAGMA_CREAM, placing uses it all and the hand becomes 0 AIR.
        assertEquals("alice holds 0 AIR\n", run("alice click 2 0 2", "alice hand"));
        assertEquals("alice: §aLand Mine disabled!\nalice holds 1 BLAZE_ROD\n",
                run("alice hold BLAZE_ROD 2", "alice click 2 0 2", "alice hand"));
        assertEquals("", run("alice move 2 1 2"));
    }

    @Test
    void c4IsPlacedThenDetonatedOnAirOrOnABlock() {
        run("join alice Bombs.C4", "alice hold SLIME_BALL 3");
        // Placing C4 at 5 0 5 strikes lightning twice and makes a power 0.0 explosion there, using
        // one of three SLIME_BALL.
        assertEquals("alice: §aC4 Placed!\nlightning at 5 0 5\nlightning at 5 0 5\nexplosion at 5 0 5 power 0.0\n"
                + "alice holds 2 SLIME_BALL\n", run("alice click 5 0 5", "alice hand"));
        // The second placement is refused, yet lightning still strikes the old spot 5 0 5, not 6 0
        // 6.
        assertEquals("alice: §cDetonate C4 before placing more!\nlightning at 5 0 5\n", run("alice click 6 0 6"));
        run("alice hold REDSTONE 1");
        // REDSTONE on air detonates at the placed spot with power 7.0; the next try finds no C4.
        assertEquals("explosion at 5 0 5 power 7.0\nalice: §cC4 detonated...\n", run("alice click air"));
        assertEquals("alice: §cCan't detonate without any C4!\n", run("alice click air"));
        run("alice hold SLIME_BALL 1", "alice click 6 0 6", "alice hold REDSTONE 1");
        // Clicking a block also detonates, and the explosion is at the C4 spot 6 0 6, not the
        // clicked 9 0 9.
        assertEquals("explosion at 6 0 6 power 7.0\nalice: §cC4 detonated...\n", run("alice click 9 0 9"));
    }

    @Test
    void knockOutBombsPoisonAndBlindNearbyPlayersButNotTheThrower() {
        // All join at 0 1 0; carol moves 11 blocks along z, out of range, while bob stays at the
        // landing point.
        run("join alice", "join bob", "join carol", "carol move 0 1 11");
        // Each pair is a projectile kind and the power it should explode with; these players hold
        // no permissions.
        String[][] bombs = {{"ENDER_PEARL", "10.0"}, {"EXP_BOTTLE", "25.0"}, {"ARROW", "50.0"}, {"POTION", "100.0"}};
        for (String[] bomb : bombs) {
            // The thrower gets the message but no effects; bob gets poison and blindness for 200
            // ticks, carol nothing.
            assertEquals("explosion at 0 1 0 power " + bomb[1] + "\n"
                    + "alice: The Bomb temporary knocked you out!\n"
                    + "bob gets POISON for 200 ticks\nbob gets BLINDNESS for 200 ticks\n"
                    + "bob: The Bomb temporary knocked you out!\n", run("alice throw " + bomb[0] + " 0 1 0"));
        }
    }

    @Test
    void eachPermissionIsRequired() {
        run("join alice", "set 2 0 2 TNT");
        assertEquals("alice: §4You don't have the permission to do this.\n", run("alice /bombs disable"));
        assertEquals("alice: §4You don't have the permission to do this.\n", run("alice /bombs enable"));
        // Without permissions, every command, throw, click and move prints nothing at all.
        assertEquals("", run("alice /bombs setpower 4", "alice throw SNOWBALL 3 1 3",
                "alice hold MAGMA_CREAM 1", "alice click 2 0 2", "alice move 2 1 2",
                "alice hold SLIME_BALL 1", "alice click 5 0 5", "alice hold REDSTONE 1", "alice click air",
                "alice hold BLAZE_ROD 1", "alice click 2 0 2"));
    }

    @Test
    void setpowerRefusesAboveTenAndWhileDisabled() {
        run("join alice Bombs.setpower Bombs.disable Bombs.Grenade");
        assertEquals("alice: A power greater than ten will kill your server. Do not attempt to do this.\n",
                run("alice /bombs setpower 11"));
        // A missing or non-numeric power makes the command fail, so the server sends plugin.yml's
        // usage line.
        assertEquals("alice: /bombs help\nalice: /bombs help\n",
                run("alice /bombs setpower", "alice /bombs setpower four"));
        // The refusals left the power at its default of 2.0.
        assertEquals("explosion at 3 1 3 power 2.0\n", run("alice throw SNOWBALL 3 1 3"));
        run("alice /bombs disable");
        assertEquals("alice: Bombs isn't enabled... D:\n", run("alice /bombs setpower 4"));
    }

    @Test
    void whileDisabledOnlyDisarmingWorks() {
        run("join alice Bombs.disable Bombs.Grenade Bombs.Landmine Bombs.C4", "set 2 0 2 TNT",
                "alice hold MAGMA_CREAM 1", "alice click 2 0 2", "alice /bombs disable");
        // While disabled, a bare /bombs gives the argument message and also fails, so the usage
        // line follows.
        assertEquals("alice: Not enough arguments. Do /bombs help for help.\nalice: /bombs help\n", run("alice /bombs"));
        assertEquals("", run("alice throw SNOWBALL 3 1 3", "alice throw ARROW 3 1 3",
                "alice hold MAGMA_CREAM 1", "alice click 4 0 4",
                "alice move 2 1 2", "alice hold SLIME_BALL 1", "alice click 5 0 5", "alice hold REDSTONE 1",
                "alice click air"));
        assertEquals("alice: §aLand Mine disabled!\n", run("alice hold BLAZE_ROD 1", "alice click 2 0 2"));
    }

    @Test
    void snowballWithNoPlayerShooterExplodesWithoutPermission() throws Exception {
        // Dispatched straight to the plug-in with a null shooter, bypassing handle(), so no player
        // permission can be checked.
        server.dispatch(new ProjectileHitEvent(StandInProjectile.thrown("SNOWBALL", server.world,
                new Location(server.world, 3, 1, 3), null)));
        // The buffer is read without a reset, so this relies on start() printing nothing to
        // standard output.
        assertEquals("explosion at 3 1 3 power 2.0\n", out.toString(StandardCharsets.UTF_8));
    }
}
