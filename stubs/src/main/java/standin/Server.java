// Stand-in for a Bukkit server, not a real one: loads each jar in plugins/ by its plugin.yml, enables it,
// then reads the console lines that the README lists.
package standin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;

public class Server implements PluginManager {
    record Handler(Plugin plugin, Listener listener, Method method) {
    }

    // A player, or without a name the console, which holds every permission.
    record Person(String name, List<String> permissions) implements Player {
        public void sendMessage(String message) {
            System.out.println(name == null ? message : "[" + name + "] " + message);
        }

        public boolean hasPermission(String permission) {
            return name == null || permissions.contains(permission);
        }

        public void kickPlayer(String message) {
            System.out.println(name + " kicked: " + message);
            Bukkit.players.remove(this);
        }
    }

    final List<JavaPlugin> plugins = new ArrayList<>();
    final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
        handlers.sort(Comparator.comparing(h -> h.method.getAnnotation(EventHandler.class).priority()));
    }

    public void enablePlugin(Plugin plugin) {
        plugin.onEnable();
    }

    public void disablePlugin(Plugin plugin) {
        plugin.onDisable();
        handlers.removeIf(h -> h.plugin == plugin);
    }

    void login(Person person) throws ReflectiveOperationException {
        PlayerLoginEvent event = new PlayerLoginEvent(person);
        for (Handler h : handlers) {
            // Every handler gets the login event whatever its parameter type, while Bukkit passes
            // an event only to handlers declared for its class.
            h.method.invoke(h.listener, event);
        }
        // A login is refused whenever a kick message was set, while Bukkit decides by the event's
        // result.
        if (event.getKickMessage() == null) {
            Bukkit.players.add(person);
            System.out.println(person.name + " joined");
        } else {
            System.out.println(person.name + " refused: " + event.getKickMessage());
        }
    }

    // Runs words[at] with the words after it, or prints its completions.
    void run(Person sender, String[] words, int at, boolean tab) {
        var command = plugins.stream().map(p -> p.getCommand(words[at])).filter(Objects::nonNull).findFirst().orElseThrow();
        String[] args = Arrays.copyOfRange(words, at + 1, words.length);
        if (tab) {
            System.out.println(command.tabComplete(sender, words[at], args));
        } else {
            command.execute(sender, words[at], args);
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Bukkit.pluginManager = server;
        for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
            ClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, Server.class.getClassLoader());
            String main = (String) new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml")).yaml.get("main");
            server.plugins.add((JavaPlugin) loader.loadClass(main).getConstructor().newInstance());
        }
        server.plugins.forEach(server::enablePlugin);
        Person console = new Person(null, null);
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop"); ) {
            String[] w = line.split(" +");
            try {
                switch (w[0]) {
                    case "login" -> server.login(new Person(w[1], List.of(w).subList(2, w.length)));
                    case "as" -> server.run((Person) Bukkit.players.stream().filter(p -> ((Person) p).name.equals(w[1])).findFirst().orElseThrow(), w, 2, false);
                    case "tab" -> server.run(console, w, 1, true);
                    default -> server.run(console, w, 0, false);
                }
            } catch (Exception e) {
                // A failing line, such as an unknown command or player, is reported and the server goes on.
                e.printStackTrace();
            }
        }
        server.plugins.forEach(server::disablePlugin);
    }
}
