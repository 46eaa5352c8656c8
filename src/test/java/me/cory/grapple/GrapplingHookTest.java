/*
 * Starts a server in a temporary folder, types console lines into it and checks the printed text,
 * covering config defaults and reload, the give command and its permissions, help, crafting and
 * the pull on fishing. The run helper starts the console on first use and returns only what its
 * own lines printed. The stop method, run after each test and once mid-test, shuts the console
 * down so that the next run starts a fresh server, which reads the config file again. Tests that
 * need settings write the file before their first run, because the values are read when the server
 * starts.
 */
package me.cory.grapple;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import me.cory.grapple.utils.HookUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.Console;

/**
 * Drives the plug-in through the stand-in server's console, as a server owner and players would.
 */
class GrapplingHookTest {
    /**
     * Matches how ItemStack prints: material, display name and unbreakable flag; the name's
     * leading code is the one ChatColor.GOLD prints.
     */
    private static final String BASIC = "FISHING_ROD name=\u00a76Grappling Hook unbreakable=false";
    private static final String UNBREAKABLE = "FISHING_ROD name=\u00a76Grappling Hook unbreakable=true";
    private static final String NO_PERM = "\u00a74You do not have permission for that!";
    /**
     * Nine grid entries, row by row, after the player's name. The leading space separates them
     * from the name, so callers append this straight after "craft Ann".
     */
    private static final String CRAFT_BASIC = " - - STICK - STICK STRING STICK - IRON_INGOT";
    private static final String CRAFT_UNBREAKABLE = " - - STICK - STICK STRING STICK - NETHER_STAR";

    /**
     * JUnit gives each test a new empty folder, so a test starts with no config file unless it
     * calls writeConfig.
     */
    @TempDir
    Path dir;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Console console;

    private Path configFile() {
        return dir.resolve("plugins/GrapplingHook/config.yml");
    }

    /**
     * The plug-in folder does not exist before the first start, so its directories are created
     * first.
     */
    private void writeConfig(String yaml) throws Exception {
        Files.createDirectories(configFile().getParent());
        Files.writeString(configFile(), yaml);
    }

