/*
 * Returns, for the first argument only, each of four fixed sub-command words that starts with the
 * typed text; any other argument count gets an empty list.
 */
package dev.nico.wartung.stuff;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class WartungTabCompleter implements TabCompleter {
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> completions = new ArrayList<>();
        // Only the sub-command completes; like WartungCommand, it ignores case.
        if (args.length == 1) {
            for (String sub : new String[]{"on", "off", "reload", "settext"}) {
                // For example SE becomes se and matches settext alone, while an empty first
                // argument keeps all four words.
                if (sub.startsWith(args[0].toLowerCase())) {
                    completions.add(sub);
                }
            }
        }
        return completions;
    }
}
