/*
 * Handles /wartung and its four subcommands, each behind its own permission node, and holds the
 * maintenance flag in a static field that LoginListener reads and ConfigFile.save persists.
 * Turning maintenance on kicks every online player without the bypass permission, while turning it
 * off kicks no one. Reload restarts the plugin and then reads the flag again, and settext changes
 * the kick reason in memory only.
 */
package dev.nico.wartung.commands;

import dev.nico.wartung.Main;
import dev.nico.wartung.stuff.ConfigFile;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WartungCommand implements CommandExecutor {
    /**
     * Set once when the class is first initialised, from the YAML loaded in onEnable; after that
     * only this class assigns it.
     */
    public static boolean isInWartung = ConfigFile.yamlConfiguration.getBoolean("Wartung");

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Printed for both missing and unknown subcommands; every path returns true, so Bukkit
        // never adds its own usage message.
        String usage = Main.getPrefix() + "§cUsage: §4/wartung <on|off|reload|settext>";
        String noperm = "§cError: §4No Permission!";
        if (args.length < 1) {
            sender.sendMessage(usage);
            return true;
        }
        // Lower-casing makes subcommands case-insensitive, so ON and On both reach the on case.
        switch (args[0].toLowerCase()) {
            case "on":
                if (!sender.hasPermission("wartung.on")) {
                    sender.sendMessage(Main.getPrefix() + noperm);
                    return true;
                }
                if (isInWartung) {
                    sender.sendMessage(Main.getPrefix() + "Maintenance mode is already on!");
                    return true;
                }
                isInWartung = true;
                sender.sendMessage(Main.getPrefix() + "Maintenance mode is now turned on!");
                for(Player all : Bukkit.getOnlinePlayers()) {
                    if(!all.hasPermission("wartung.bypass")) {
                        // The stored reason keeps its & codes and is translated on each kick, so
                        // text set through settext applies to the next kick.
                        all.kickPlayer(Main.getPrefix() + ChatColor.translateAlternateColorCodes('&', ConfigFile.yamlConfiguration.getString("Wartung Grund")));
                    }
                }
                break;
            case "off":
                if (!sender.hasPermission("wartung.off")) {
                    sender.sendMessage(Main.getPrefix() + noperm);
                    return true;
                }
                if (!isInWartung) {
                    sender.sendMessage(Main.getPrefix() + "Maintenance mode is already off!");
                    return true;
                }
                isInWartung = false;
                sender.sendMessage(Main.getPrefix() + "Maintenance mode is now turned off!");
                break;
            case "reload":
                if (!sender.hasPermission("wartung.reload")) {
                    sender.sendMessage(Main.getPrefix() + noperm);
                    return true;
                }
                // Must run before the flag is read: the disable saves the current flag and the
                // enable reloads the file, so the value read below is the one just written.
                Main.getInstance().reload();
                sender.sendMessage(Main.getPrefix() + "The config was reloaded!");
                isInWartung = ConfigFile.yamlConfiguration.getBoolean("Wartung");
                // With maintenance still on after the reload, online players without bypass are
                // kicked the same way as for on.
                if(isInWartung) {
                    for(Player all : Bukkit.getOnlinePlayers()) {
                        if(!all.hasPermission("wartung.bypass")) {
                            all.kickPlayer(Main.getPrefix() + ChatColor.translateAlternateColorCodes('&', ConfigFile.yamlConfiguration.getString("Wartung Grund")));
                        }
                    }
                }
                break;
            case "settext":
                if (!sender.hasPermission("wartung.settext")) {
                    sender.sendMessage(Main.getPrefix() + noperm);
                    return true;
                }
                if(args.length < 2) {
                    sender.sendMessage(Main.getPrefix() + "§cUsage: §4/wartung settext <content>");
                    return true;
                }
                StringBuilder stringBuilder = new StringBuilder();
                // Joins every argument after the subcommand with a trailing space, so settext
                // &cBack soon stores "&cBack soon " including the final space.
                for(int i = 1; i < args.length; i++) {
                    stringBuilder.append(args[i]).append(" ");
                }
                // Only the in-memory YAML changes; the text reaches disk when save runs on disable
                // or reload.
                ConfigFile.yamlConfiguration.set("Wartung Grund", stringBuilder.toString());
                String text = ChatColor.translateAlternateColorCodes('&', stringBuilder.toString());

                sender.sendMessage(Main.getPrefix() + "The Kick Reason was set to " + text);
                break;
            default:
                sender.sendMessage(usage);
                break;
        }

        return true;
    }
}
