// Stand-in for FML's transforming class loader: loads the mod and the stand-ins from the classpath and merges the mod's mixin methods into their targets (ASM).
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Handle;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.InvokeDynamicInsnNode;
import org.objectweb.asm.tree.LdcInsnNode;
import org.objectweb.asm.tree.LocalVariableNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;

public class ModClassLoader extends ClassLoader {
    /** Served libraries, the JDK and this loader itself come from the parent; everything else is loaded here. */
    private static final String[] PARENT_FIRST = {
        "java.", "javax.", "jdk.", "sun.", "com.sun.", "org.w3c.", "org.xml.", "org.objectweb.asm.", "com.google.", "org.slf4j.",
        "org.joml.", "org.spongepowered.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "org.jetbrains.", "org.intellij.",
        "org.jspecify.", "it.unimi.", "org.apache.", "org.codehaus.", "standin.ModClassLoader", "standin.TestGame",
    };

    /** Mixin class nodes by the internal name of their target class. */
    private final Map<String, List<ClassNode>> mixinsByTarget = new LinkedHashMap<>();
    /** What was merged, one line per mixin method: "EarthquakeMixin -> ...EarthquakeSpell.getSchoolType". */
    public final List<String> merged = Collections.synchronizedList(new ArrayList<>());

    public ModClassLoader(ClassLoader parent) {
        super("mod", parent);
        for (String config : mixinConfigs()) readMixinConfig(config);
    }

    /** The targets the mixin config names, as class names. */
    public List<String> mixinTargets() {
        return mixinsByTarget.keySet().stream().map(n -> n.replace('/', '.')).toList();
    }

