// Stand-in for the Spigot 1.16.5 server: it loads the jars in plugins/, delivers events to their
// listeners, runs their tasks by tick and takes console lines. One class is the Server, its PluginManager
// and its BukkitScheduler.
package org.bukkit.craftbukkit.v1_16_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.craftbukkit.v1_16_R3.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPortalEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server, PluginManager, BukkitScheduler {

    private final File folder;
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Integer, Runnable> tasks = new LinkedHashMap<>();
    private final Map<String, CraftPlayer> players = new HashMap<>();
    private int lastTaskId;
    private long currentTick;

    public CraftServer(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    // Run from the server folder: enables each jar in plugins/, then reads console lines until stop.
    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(new File("."));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) for (File jar : jars) server.enable(jar);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = console.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] words = line.trim().split("\\s+");
            try {
                if (words[0].equals("perm")) server.player(words[1]).permissions.add(words[2]);
                else if (words[0].equals("portal")) server.portal(words[1], TeleportCause.valueOf(words[2]));
                else throw new IllegalArgumentException();
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                System.out.println("Commands: perm <player> <permission>, portal <player> <cause>, stop");
            }
        }
        server.stop();
    }

    // Loads a plug-in from its jar, or from a folder of its classes, by its plugin.yml, and enables it.
    public void enable(File source) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {source.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(folder, "plugins/" + description.get("name")), loader);
        System.out.println("Enabling " + description.get("name") + " v" + description.get("version"));
        plugins.add(plugin);
        plugin.onEnable();
    }

    // Disables every plug-in and drops its listeners and tasks.
    public void stop() {
        for (JavaPlugin plugin : plugins) plugin.onDisable();
        plugins.clear();
        listeners.clear();
        tasks.clear();
        System.out.println("Stopped");
    }

    // The player of that name, who joins at first mention.
    public CraftPlayer player(String name) {
        return players.computeIfAbsent(name, CraftPlayer::new);
    }

    // The player steps into a portal; returns whether a listener cancelled the teleport.
    public boolean portal(String name, TeleportCause cause) {
        PlayerPortalEvent event = new PlayerPortalEvent(player(name), cause);
        callEvent(event);
        System.out.println(name + (event.isCancelled() ? " was stopped at " : " went through ") + cause);
        return event.isCancelled();
    }

    // Hands the event to each listener method marked @EventHandler whose parameter takes it.
    public void callEvent(Object event) {
        for (Listener listener : listeners)
            for (Method method : listener.getClass().getMethods())
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
    }

    // Runs that many ticks; a server runs 20 a second.
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++, currentTick++)
            for (Integer id : new ArrayList<>(tasks.keySet()))
                if (tasks.containsKey(id)) tasks.get(id).run();
    }

    public PluginManager getPluginManager() {
        return this;
    }

    public BukkitScheduler getScheduler() {
        return this;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    // The task runs in the tick that is due, then every period ticks, or once if the period is 0.
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        int id = ++lastTaskId;
        long[] dueTick = {currentTick + delay};
        tasks.put(id, () -> {
            if (currentTick != dueTick[0]) return;
            if (period > 0) dueTick[0] += period;
            else tasks.remove(id);
            task.run();
        });
        return id;
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return scheduleSyncRepeatingTask(plugin, task, delay, 0);
    }

    public void cancelTask(int taskId) {
        tasks.remove(taskId);
    }
}
