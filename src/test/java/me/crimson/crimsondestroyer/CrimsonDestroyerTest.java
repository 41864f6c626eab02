/*
 * Runs the plugin end to end on a Server built on a fresh temporary folder, loading it from
 * target/classes, so the plugin must be compiled first. Tests feed console lines and assert on the
 * text the server prints. Helpers capture a batch of output, count matches, and rewrite top-level
 * keys in the copied config.yml; edits take effect only after a reload command.
 */
package me.crimson.crimsondestroyer;

import static org.bukkit.inventory.EquipmentSlot.HAND;
import static org.bukkit.persistence.PersistentDataType.STRING;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.*;
import java.util.List;

import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class CrimsonDestroyerTest {

    /**
     * A new folder per test means each test starts from a freshly copied default config and no
     * earlier players.
     */
    @TempDir
    Path root;
    Server server;
    CrimsonDestroyer plugin;

    @BeforeEach
    void enable() throws Exception {
        server = new Server(root.toFile());
        plugin = (CrimsonDestroyer) server.enable(new File("target/classes"));
    }

    /**
     * Output is cleared first, so the result holds only these lines' output. A final newline is
     * added so endsWith checks can match the last line in full.
     */
    private String run(String... lines) {
        server.output.clear();
        List.of(lines).forEach(server::console);
        return String.join("\n", server.output) + "\n";
    }

    /**
     * Splitting with limit -1 keeps trailing empty pieces, so matches at the very end still count.
     * For example, "a sound b sound " split on "sound " gives three pieces, which counts as 2. The
     * part is a regular expression.
     */
    private int count(String text, String part) {
        return text.split(part, -1).length - 1;
    }

    /**
     * Each setting replaces the whole line that starts with its key, for example "debug: true"
     * over "debug: false". Only unindented keys match, and a key absent from the file leaves the
     * text unchanged.
     */
    private Path config(String... settings) throws Exception {
        Path config = root.resolve("plugins/CrimsonDestroyer/config.yml");
        String text = Files.readString(config);
        for (String setting : settings) {
            text = text.replaceAll("(?m)^" + setting.split(":")[0] + ":.*", setting);
        }
        return Files.writeString(config, text);
    }

    @Test
    void enablingWritesTheConfigAndDisablingIsLogged() throws Exception {
        // With no settings, config() writes the text back unchanged and returns its path, so this
        // compares the copied file with the bundled default.
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(config()));
        server.disable();
        assertEquals("[CrimsonDestroyer] Crimson Destroyer has been disabled!", server.output.get(1));
    }

    @Test
    void giveHandsOutNamedWeaponsWithOwnIds() {
        // Mentioning players first creates them, so their "joined" lines stay out of the asserted
        // batch. The console give fills Alice's empty hand.
        run("Alice show", "Bob show", "/crimson give Alice");
        // Bob gets his weapon in hand, both sides get a reply, and an unknown name gets the
        // not-found reply.
        assertEquals("[to Alice] [Crimson] Gave the weapon to Bob.\n[to Bob] [Crimson] You received the weapon.\n"
                + "[to console] [Crimson] Player not found.\n", run("Alice /crimson give Bob", "/crimson give Nobody"));
        var weapon = server.player("Alice").getInventory().getItem(HAND);
        var weapons = plugin.getWeaponManager();
        // Two weapons from the same config still differ, because each createWeapon call draws its
        // own UUID.
        assertNotEquals(weapons.getWeaponId(weapon), weapons.getWeaponId(server.player("Bob").getInventory().getItem(HAND)));
        // Formatting, not '&' codes, in the name and lore.
        assertTrue(run("Alice show").contains("\"CRIMSON DESTROYER\" [One shot., One kill.]"));
    }

    @Test
    void reloadTakesUpEditsToTheConfig() throws Exception {
        // The edited file is not read until reload, so this first weapon still carries the bundled
        // name.
        config("weapon-name: RED DEATH");
        assertTrue(run("Alice /crimson give", "Alice show").contains("\"CRIMSON DESTROYER\""));
        assertEquals("[to Alice] [Crimson] Config reloaded.\n", run("Alice /crimson reload"));
        assertTrue(run("Bob /crimson give", "Bob show").contains("\"RED DEATH\""));
    }

    @Test
    void helpAnswersNoArgumentsAndConsoleGiveWithoutAName() {
        // Alice is new on this fresh server, so her join line comes first. A bare command gets the
        // help lines.
        assertEquals("Alice joined\n[to Alice] [Crimson] /crimson give [player]\n[to Alice] [Crimson] /crimson reload\n",
                run("Alice /crimson"));
        // The console has no inventory, so give without a name answers with help rather than
        // handing out an item.
        assertEquals("[to console] [Crimson] /crimson give [player]\n[to console] [Crimson] /crimson reload\n",
                run("/crimson give"));
    }

    @Test
    void firingTagsTheArrowAndEmptiesTheWeaponsHandUnlessCancelled() throws Exception {
        Player alice = server.player("Alice");
        // The shield fills the off hand, and the weapon sits in the main hand, which the server
        // tries first when shooting.
        run("Alice /crimson give", "Alice offhand SHIELD");
        // The id is read before firing, because the default config empties that hand once the shot
        // goes off.
        String weaponId = plugin.getWeaponManager().getWeaponId(alice.getInventory().getItem(HAND));
        assertEquals(weaponId, server.shoot(alice, alice).getPersistentDataContainer()
                .get(new NamespacedKey(plugin, "weapon_uuid"), STRING));
        // Alice shot herself, so health 0.0 shows the kill. The empty main hand shows the crossbow
        // was consumed while the shield stayed.
        assertEquals("Alice: health 0.0, {OFF_HAND=SHIELD}, inventory []\n", run("Alice show"));

        Player bob = server.player("Bob");
        // LOW sorts ahead of NORMAL in the plugin manager, so this listener sees each shot first.
        // It cancels only Bob's shots and stays registered for the rest of the test.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler(priority = EventPriority.LOW)
            public void cancel(EntityShootBowEvent event) {
                event.setCancelled(event.getEntity() == bob);
            }
        }, plugin);
        run("Bob /crimson give");
        // A cancelled shot leaves the arrow untagged and Bob's crossbow in his hand.
        assertFalse(server.shoot(bob, alice).getPersistentDataContainer().has(new NamespacedKey(plugin, "crimson_arrow"), STRING));
        assertNotNull(bob.getInventory().getItem(HAND));
        config("consume-crossbow: false");
        // Dave is not cancelled. With consume-crossbow off he still holds a crossbow, and the
        // space and quote after CROSSBOW show it is the named weapon with meta.
        assertTrue(run("/crimson reload", "Dave /crimson give", "Dave shoot Bob", "Dave show").contains("HAND=CROSSBOW \""));
    }

    @Test
    void aTaggedArrowKillsAndStripsArmourAnUntaggedOneWounds() throws Exception {
        // wear maps IRON_BOOTS to the feet slot by its suffix. With the default config the hit
        // gives five particle lines, five sound lines and no drops, and Bob ends dead with every
        // slot empty.
        String out = run("Bob wear IRON_BOOTS", "Alice /crimson give", "Alice shoot Bob", "Bob show");
        assertEquals(List.of(5, 5, 0), List.of(count(out, "particle "), count(out, "sound "), count(out, "drop ")));
        assertTrue(out.endsWith("Bob: health 0.0, {}, inventory []\n"));

        // After reload with these settings, one particle, one sound and one drop line are
        // expected, plus the debug log lines checked below.
        config("drop-armor: true", "debug: true", "play-particles: false", "play-sounds: false");
        out = run("/crimson reload", "Carol wear IRON_HELMET", "Alice /crimson give", "Alice shoot Carol");
        assertEquals(List.of(1, 1, 1), List.of(count(out, "particle "), count(out, "sound "), count(out, "drop ")));
        for (String log : List.of("Crimson Destroyer fired by Alice", "Destroyed armor for Carol",
                "Crimson Arrow hit Carol (Shooter UUID: " + server.player("Alice").getUniqueId() + ")")) {
            assertTrue(out.contains("[CrimsonDestroyer] " + log + "\n"));
        }
        // A plain crossbow carries no tag, so Erin takes only the arrow's damage: 20 minus 2.0
        // leaves 18.0.
        assertTrue(run("Dave hold CROSSBOW", "Dave shoot Erin", "Erin show").endsWith("Erin: health 18.0, {}, inventory []\n"));
    }
}
