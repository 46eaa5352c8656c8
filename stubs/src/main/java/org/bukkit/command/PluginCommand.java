// Stand-in for the Bukkit API: a command declared in plugin.yml.
package org.bukkit.command;

public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** When the executor returns false, the sender is sent the usage with the label in place of <command>. */
    public void execute(CommandSender sender, String label, String[] args) {
        if(!executor.onCommand(sender, this, label, args) && usage != null) {
            sender.sendMessage(usage.replace("<command>", label));
        }
    }
}