    @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                for (String prefix : PARENT_FIRST) {
                    if (name.startsWith(prefix)) return super.loadClass(name, resolve);
                }
                byte[] bytes = read(name.replace('.', '/') + ".class");
                if (bytes == null) return super.loadClass(name, resolve);
                bytes = transform(name.replace('.', '/'), bytes);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    private byte[] read(String resource) {
        try (InputStream in = getParent().getResourceAsStream(resource)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }

    /** Config names from a manifest's MixinConfigs; else the *.mixins.json beside META-INF/mods.toml; else in src/main/resources. */
    private List<String> mixinConfigs() {
        List<String> out = new ArrayList<>();
        try {
            Enumeration<URL> manifests = getParent().getResources("META-INF/MANIFEST.MF");
            while (manifests.hasMoreElements()) {
                try (InputStream in = manifests.nextElement().openStream()) {
                    String value = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                    if (value != null) for (String s : value.split(",")) out.add(s.trim());
                }
            }
            if (!out.isEmpty()) return out;
            URL modsToml = getParent().getResource("META-INF/mods.toml");
            List<File> dirs = new ArrayList<>();
            if (modsToml != null && modsToml.getProtocol().equals("file")) dirs.add(new File(modsToml.toURI()).getParentFile().getParentFile());
            dirs.add(new File("src/main/resources"));
            for (File dir : dirs) {
                File[] found = dir.listFiles((d, n) -> n.endsWith(".mixins.json"));
                if (found != null && found.length > 0) {
                    for (File f : found) out.add(f.getPath());
                    return out;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot find the mixin config", e);
        }
        return out;
    }

    private void readMixinConfig(String config) {
        try {
            byte[] bytes = new File(config).isFile() ? Files.readAllBytes(new File(config).toPath()) : read(config);
            if (bytes == null) throw new IllegalStateException("mixin config " + config + " not found");
            JsonObject json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            String pkg = json.get("package").getAsString();
            // Reads the mixins, client and server lists alike and merges all of them, unlike
            // Mixin, which applies the client and server lists only on the matching side.
            for (String list : new String[] {"mixins", "client", "server"}) {
                if (!json.has(list)) continue;
                for (JsonElement e : json.getAsJsonArray(list)) {
                    String name = (pkg + "." + e.getAsString()).replace('.', '/');
                    byte[] mixin = read(name + ".class");
                    if (mixin == null) throw new IllegalStateException("mixin class " + name + " not found");
                    ClassNode node = new ClassNode();
                    new ClassReader(mixin).accept(node, 0);
                    for (String target : targets(node)) mixinsByTarget.computeIfAbsent(target, k -> new ArrayList<>()).add(node);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read mixin config " + config, e);
        }
    }

    /** The internal names in @Mixin(value = {...}, targets = {...}). */
    private static List<String> targets(ClassNode node) {
        List<String> out = new ArrayList<>();
        List<AnnotationNode> all = new ArrayList<>();
        if (node.invisibleAnnotations != null) all.addAll(node.invisibleAnnotations);
        if (node.visibleAnnotations != null) all.addAll(node.visibleAnnotations);
        for (AnnotationNode a : all) {
            if (!a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;") || a.values == null) continue;
            for (int i = 0; i < a.values.size(); i += 2) {
                for (Object v : (List<?>) a.values.get(i + 1)) {
                    out.add(v instanceof Type t ? t.getInternalName() : ((String) v).replace('.', '/'));
                }
            }
        }
        return out;
    }

    /** Copies every method of each mixin (except constructors and abstract ones) into the target, replacing a method of the same signature. */
    private byte[] transform(String internalName, byte[] bytes) {
        List<ClassNode> mixins = mixinsByTarget.get(internalName);
        if (mixins == null) return bytes;
        ClassNode target = new ClassNode();
        new ClassReader(bytes).accept(target, 0);
        for (ClassNode mixin : mixins) {
            for (MethodNode m : mixin.methods) {
                // Copies every concrete method and ignores its annotations, so an @Inject handler
                // becomes a plain method of the target, not code woven into the method it names.
                // Mixin instead treats injector annotations as instructions for weaving and
                // replaces an existing target method only through @Overwrite.
                if (m.name.startsWith("<") || (m.access & org.objectweb.asm.Opcodes.ACC_ABSTRACT) != 0) continue;
                MethodNode copy = new MethodNode(m.access, m.name, m.desc, m.signature, m.exceptions.toArray(new String[0]));
                m.accept(copy);
                retarget(copy, mixin.name, internalName);
                // A mixin method silently replaces any target method with the same name and
                // descriptor. Mixin would not overwrite an existing method without @Overwrite.
                target.methods.removeIf(t -> t.name.equals(m.name) && t.desc.equals(m.desc));
                target.methods.add(copy);
                if ((m.access & org.objectweb.asm.Opcodes.ACC_SYNTHETIC) == 0) {
                    merged.add(mixin.name.substring(mixin.name.lastIndexOf('/') + 1) + " -> " + internalName.replace('/', '.') + "." + m.name);
                }
            }
        }
        // Only the mixin's methods reach the target, unlike Mixin, which also merges the mixin's
        // fields and interfaces.
        ClassWriter w = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        target.accept(w);
        return w.toByteArray();
    }

    /** Makes the copied code refer to the target class wherever it referred to the mixin class. */
    private static void retarget(MethodNode m, String from, String to) {
        String fromDesc = "L" + from + ";", toDesc = "L" + to + ";";
        for (AbstractInsnNode insn : m.instructions) {
            if (insn instanceof MethodInsnNode mi) {
                if (mi.owner.equals(from)) mi.owner = to;
                mi.desc = mi.desc.replace(fromDesc, toDesc);
            }
            else if (insn instanceof FieldInsnNode fi && fi.owner.equals(from)) fi.owner = to;
            else if (insn instanceof TypeInsnNode ti && ti.desc.equals(from)) ti.desc = to;
            else if (insn instanceof LdcInsnNode ldc && ldc.cst instanceof Type t && t.getInternalName().equals(from)) ldc.cst = Type.getObjectType(to);
            else if (insn instanceof FrameNode f) {
                if (f.local != null) f.local.replaceAll(o -> from.equals(o) ? to : o);
                if (f.stack != null) f.stack.replaceAll(o -> from.equals(o) ? to : o);
            } else if (insn instanceof InvokeDynamicInsnNode indy) {
                for (int i = 0; i < indy.bsmArgs.length; i++) {
                    if (indy.bsmArgs[i] instanceof Handle h && h.getOwner().equals(from)) {
                        indy.bsmArgs[i] = new Handle(h.getTag(), to, h.getName(), h.getDesc().replace(fromDesc, toDesc), h.isInterface());
                    }
                }
                indy.desc = indy.desc.replace(fromDesc, toDesc);
            }
        }
        if (m.localVariables != null) {
            for (LocalVariableNode lv : m.localVariables) lv.desc = lv.desc.replace(fromDesc, toDesc);
        }
    }
}
