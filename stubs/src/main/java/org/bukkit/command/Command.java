// Stand-in for the Bukkit API: the command handed to an executor.
package org.bukkit.command;

public abstract class Command {
}
