/*
 * Holds the plugin's settings and chat messages, backed by the plugin's FileConfiguration, and
 * turns the crafting switches into registered recipes. Construction writes defaults into the file,
 * then reads every value into fields, and loadConfig registers each enabled hook recipe through
 * HookUtil. reloadConfig removes both recipes by key before rereading, and saveConfig pushes the
 * fields back into the file. Setters change only the in-memory fields until saveConfig writes
 * them.
 */
package me.cory.grapple.data;

import me.cory.grapple.Main;
import me.cory.grapple.utils.HookUtil;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * The public String constants are dotted YAML paths shared by setDefaults, loadConfig and
 * saveConfig. A renamed path is read and written at its new location, and any value stored under
 * the old path is left unread.
 */
public class Config {
    //Crafting
    public static String CRAFTABLE_BASIC = "crafting.basic";
    public static String CRAFTABLE_UNBREAKABLE = "crafting.unbreakable";

    //Grapple Entity
    public static String GRAPPLE_STRENGTH = "grapple.strength";

    //Permissions
    public static String PERM_DEFAULT_CRAFT_BASIC = "permission.playerdefault.craftbasic";
    public static String PERM_DEFAULT_CRAFT_UNBREAKABLE = "permission.playerdefault.craftunbreakable";
    public static String PERM_DEFAULT_USE = "permission.playerdefault.use";

    //Messages
    public static String NO_PERM = "locale.noperm";
    public static String INVALID_PLAYER = "locale.invalidplayer";
    public static String ONLY_PLAYERS = "locale.onlyplayers";
    public static String GIVE_BASIC = "locale.givebasic";
    public static String GIVE_UNBREAKABLE = "locale.giveunbreakable";
    public static String CONFIG_RELOAD = "locale.reload";

    /**
     * Cached copies of the file values, filled by loadConfig. Getters read these fields rather
     * than the file, so edits to the file show up only after reloadConfig.
     */
    private boolean craftBasic;
    private boolean craftUnbreakable;

    private boolean permPlayerBasic;
    private boolean permPlayerUnbreakable;
    private boolean permPlayerUse;

    private String noPermMessage;
    private String invalidPlayerMessage;
    private String onlyPlayersMessage;
    private String giveBasicMessage;
    private String giveUnbreakableMessage;
    private String configReloadedMessage;

    /**
     * Read as a double, with 0.2 used when the path is absent.
     */
    private double grappleStrength;

    /**
     * Order matters: setDefaults runs first, so the file gains any missing paths and is saved
     * before loadConfig reads it.
     */
    public Config() {
        setDefaults();
        loadConfig();
    }

    /**
     * Every get call carries a fallback equal to the value set in setDefaults, so the two lists
     * must be kept in step. A path missing from the file yields its fallback. Calling this twice
     * without unloadConfig would add recipes again under keys that are already registered.
     */
    public void loadConfig(){
        FileConfiguration config = Main.plugin.getConfig();
        
        this.craftBasic = config.getBoolean(CRAFTABLE_BASIC, true);
        this.craftUnbreakable = config.getBoolean(CRAFTABLE_UNBREAKABLE, true);
        this.grappleStrength = config.getDouble(GRAPPLE_STRENGTH, 0.2d);
        this.permPlayerBasic = config.getBoolean(PERM_DEFAULT_CRAFT_BASIC, true);
        this.permPlayerUnbreakable = config.getBoolean(PERM_DEFAULT_CRAFT_UNBREAKABLE, true);
        this.permPlayerUse = config.getBoolean(PERM_DEFAULT_USE, true);
        this.noPermMessage = config.getString(NO_PERM, "&4You do not have permission for that!");
        this.invalidPlayerMessage = config.getString(INVALID_PLAYER, "&4That is not a valid player!");
        this.onlyPlayersMessage = config.getString(ONLY_PLAYERS, "&4YOnly players can enter that command!");
        this.giveBasicMessage = config.getString(GIVE_BASIC, "&2Gave grappling hook to %PLAYER%!");
        this.giveUnbreakableMessage = config.getString(GIVE_UNBREAKABLE, "&2Gave unbreakable grappling hook to %PLAYER%!");
        this.configReloadedMessage = config.getString(CONFIG_RELOAD, "&2[Grappling Hook Config Reloaded]");

        // A false switch only skips registration. Nothing here removes a recipe that is already
        // present; that is unloadConfig's job.
        if(this.craftBasic) {
            HookUtil.registerGrapplingHookRecipe();
        }

        if(this.craftUnbreakable) {
            HookUtil.registerUnbreakableGrapplingHookRecipe();
        }
    }

