// A stand-in for a Minecraft server, not a real one: it loads the plug-in that plugin.yml names, runs
// the console's players, commands and events through it and prints what the plug-in makes happen.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, CommandSender {
    public final StandInWorld world = new StandInWorld();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final List<Handler> handlers = new ArrayList<>();
    private Map<String, Map<String, Object>> commands;
    private JavaPlugin plugin;

    private record Handler(Listener listener, Method method) {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
        StandInServer server = new StandInServer();
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            server.handle(line);
        }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    public void start() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        commands = (Map<String, Map<String, Object>>) description.get("commands");
        Bukkit.setServer(this);
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.onEnable();
    }

    public void stop() {
        plugin.onDisable();
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("console: " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, so a private handler is never registered; Bukkit also
        // scans the class's declared methods.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) {
                handlers.add(new Handler(listener, method));
            }
        }
    }

    public void dispatch(Object event) throws IllegalAccessException {
        // Handlers run in registration order, whereas Bukkit orders them by event priority.
        for (Handler handler : handlers) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException e) {
                    // Printed to standard output, where Bukkit logs it.
                    System.out.println("error in " + handler.method.getName() + ": " + e.getCause());
                }
            }
        }
    }

    public void handle(String line) {
        String[] w = line.trim().split(" +");
        try {
            if (w[0].equals("join")) {
                players.put(w[1], new StandInPlayer(world, w[1], Arrays.asList(w).subList(2, w.length)));
            } else if (w[0].equals("set")) {
                at(w, 1).getBlock().setType(Material.valueOf(w[4]));
            } else if (w[0].startsWith("/")) {
                command(this, w[0].substring(1), Arrays.copyOfRange(w, 1, w.length));
            } else if (w[1].startsWith("/")) {
                command(players.get(w[0]), w[1].substring(1), Arrays.copyOfRange(w, 2, w.length));
            } else {
                act(players.get(w[0]), w);
            }
        } catch (Exception e) {
            System.out.println("error: " + e);
        }
    }

    private void command(CommandSender sender, String label, String[] args) {
        for (Map.Entry<String, Map<String, Object>> command : commands.entrySet()) {
            if (command.getKey().equalsIgnoreCase(label)) {
                if (!plugin.onCommand(sender, new Command(), label, args)) {
                    sender.sendMessage(command.getValue().get("usage").toString().replace("<command>", label));
                }
                return;
            }
        }
        sender.sendMessage("Unknown command: /" + label);
    }

    private void act(StandInPlayer player, String[] w) throws IllegalAccessException {
        switch (w[1]) {
            case "hold" -> player.hold(Material.valueOf(w[2]), Integer.parseInt(w[3]));
            case "hand" -> System.out.println(player.getName() + " holds " + player.getItemInHand().getAmount()
                    + " " + player.getItemInHand().getType());
            case "click" -> dispatch(w[2].equals("air") ? new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, null)
                    : new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, at(w, 2).getBlock()));
            case "move" -> {
                player.location = at(w, 2);
                dispatch(new PlayerMoveEvent(player));
            }
            case "throw" -> {
                Projectile projectile = StandInProjectile.thrown(w[2], world, at(w, 3), player);
                world.entities.add(projectile);
                dispatch(new ProjectileHitEvent(projectile));
                world.entities.remove(projectile);
            }
            default -> throw new IllegalArgumentException("unknown action " + w[1]);
        }
    }

    private Location at(String[] w, int i) {
        return new Location(world, Double.parseDouble(w[i]), Double.parseDouble(w[i + 1]), Double.parseDouble(w[i + 2]));
    }
}
