/*
 * Reads and writes YAML files kept in the plugin's data folder. Every accessor builds the file
 * path from mainPath and loads the whole file with YamlConfiguration. Writes save the file
 * straight back, so nothing is cached and edits made on disk are seen on the next call. Keys are
 * dotted paths into nested sections, and missing keys give null or false rather than an error. I/O
 * failures are printed and not rethrown.
 */
package org.norvotix.portalstop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.configuration.file.YamlConfiguration;
import org.norvotix.portalstop.utils.ConfigUpdater;

public class ConfigurationManager {

    /**
     * Computed once, when the class is first used, so Main.getPlugin must already return the
     * instance by then; onEnable sets it before calling checkFiles.
     */
    private static final String mainPath = Main.getPlugin().getDataFolder().getPath();
    private static final String configPath = "config.yml";
    private static final String messagePath = "messages.yml";

    public static void checkFiles() {

        // The folder has to exist before a default file can be copied into it.
        if (!Main.getPlugin().getDataFolder().exists()) Main.getPlugin().getDataFolder().mkdir();

        File config = new File(mainPath + "/" + configPath);

        // Only config.yml is checked here: a missing one is copied from the plugin jar, and an
        // existing one is handed to ConfigUpdater.
        if (!config.exists()) createDefault(configPath);
        else updateFile(configPath);
    }

    public static boolean checkIfFileExist(String path) {

        File file = new File(mainPath + "/" + path);

        return file.exists();
    }

    private static void updateFile(String path) {
        File oldFile = new File(mainPath + "/" + path);
        List<String> ignored = new ArrayList<>();

        try {
            ConfigUpdater.update(Main.getPlugin(), path, oldFile, ignored);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void createDefault(String path) {
        try (InputStream source = Main.getPlugin().getResource(path)) {
            // Files.copy refuses an existing target by throwing an IOException, which the catch
            // only prints; the try-with-resources closes the resource stream either way.
            Files.copy(source, Paths.get(mainPath + "/" + path));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static void createNewFile(String path) {

        File dataFile = new File(mainPath + "/" + path);

        // A missing file loads as an empty configuration, so saving it creates an empty file; an
        // existing file is rewritten with its own content.
        YamlConfiguration dataConfig = YamlConfiguration.loadConfiguration(dataFile);

        saveYamlConfiguration(dataConfig, dataFile);

    }

    public static void writeData(String path, String key, Object value) {

        File dataFile = new File(mainPath + "/" + path);

        YamlConfiguration dataConfig = YamlConfiguration.loadConfiguration(dataFile);

        // The whole file is read, changed in memory and saved back; setting null removes the key,
        // which deleteData relies on.
        dataConfig.set(key, value);

        saveYamlConfiguration(dataConfig, dataFile);

    }

    public static Object loadData(String path, String key) {

        File dataFile = new File(mainPath + "/" + path);

        YamlConfiguration dataConfig = YamlConfiguration.loadConfiguration(dataFile);

        // isSet is false for a key that is absent from the file, so an unset key gives null
        // instead of a default.
        if (dataConfig.isSet(key)) return dataConfig.get(key);

        return null;
    }

    public static Object loadConfigData(String key) {

        File dataFile = new File(mainPath + "/" + configPath);

        YamlConfiguration dataConfig = YamlConfiguration.loadConfiguration(dataFile);

        if (dataConfig.isSet(key)) return dataConfig.get(key);

        return null;
    }

    public static boolean loadDataBool(String path, String key) {

        File dataFile = new File(mainPath + "/" + path);

        YamlConfiguration dataConfig = YamlConfiguration.loadConfiguration(dataFile);

        // getBoolean yields false for a value that is not a boolean, so a quoted "yes" reads as
        // false, the same as an unset key.
        if (dataConfig.isSet(key)) return dataConfig.getBoolean(key);

        return false;

    }

    @SuppressWarnings("unchecked")
    public static List<String> loadDataList(String path, String key) {

        File dataFile = new File(mainPath + "/" + path);

        YamlConfiguration dataConfig = YamlConfiguration.loadConfiguration(dataFile);

        if (dataConfig.isSet(key)) return (List<String>) dataConfig.getList(key);

        return null;
    }

    public static String[] loadKeyList(String path, String key) {

        File dataFile = new File(mainPath + "/" + path);

        YamlConfiguration dataConfig = YamlConfiguration.loadConfiguration(dataFile);

        if (dataConfig.isSet(key)) {

            // getKeys(false) lists only direct children: for a: {x: 1, y: {z: 2}} and key a the
            // result is x and y.
            Set<String> list = dataConfig.getConfigurationSection(key).getKeys(false);

            // The key names as they stand; an empty section gives an empty array.
            return list.toArray(new String[0]);

        }

        return null;
    }

    public static boolean checkIfKeyIsSet(String path, String key) {

        File dataFile = new File(mainPath + "/" + path);

        YamlConfiguration dataConfig = YamlConfiguration.loadConfiguration(dataFile);

        return dataConfig.isSet(key);

    }

    public static void deleteData(String path, String key) {

        File dataFile = new File(mainPath + "/" + path);

        YamlConfiguration dataConfig = YamlConfiguration.loadConfiguration(dataFile);

        dataConfig.set(key, null);

        saveYamlConfiguration(dataConfig, dataFile);
    }

    private static void saveYamlConfiguration(YamlConfiguration dataConfig, File dataFile) {

        try {
            dataConfig.save(dataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public static String[] getFileNamesInFolder(String path) {

        // Unlike the other methods, the path is used as given rather than under the data folder;
        // File.list returns null when the path is not a directory.
        File folder = new File(path);

        return folder.list();
    }

    public static String getConfigPath() {
        return configPath;
    }

    public static String getMessagePath() {
        return messagePath;
    }
}