    /**
     * addDefault only supplies values for paths the file lacks. copyDefaults(true) makes
     * saveConfig write those defaults out while leaving existing user values untouched.
     */
    public void setDefaults(){
        FileConfiguration config = Main.plugin.getConfig();
        config.addDefault(CRAFTABLE_BASIC, true);
        config.addDefault(CRAFTABLE_UNBREAKABLE, true);
        config.addDefault(GRAPPLE_STRENGTH, 0.2);
        config.addDefault(PERM_DEFAULT_CRAFT_BASIC, true);
        config.addDefault(PERM_DEFAULT_CRAFT_UNBREAKABLE, true);
        config.addDefault(PERM_DEFAULT_USE, true);
        config.addDefault(NO_PERM, "&4You do not have permission for that!");
        config.addDefault(INVALID_PLAYER, "&4That is not a valid player!");
        config.addDefault(ONLY_PLAYERS, "&4YOnly players can enter that command!");
        config.addDefault(GIVE_BASIC, "&2Gave grappling hook to %PLAYER%!");
        config.addDefault(GIVE_UNBREAKABLE, "&2Gave unbreakable grappling hook to %PLAYER%!");
        config.addDefault(CONFIG_RELOAD, "&2[Grappling Hook Config Reloaded]");
        config.options().copyDefaults(true);
        Main.plugin.saveConfig();
    }

    /**
     * Writes each cached field to its path and saves, overwriting whatever the file held. Call
     * reloadConfig first if the file may have been edited by hand since the last load.
     */
    public void saveConfig(){
        FileConfiguration config = Main.plugin.getConfig();
        config.set(CRAFTABLE_BASIC, this.craftBasic);
        config.set(CRAFTABLE_UNBREAKABLE, this.craftUnbreakable);
        config.set(GRAPPLE_STRENGTH, this.grappleStrength);
        config.set(PERM_DEFAULT_CRAFT_BASIC, this.permPlayerBasic);
        config.set(PERM_DEFAULT_CRAFT_UNBREAKABLE, this.permPlayerUnbreakable);
        config.set(PERM_DEFAULT_USE, this.permPlayerUse);
        config.set(NO_PERM, this.noPermMessage);
        config.set(INVALID_PLAYER, this.invalidPlayerMessage);
        config.set(ONLY_PLAYERS, this.onlyPlayersMessage);
        config.set(GIVE_BASIC, this.giveBasicMessage);
        config.set(GIVE_UNBREAKABLE, this.giveUnbreakableMessage);
        config.set(CONFIG_RELOAD, this.configReloadedMessage);
        Main.plugin.saveConfig();
    }

    /**
     * unloadConfig runs before the reread, so recipes for switches that are now off are gone and
     * the ones still on can be registered again under the same keys. For example, if
     * crafting.basic changes from true to false, the basic recipe is removed and not re-added.
     */
    public void reloadConfig(){
        unloadConfig();
        Main.plugin.reloadConfig();
        loadConfig();
    }

    /**
     * Attempts removal of both keyed recipes whether or not either was registered.
     */
    public void unloadConfig(){
        Bukkit.removeRecipe(HookUtil.getBasicKey());
        Bukkit.removeRecipe(HookUtil.getUnbreakableKey());
    }

    public boolean canCraftBasic(){ return this.craftBasic; }
    public void setCraftBasic(boolean craftBasic){ this.craftBasic = craftBasic; }

    public boolean canCraftUnbreakable(){ return this.craftUnbreakable; }
    public void setCraftUnbreakable(boolean craftUnbreakable){ this.craftUnbreakable = craftUnbreakable; }

    public double getGrappleStrength(){ return this.grappleStrength; }
    public void setGrappleStrength(double grappleStrength){ this.grappleStrength = grappleStrength; }

    public boolean isPermPlayerBasic(){ return this.permPlayerBasic; }
    public void setPermPlayerBasic(boolean bool){ this.permPlayerBasic = bool; }

    public boolean isPermPlayerUnbreakable(){ return this.permPlayerUnbreakable; }
    public void setPermPlayerUnbreakable(boolean bool){ this.permPlayerUnbreakable = bool; }

    public boolean isPermPlayerUse(){ return this.permPlayerUse; }
    public void setPermPlayerUse(boolean bool){ this.permPlayerUse = bool; }

    public String getNoPermMessage(){ return this.noPermMessage; }
    public void setNoPermMessage(String message){ this.noPermMessage = message; }

    public String getInvalidPlayersMessage(){ return this.invalidPlayerMessage; }
    public void setInvalidPlayersMessage(String message){ this.invalidPlayerMessage = message; }

    public String getOnlyPlayersMessage(){ return this.onlyPlayersMessage; }
    public void setOnlyPlayersMessage(String message){ this.onlyPlayersMessage = message; }

    public String getGiveBasicMessage(){ return this.giveBasicMessage; }
    public void setGiveBasicMessage(String message){ this.giveBasicMessage = message; }

    public String getGiveUnbreakableMessage(){ return this.giveUnbreakableMessage; }
    public void setGiveUnbreakableMessage(String message){ this.giveUnbreakableMessage = message; }

    public String getconfigReloadedMessage(){ return this.configReloadedMessage; }
    public void setconfigReloadedMessage(String message){ this.configReloadedMessage = message; }
}
