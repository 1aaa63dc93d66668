// Stand-in for Minecraft's Language: the en_us translations, read from every assets/<ns>/lang/en_us.json on the classpath, namespaces in name order.
package net.minecraft.locale;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Language {
    private static Language instance;
    private final Map<String, String> table = new HashMap<>();

    /** getInstance: loads the translations on first use. */
    public static synchronized Language m_128107_() {
        if (instance == null) {
            instance = new Language();
            instance.load();
        }
        return instance;
    }

    /** getOrDefault: the translation, or the key itself when none is known. */
    public String m_6834_(String key) {
        return table.getOrDefault(key, key);
    }

    /** has */
    public boolean m_6722_(String key) {
        return table.containsKey(key);
    }

    private void load() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) cl = Language.class.getClassLoader();
        Set<String> namespaces = new TreeSet<>(); // a fixed order, whatever the file system lists first
        try {
            Enumeration<URL> roots = cl.getResources("assets");
            while (roots.hasMoreElements()) collectNamespaces(roots.nextElement(), namespaces);
            for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
                File f = new File(entry);
                if (f.isDirectory()) collectNamespaces(new File(f, "assets").toURI().toURL(), namespaces);
                else if (f.isFile() && entry.endsWith(".jar")) collectFromJar(new JarFile(f), namespaces);
            }
            for (String ns : namespaces) {
                Enumeration<URL> files = cl.getResources("assets/" + ns + "/lang/en_us.json");
                while (files.hasMoreElements()) read(files.nextElement());
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read translations", e);
        }
    }

    private static void collectNamespaces(URL assets, Set<String> out) throws Exception {
        if ("file".equals(assets.getProtocol())) {
            File[] dirs = new File(assets.toURI()).listFiles(File::isDirectory);
            if (dirs != null) for (File d : dirs) out.add(d.getName());
        } else if ("jar".equals(assets.getProtocol())) {
            collectFromJar(((JarURLConnection) assets.openConnection()).getJarFile(), out);
        }
    }

    private static void collectFromJar(JarFile jar, Set<String> out) {
        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
            String[] parts = e.nextElement().getName().split("/");
            if (parts.length >= 2 && parts[0].equals("assets")) out.add(parts[1]);
        }
    }

    private void read(URL url) throws Exception {
        try (InputStream in = url.openStream()) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // A key found in several files keeps the last value read, ordered by namespace name
            // and then classpath, not by resource pack order as in Minecraft.
            for (Map.Entry<String, JsonElement> e : json.entrySet()) table.put(e.getKey(), e.getValue().getAsString());
        }
    }
}