    /** Starts the server when it is not running, types the lines and returns what they printed. */
    private String run(String... lines) throws Exception {
        // The console is created once per server life; stop sets it back to null to force a fresh
        // start.
        if(console == null) {
            console = new Console(dir.toFile(), new PrintStream(printed, true, StandardCharsets.UTF_8));
            console.start();
        }
        // The output is cleared before each call, so the returned text holds only what these lines
        // printed.
        printed.reset();
        for(String line : lines) {
            console.line(line);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    private static int count(String text, String part) {
        // The limit of -1 keeps trailing empty pieces, so a match at the very end is still
        // counted; quote is needed because the parts contain regex characters such as [ and |. For
        // example, "a|b|" split on "|" gives three pieces, so the count is 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @AfterEach
    void stop() {
        if(console != null) {
            console.stop();
            console = null;
        }
    }

    @Test
    void startFillsConfigKeepsValuesAndStopWritesBackSoAStartAgainWorks() throws Exception {
        writeConfig("locale:\n  reload: Kept\n");
        // The file holds only locale.reload, so every other key seen afterwards was filled in on
        // start, while Kept shows the existing value was not overwritten.
        run();
        String written = Files.readString(configFile());
        for(String key : new String[]{"  basic: true", "  unbreakable: true", "strength: 0.2", "craftbasic: true", "craftunbreakable: true",
                "use: true", "noperm:", "invalidplayer:", "onlyplayers:", "givebasic:", "giveunbreakable:", "reload: Kept"}) {
            assertTrue(written.contains(key), key);
        }
        // The file is deleted before stopping, so the equality check proves that stop writes the
        // whole file back.
        Files.delete(configFile());
        stop();
        assertEquals(written, Files.readString(configFile()));

        String out = run("join Ann", "craft Ann" + CRAFT_BASIC, "grapple reload");
        assertTrue(out.contains("Ann is shown " + BASIC), out);
        assertTrue(out.contains("[to CONSOLE] Kept"), out);
    }

    @Test
    void reloadReadsTheEditedFileOnlyWithItsPermission() throws Exception {
        run("join Ann");
        // The edit disables basic crafting, raises the strength to 0.5 and replaces the reload
        // message, all while the server runs.
        writeConfig(Files.readString(configFile()).replace("  basic: true", "  basic: false").replace("0.2", "0.5")
                .replace("'&2[Grappling Hook Config Reloaded]'", "Reread"));

        // Ann lacks the reload permission, so the old settings stay and basic crafting still
        // works.
        String out = run("as Ann grapple reload", "craft Ann" + CRAFT_BASIC);
        assertTrue(out.contains("[to Ann] " + NO_PERM), out);
        assertTrue(out.contains("Ann is shown " + BASIC), out);

        // The hook lands at 10,70,0 and the player stands at 0,64,0, so the pull is (10,6,0) times
        // 0.5, which is 5,3,0, showing the new strength is in use.
        out = run("grapple reload", "craft Ann" + CRAFT_BASIC, "craft Ann" + CRAFT_UNBREAKABLE, "grapple give Ann", "fish Ann REEL_IN 10 70 0");
        assertTrue(out.contains("[to CONSOLE] Reread"), out);
        assertTrue(out.contains("Ann is shown no result"), out);
        assertTrue(out.contains("Ann is shown " + UNBREAKABLE), out);
        assertTrue(out.contains("Ann velocity 5.0,3.0,0.0"), out);
    }

    @Test
    void giveGivesTheSenderABasicHook() throws Exception {
        String out = run("join Cory op", "as Cory grapple give", "inv Cory");
        assertTrue(out.contains("[to Cory] \u00a72Gave grappling hook to Cory!"), out);
        assertTrue(out.contains("Cory has " + BASIC), out);
    }

    @Test
    void giveToAPlayerFoundByNamePrefix() throws Exception {
        String out = run("join Cory op", "join Ann", "as Cory grapple give an", "inv Ann");
        assertTrue(out.contains("[to Cory] \u00a72Gave grappling hook to Ann!"), out);
        assertTrue(out.contains("Ann has " + BASIC), out);
    }

    @Test
    void giveTrueGivesTheSenderAnUnbreakableHook() throws Exception {
        String out = run("join Cory op", "as Cory grapple give true", "inv Cory");
        assertTrue(out.contains("[to Cory] \u00a72Gave unbreakable grappling hook to Cory!"), out);
        assertTrue(out.contains("Cory has " + UNBREAKABLE), out);
    }

    @Test
    void giveToAPlayerWithAFlag() throws Exception {
        String out = run("join Cory op", "join Ann", "as Cory grapple give Ann true", "as Cory grapple give Ann other", "inv Ann");
        assertTrue(out.contains("Ann has " + UNBREAKABLE + "\nAnn has " + BASIC), out);
    }

    @Test
    void eachGiveFormNeedsItsOwnPermission() throws Exception {
        // Ann holds only the others permissions and Bob only the self permissions; Cory is neither
        // an operator nor granted anything, so he only receives.
        run("join Cory", "join Ann", "join Bob",
                "perm Ann grapplinghook.command.give.others", "perm Ann grapplinghook.command.give.others.unbreakable",
                "perm Bob grapplinghook.command.give.self", "perm Bob grapplinghook.command.give.self.unbreakable");
        String out = run("as Ann grapple give", "as Ann grapple give true", "as Ann grapple give Ann", "as Ann grapple give Ann true",
                "as Ann grapple give Ann other", "as Ann grapple give Cory", "as Ann grapple give Cory true", "as Ann grapple give Cory other",
                "as Bob grapple give Cory", "as Bob grapple give Cory true", "as Bob grapple give Cory other", "as Bob grapple give",
                "as Bob grapple give true", "as Bob grapple give Bob", "as Bob grapple give Bob true", "as Bob grapple give Bob other",
                "inv Ann", "inv Bob", "inv Cory");
        // Ann gets five refusals: give, give true and the three forms naming herself, since naming
        // yourself counts as self. Her three gives to Cory succeed. Bob is refused his three gives
        // to Cory, and his five self forms succeed. That makes five items for Bob and three for
        // Cory.
        assertEquals(5, count(out, "[to Ann] " + NO_PERM), out);
        assertEquals(3, count(out, "[to Bob] " + NO_PERM), out);
        assertEquals(0, count(out, "Ann has"), out);
        assertEquals(5, count(out, "Bob has"), out);
        assertEquals(3, count(out, "Cory has"), out);
    }

    @Test
    void theConsoleCannotGiveToItselfAndUnknownPlayersAreReportedByPermission() throws Exception {
        String out = run("grapple give", "grapple give true");
        // The console may give to players but is refused twice, because it has no inventory of its
        // own.
        assertEquals(2, count(out, "[to CONSOLE] \u00a74YOnly players can enter that command!"), out);

        out = run("join Ann", "as Ann grapple give Zed", "perm Ann grapplinghook.command.give.others",
                "as Ann grapple give Zed", "grapple give Zed true");
        // Without the others permission, the unknown name draws the refusal followed by the usage
        // line. With it, the name is reported as invalid, both to Ann and to the console.
        assertTrue(out.contains("[to Ann] " + NO_PERM + "\n[to Ann] /grapple"), out);
        assertTrue(out.contains("[to Ann] \u00a74That is not a valid player!"), out);
        assertTrue(out.contains("[to CONSOLE] \u00a74That is not a valid player!"), out);
    }

    @Test
    void helpListsOnlyTheCommandsTheSenderMayUse() throws Exception {
        // No arguments, an unknown word and too many arguments each show the help, so each
        // expected line appears three times.
        String out = run("join Ann", "perm Ann grapplinghook.command.reload", "as Ann grapple", "as Ann grapple what", "as Ann grapple give a b c");
        assertEquals(3, count(out, "[to Ann] \u00a73Grappling Hook Commands"), out);
        assertEquals(3, count(out, "[to Ann] \u00a7b/grapple reload"), out);
        assertEquals(3, count(out, "[to Ann] /grapple [reload | give [player] [true]]"), out);
        assertFalse(out.contains("[to Ann] \u00a7b/grapple give"), out);

        out = run("join Cory op", "as Cory grapple");
        // An operator holds every permission, so he sees all five command lines.
        assertEquals(5, count(out, "[to Cory] \u00a7b/grapple "), out);
    }

    @Test
    void craftABasicHook() throws Exception {
        // The second grid has its last two entries swapped, so the shape must match exactly and
        // gives no result.
        String out = run("join Ann", "craft Ann" + CRAFT_BASIC, "craft Ann - - STICK - STICK STRING STICK IRON_INGOT -");
        assertTrue(out.contains("Ann is shown " + BASIC + "\nAnn is shown no result"), out);
    }

    @Test
    void craftAnUnbreakableHook() throws Exception {
        String out = run("join Ann", "craft Ann" + CRAFT_UNBREAKABLE);
        assertTrue(out.contains("Ann is shown " + UNBREAKABLE), out);
    }

    @Test
    void aCraftingFlagSetFalseLeavesItsRecipeOut() throws Exception {
        // Even an operator gets no unbreakable hook, so the flag removes the recipe itself rather
        // than the permission.
        writeConfig("crafting:\n  unbreakable: false\n");
        String out = run("join Cory op", "craft Cory" + CRAFT_BASIC, "craft Cory" + CRAFT_UNBREAKABLE);
        assertTrue(out.contains("Cory is shown " + BASIC + "\nCory is shown no result"), out);
    }

    @Test
    void playerDefaultsAndParentPermissionsDecideCraftAndUse() throws Exception {
        writeConfig("permission:\n  playerdefault:\n    craftunbreakable: false\n    use: false\n");
        // Ann has no grant. Pat and Ada get their permissions through the parents
        // grapplinghook.player and grapplinghook.admin, and Cory is an operator.
        run("join Ann", "join Pat", "perm Pat grapplinghook.player", "join Ada", "perm Ada grapplinghook.admin", "join Cory op");
        for(String name : new String[]{"Ann", "Pat", "Ada", "Cory"}) {
            String out = run("craft " + name + CRAFT_BASIC, "craft " + name + CRAFT_UNBREAKABLE, "grapple give " + name, "fish " + name + " IN_GROUND 10 70 0");
            boolean granted = !name.equals("Ann");
            assertTrue(out.contains(name + " is shown " + BASIC), out);
            assertEquals(granted, out.contains(name + " is shown " + UNBREAKABLE), out);
            // The default strength is 0.2: 10 times 0.2 gives 2.0, but 6 times 0.2 is not exactly
            // 1.2 in double arithmetic, so only this prefix is checked.
            assertEquals(granted, out.contains(name + " velocity 2.0,1.2"), out);
        }
        // The player parent does not grant giving, so Pat's give prints no success message.
        assertFalse(run("as Pat grapple give").contains("Gave"));
        assertEquals(5, count(run("as Ada grapple"), "[to Ada] \u00a7b/grapple "));
    }

    @Test
    void reelingInALandedHookPullsThePlayerTowardIt() throws Exception {
        writeConfig("grapple:\n  strength: 0.5\n");
        // The player never moves, since setVelocity only stores the vector, so both pulls start
        // from 0,64,0. The second is (-4,-4,2) times 0.5, which is -2,-2,1.
        String out = run("join Ann", "grapple give Ann", "fish Ann IN_GROUND 10 70 0", "fish Ann REEL_IN -4 60 2");
        assertTrue(out.contains("Ann velocity 5.0,3.0,0.0\nAnn velocity -2.0,-2.0,1.0"), out);
    }

    @Test
    void noPullWithoutPermissionWithAPlainRodOrWhileCasting() throws Exception {
        writeConfig("permission:\n  playerdefault:\n    use: false\n");
        run("join Ann", "join Cory op", "join Dan op", "grapple give Ann", "grapple give Dan");
        // Cory's inventory is empty, so the plain rod lands in slot 0, the main hand.
        Bukkit.getPlayer("Cory").getInventory().addItem(new ItemStack(Material.FISHING_ROD));
        // Ann lacks the use permission, Cory holds a plain rod, and Dan's event is a cast rather
        // than a landing, so all three velocities stay at zero.
        String out = run("fish Ann IN_GROUND 10 70 0", "fish Cory IN_GROUND 10 70 0", "fish Dan FISHING 10 70 0");
        assertEquals(3, count(out, " velocity 0.0,0.0,0.0"), out);
    }

    @Test
    void hookUtilTellsItsHooksFromOtherItems() throws Exception {
        // Running with no lines only starts the server, before HookUtil is called.
        run();
        ItemStack basic = HookUtil.createGrapplingHook();
        ItemStack unbreakable = HookUtil.createUnbreakableGrapplingHook();
        ItemStack namedStick = new ItemStack(Material.STICK);
        ItemMeta meta = namedStick.getItemMeta();
        meta.setDisplayName(ChatColor.GOLD + "Grappling Hook");
        namedStick.setItemMeta(meta);
        // The right material, unbreakable and named, but without the gold colour code, so the name
        // must match exactly, colour included.
        ItemStack plainNamedRod = new ItemStack(Material.FISHING_ROD);
        meta = plainNamedRod.getItemMeta();
        meta.setDisplayName("Grappling Hook");
        meta.setUnbreakable(true);
        plainNamedRod.setItemMeta(meta);

        assertTrue(HookUtil.isGrapplingHook(basic) && HookUtil.isGrapplingHook(unbreakable));
        assertFalse(HookUtil.isUnbreakableGrapplingHook(basic));
        assertTrue(HookUtil.isUnbreakableGrapplingHook(unbreakable));
        for(ItemStack other : new ItemStack[]{null, new ItemStack(Material.FISHING_ROD), namedStick, plainNamedRod}) {
            assertFalse(HookUtil.isGrapplingHook(other) || HookUtil.isUnbreakableGrapplingHook(other));
        }
    }
}
