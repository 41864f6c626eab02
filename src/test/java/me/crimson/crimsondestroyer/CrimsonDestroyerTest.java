package me.crimson.crimsondestroyer;

import static org.bukkit.inventory.EquipmentSlot.HAND;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.*;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class CrimsonDestroyerTest {

    @TempDir
    Path root;
    Server server;
    CrimsonDestroyer plugin;

    @BeforeEach
    void enable() throws Exception {
        server = new Server(root.toFile());
        plugin = (CrimsonDestroyer) server.enable(new File("target/classes"));
    }

    private String run(String... lines) {
        server.output.clear();
        List.of(lines).forEach(server::console);
        return String.join("\n", server.output) + "\n";
    }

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
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(config()));
        server.disable();
        assertEquals("[CrimsonDestroyer] Crimson Destroyer has been disabled!", server.output.get(1));
    }

    @Test
    void giveHandsOutNamedWeaponsWithOwnIds() {
        run("Alice show", "Bob show", "/crimson give Alice");
        assertEquals("[to Alice] [Crimson] Gave the weapon to Bob.\n[to Bob] [Crimson] You received the weapon.\n"
                + "[to console] [Crimson] Player not found.\n", run("Alice /crimson give Bob", "/crimson give Nobody"));
        var weapon = server.player("Alice").getInventory().getItem(HAND);
        var weapons = plugin.getWeaponManager();
        assertNotEquals(weapons.getWeaponId(weapon), weapons.getWeaponId(server.player("Bob").getInventory().getItem(HAND)));
        // Formatting, not '&' codes, in the name and lore.
        assertTrue(run("Alice show").contains("\"CRIMSON DESTROYER\" [One shot., One kill.]"));
    }

    @Test
    void reloadTakesUpEditsToTheConfig() throws Exception {
        config("weapon-name: RED DEATH");
        assertTrue(run("Alice /crimson give", "Alice show").contains("\"CRIMSON DESTROYER\""));
        assertEquals("[to Alice] [Crimson] Config reloaded.\n", run("Alice /crimson reload"));
        assertTrue(run("Bob /crimson give", "Bob show").contains("\"RED DEATH\""));
    }

    @Test
    void helpAnswersNoArgumentsAndConsoleGiveWithoutAName() {
        assertEquals("Alice joined\n[to Alice] [Crimson] /crimson give [player]\n[to Alice] [Crimson] /crimson reload\n",
                run("Alice /crimson"));
        assertEquals("[to console] [Crimson] /crimson give [player]\n[to console] [Crimson] /crimson reload\n",
                run("/crimson give"));
    }
}
