/*
 * Handles the /grapple command. It branches on the number of arguments, then on the first word, to
 * either reload the configuration or put a basic or unbreakable grappling hook into a player's
 * inventory. Every action first checks the matching permission name held in Main. Every reply text
 * comes from Main.config, with & colour codes translated and %PLAYER% replaced by the receiving
 * player's name. A give targets the sender or someone else depending on whether the target's name
 * equals the sender's name, and that choice decides between the self and others permission.
 * Unrecognised input falls through to sendHelp.
 */
package me.cory.grapple.commands;

import me.cory.grapple.Main;
import me.cory.grapple.utils.HookUtil;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Registered as the grapple executor in Main.onEnable. It keeps no state of its own and works only
 * from its arguments and the shared Main.config.
 */
public class GrappleCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Every failure path returns false, which also makes Bukkit send the command's usage text
        // after the plugin's own message.
        if(args.length > 0) { //There are arguments
            if(args.length == 1) { // 1 Argument

            	if(args[0].equalsIgnoreCase("reload")) { // Reload
                    if(sender.hasPermission(Main.GRAPPLE_RELOAD_PERM)) { //Check permission

                        Main.config.reloadConfig();
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.config.getconfigReloadedMessage()));

                        return true;
                    } else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.config.getNoPermMessage()));
                        return false;
                    }

                } else if(args[0].equalsIgnoreCase("give")) {

                    // The one-word give has no target, so only an in-game player can receive the
                    // hook; any other sender gets the only-players message.
                    if(sender instanceof Player) { //Checks if player is executing

                        if(sender.hasPermission(Main.GRAPPLE_GIVE_SELF_PERM)) { //Check permission
                            Player player = (Player) sender;

                            player.getInventory().addItem(HookUtil.createGrapplingHook());

                            // replaceAll treats %PLAYER% as a regular expression, but % has no
                            // special meaning there, so it matches literally and each occurrence
                            // becomes the receiver's name.
                            String message = Main.config.getGiveBasicMessage().replaceAll("%PLAYER%", player.getName());
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));

							return true;
                        } else {
                            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.config.getNoPermMessage()));
                            return false;
                        }


                    } else {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.config.getOnlyPlayersMessage()));
                        return false;
                    }

                } else {
                    sendHelp(sender);
                    return false;
                }
            } else if(args.length == 2) { // 2 Arguments
            	
            	if(args[0].equalsIgnoreCase("give")) {
                    // A second word that resolves to an online player is taken as the target. Only
                    // when it does not is it read as the unbreakable flag, so a player found for
                    // that word wins over the flag.
                    if(Bukkit.getPlayer(args[1]) != null) {
                        Player player = Bukkit.getPlayer(args[1]);

                        // An exact, case-sensitive name match decides self versus others. A
                        // console sender's name will not match an ordinary player's name, so from
                        // the console this takes the others branch and needs the others
                        // permission.
                        if(player.getName().equals(sender.getName())) {
                            if(sender.hasPermission(Main.GRAPPLE_GIVE_SELF_PERM)) { //Check permission

                                player.getInventory().addItem(HookUtil.createGrapplingHook());

                                String message = Main.config.getGiveBasicMessage().replaceAll("%PLAYER%", player.getName());
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));

								return true;
                            } else {
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.config.getNoPermMessage()));
                                return false;
                            }
                        } else {
                            if(sender.hasPermission(Main.GRAPPLE_GIVE_OTHERS_PERM)) { //Check permission

                                player.getInventory().addItem(HookUtil.createGrapplingHook());

                                String message = Main.config.getGiveBasicMessage().replaceAll("%PLAYER%", player.getName());
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));

								return true;
                            } else {
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.config.getNoPermMessage()));
                                return false;
                            }
                        }
                    } else {
                        // Boolean.parseBoolean is true only for "true" in any letter case. So
                        // /grapple give TRUE gives the sender an unbreakable hook, while /grapple
                        // give yes, or any unknown name, falls to the else branch.
                        if(Boolean.parseBoolean(args[1])) { //Give to self unbreakable
                            if(sender instanceof Player) { //Checks if player is executing

                                Player player = (Player) sender;

                                if(sender.hasPermission(Main.GRAPPLE_GIVE_SELF_UNBREAKABLE_PERM)) { //Check permission

                                    player.getInventory().addItem(HookUtil.createUnbreakableGrapplingHook());

                                    String message = Main.config.getGiveUnbreakableMessage().replaceAll("%PLAYER%", player.getName());
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));

									return true;
                                } else {
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.config.getNoPermMessage()));
                                    return false;
                                }

                            } else {
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.config.getOnlyPlayersMessage()));
                                return false;
                            }
                        } else {

                            // The word was neither an online player nor "true". Senders allowed to
                            // give to others are told the player is invalid, and everyone else
                            // gets the no-permission message; both paths return false.
                            if(sender.hasPermission(Main.GRAPPLE_GIVE_OTHERS_PERM)) { //Check permission
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.config.getInvalidPlayersMessage()));
                            } else {
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.config.getNoPermMessage()));
                            }

                            return false;
                        }

                    }
            } else {
            		// Two words whose first is not give show the help.
            		sendHelp(sender);
            		return false;
            }
            	
        } else if(args.length == 3) {// 3 Arguments
        		
        		if(args[0].equalsIgnoreCase("give")) {
                    // Here the second word must name an online player; unlike the two-word form,
                    // there is no fallback to reading it as a flag.
                    if(Bukkit.getPlayer(args[1]) != null) {
                        Player player = Bukkit.getPlayer(args[1]);

                        // The third word selects the hook type. /grapple give <name> true gives an
                        // unbreakable hook, while /grapple give <name> unbreakable or yes gives a
                        // basic one, since only "true" parses as true.
                        if(Boolean.parseBoolean(args[2])) { //Give unbreakable to named player
                            // Uses the same self-versus-others name test as the two-word form,
                            // here choosing between the two unbreakable give permissions.
                            if(player.getName().equals(sender.getName())) {
                                if(sender.hasPermission(Main.GRAPPLE_GIVE_SELF_UNBREAKABLE_PERM)) { //Check permission

                                    player.getInventory().addItem(HookUtil.createUnbreakableGrapplingHook());

                                    String message = Main.config.getGiveUnbreakableMessage().replaceAll("%PLAYER%", player.getName());
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));

									return true;
                                } else {
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.config.getNoPermMessage()));
                                    return false;
                                }
                            } else {
                                if(sender.hasPermission(Main.GRAPPLE_GIVE_OTHERS_UNBREAKABLE_PERM)) { //Check permission

                                    player.getInventory().addItem(HookUtil.createUnbreakableGrapplingHook());

                                    String message = Main.config.getGiveUnbreakableMessage().replaceAll("%PLAYER%", player.getName());
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));

									return true;
                                } else {
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.config.getNoPermMessage()));
                                    return false;
                                }
                            }
                        } else {
                            // Basic hook path: uses the self or others basic give permission, so a
                            // sender with only basic give rights can still run the three-word form
                            // with a flag other than true.
                            if(player.getName().equals(sender.getName())) {
                                if(sender.hasPermission(Main.GRAPPLE_GIVE_SELF_PERM)) { //Check permission

                                    player.getInventory().addItem(HookUtil.createGrapplingHook());

                                    String message = Main.config.getGiveBasicMessage().replaceAll("%PLAYER%", player.getName());
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));

									return true;
                                } else {
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.config.getNoPermMessage()));
                                    return false;
                                }
                            } else {
                                if(sender.hasPermission(Main.GRAPPLE_GIVE_OTHERS_PERM)) { //Check permission

                                    player.getInventory().addItem(HookUtil.createGrapplingHook());

                                    String message = Main.config.getGiveBasicMessage().replaceAll("%PLAYER%", player.getName());
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', message));

									return true;
                                } else {
                                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.config.getNoPermMessage()));
                                    return false;
                                }
                            }
                        }
                    } else {
                        // No online player matched the second word. Unlike the two-word form, the
                        // invalid-player message is sent without checking any permission.
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Main.config.getInvalidPlayersMessage()));
                        return false;
                    }

                } else {
                    sendHelp(sender);
                    return false;
                }
        		
        } else { // Too many arguments
				// Four or more words match no accepted form and show the help.
				sendHelp(sender);
				return false;
		}
        } else {
            // No arguments: show the help.
            sendHelp(sender);
            return false;
        }
    }

    /**
     * Sends a header, then one line per command form the sender has permission for, so a sender
     * without any of these permissions sees only the header. The unbreakable placeholder in these
     * lines is matched in onCommand only by the word true, in any letter case.
     */
    public void sendHelp(CommandSender sender) {
        sender.sendMessage(ChatColor.DARK_AQUA + "Grappling Hook Commands");
        if(sender.hasPermission(Main.GRAPPLE_GIVE_SELF_PERM)) {
            sender.sendMessage(ChatColor.AQUA + "/grapple give");
        }
        if(sender.hasPermission(Main.GRAPPLE_GIVE_SELF_UNBREAKABLE_PERM)) {
            sender.sendMessage(ChatColor.AQUA + "/grapple give <unbreakable>");
        }
        if(sender.hasPermission(Main.GRAPPLE_GIVE_OTHERS_PERM)) {
            sender.sendMessage(ChatColor.AQUA + "/grapple give <player>");
        }
        if(sender.hasPermission(Main.GRAPPLE_GIVE_OTHERS_UNBREAKABLE_PERM)) {
            sender.sendMessage(ChatColor.AQUA + "/grapple give <player> unbreakable");
        }
        if(sender.hasPermission(Main.GRAPPLE_RELOAD_PERM)) {
            sender.sendMessage(ChatColor.AQUA + "/grapple reload");
        }
    }

}
