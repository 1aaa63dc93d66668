// Stand-in for FML's mod loading: finds the mods' @Mod and @EventBusSubscriber classes, constructs the mods and posts the registry and setup events.
package standin;

import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import mezz.jei.api.IModPlugin;
import mezz.jei.library.load.registration.RecipeRegistration;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Bootstrap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

public final class Fml {
    /** The library mods, constructed before the mod: main class and the package their classes are scanned in. */
    private static final String[][] LIBRARIES = {
        {"io.redspace.ironsspellbooks.IronsSpellbooks", "io/redspace/ironsspellbooks"},
        {"com.bobmowzie.mowziesmobs.MowziesMobs", "com/bobmowzie/mowziesmobs"},
        {"software.bernie.geckolib.GeckoLib", "software/bernie/geckolib"},
        {"top.theillusivec4.curios.Curios", "top/theillusivec4/curios"},
    };
    private static final String MOD_PACKAGE = "com/ralberex/gtbcs_geomancy_plus";
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";
    private static final String JEI_PLUGIN = "Lmezz/jei/api/JeiPlugin;";

    /** A loaded mod: id, main object and its mod bus. */
    public record LoadedMod(String id, Object instance, IEventBus bus) {}

    public final List<LoadedMod> mods = new ArrayList<>();
    public final String modId;
    public final RecipeRegistration jei = new RecipeRegistration();
    private final ClassLoader loader = Fml.class.getClassLoader();
    private final List<String> jeiPlugins = new ArrayList<>();

    public Fml() {
        modId = readModId();
    }

    /** Runs the whole load, printing what was registered. */
    public void load(String... callerMods) throws Exception {
        if (loader instanceof ModClassLoader mcl) {
            for (String target : mcl.mixinTargets()) {
                try {
                    Class.forName(target, false, loader);
                } catch (ClassNotFoundException e) {
                    Out.print("mixin target %s not found", target);
                }
            }
            mcl.merged.forEach(m -> Out.print("mixin %s", m));
        }
        Bootstrap.bootStrap();
        for (String[] lib : LIBRARIES) {
            Class<?> main;
            try {
                main = Class.forName(lib[0], false, loader);
            } catch (ClassNotFoundException e) {
                continue;
            }
            String id = main.getAnnotation(net.minecraftforge.fml.common.Mod.class).value();
            construct(id, main, lib[1]);
        }
        Class<?> modClass = null;
        for (ClassNode node : scan(MOD_PACKAGE)) {
            AnnotationNode mod = annotation(node, MOD);
            // Only classes under MOD_PACKAGE are searched for the @Mod class and JEI plugins; FML
            // scans the whole mod file.
            if (mod != null && modId.equals(value(mod, "value", null))) modClass = Class.forName(node.name.replace('/', '.'), false, loader);
            if (annotation(node, JEI_PLUGIN) != null) jeiPlugins.add(node.name.replace('/', '.'));
        }
        if (modClass == null) throw new IllegalStateException("no @Mod(\"" + modId + "\") class in " + MOD_PACKAGE);
        construct(modId, modClass, MOD_PACKAGE);
        for (String name : callerMods) { // other mods of the pack that build on the mod's API (tests name them)
            Class<?> caller = Class.forName(name, false, loader);
            // Caller mods get no package, so their @EventBusSubscriber classes are never
            // subscribed; FML subscribes those of every loaded mod.
            construct(caller.getAnnotation(net.minecraftforge.fml.common.Mod.class).value(), caller, null);
        }

        // The registry step: first the vanilla registries whose entries others read while being built (attributes,
        // read by effect and item constructors; sounds; effects), then blocks, entity types and items,
        // then every other registry by name.
        List<String> first = List.of("minecraft:attribute", "minecraft:sound_event", "minecraft:mob_effect", "minecraft:block",
                "minecraft:entity_type", "minecraft:item");
        List<ForgeRegistry<?>> registries = new ArrayList<>(ForgeRegistry.ALL.values());
        registries.sort(Comparator.comparing((ForgeRegistry<?> r) -> {
            int i = first.indexOf(r.getRegistryName().toString());
            return i >= 0 ? i + "" : "9" + r.getRegistryName();
        }));
        for (ForgeRegistry<?> r : registries) postToMods(new RegisterEvent(r));

        postToMods(new FMLCommonSetupEvent());
        postToMods(new FMLClientSetupEvent());
        postToMods(new EntityAttributeCreationEvent());
        postToMods(new EntityAttributeModificationEvent());
        postToMods(new SpawnPlacementRegisterEvent());
        postToMods(new EntityRenderersEvent.RegisterRenderers());
        postToMods(new RegisterParticleProvidersEvent());
        for (String name : jeiPlugins) {
            // Only registerRecipes is called; JEI also calls a plugin's other registration
            // methods, such as registerCategories and registerItemSubtypes.
            IModPlugin plugin = (IModPlugin) Class.forName(name, true, loader).getConstructor().newInstance();
            plugin.registerRecipes(jei);
            Out.print("jei plugin %s: %d info pages", plugin.getPluginUid(), jei.info.size());
        }
        // ServerStartingEvent is posted here straight after client setup; in Forge it is posted
        // only when a server, integrated or dedicated, starts.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
        new LootModifierManager(); // the global loot modifiers, read from the data packs when the server starts

        for (ForgeRegistry<?> r : registries) {
            List<String> ids = new ArrayList<>();
            for (ResourceLocation id : r.getKeys()) if (id.m_135827_().equals(modId)) ids.add(id.m_135815_());
            if (!ids.isEmpty()) Out.print("registered %s: %d: %s", r.getRegistryName(), ids.size(), String.join(", ", ids));
        }
        long renderers = EntityRenderers.PROVIDERS.keySet().stream().filter(t -> modId.equals(net.minecraft.world.entity.EntityType.m_20613_(t).m_135827_())).count();
        Out.print("renderers: %d entity renderer providers (%d of %s), %d particle providers",
                EntityRenderers.PROVIDERS.size(), renderers, modId, ParticleEngine.PROVIDERS.size());
    }

    private void postToMods(Event event) {
        for (LoadedMod m : mods) m.bus.post(event);
    }

    /** Constructs a mod with its own mod bus, then subscribes its @EventBusSubscriber classes (client side: both dists apply). */
    private void construct(String id, Class<?> main, String pkg) throws Exception {
        FMLJavaModLoadingContext ctx = FMLJavaModLoadingContext.begin(id);
        Object instance;
        try {
            instance = main.getConstructor().newInstance();
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new IllegalStateException("mod " + id + " failed to construct", e.getCause());
        }
        mods.add(new LoadedMod(id, instance, ctx.getModEventBus()));
        for (ClassNode node : pkg == null ? List.<ClassNode>of() : scan(pkg)) {
            AnnotationNode sub = annotation(node, SUBSCRIBER);
            if (sub == null) continue;
            String owner = (String) value(sub, "modid", "");
            if (!owner.isEmpty() && !owner.equals(id)) continue;
            List<?> dists = (List<?>) value(sub, "value", null);
            if (dists != null && dists.stream().noneMatch(d -> ((String[]) d)[1].equals(Dist.CLIENT.name()))) continue;
            String[] bus = (String[]) value(sub, "bus", new String[] {"", "FORGE"});
            Class<?> cls = Class.forName(node.name.replace('/', '.'), true, loader);
            (bus[1].equals("MOD") ? ctx.getModEventBus() : MinecraftForge.EVENT_BUS).register(cls);
        }
    }

    private static AnnotationNode annotation(ClassNode node, String desc) {
        if (node.visibleAnnotations == null) return null;
        return node.visibleAnnotations.stream().filter(a -> a.desc.equals(desc)).findFirst().orElse(null);
    }

    private static Object value(AnnotationNode a, String name, Object otherwise) {
        if (a.values != null) for (int i = 0; i < a.values.size(); i += 2) if (a.values.get(i).equals(name)) return a.values.get(i + 1);
        return otherwise;
    }

    /** Reads the class headers (annotations) of every class under the package, from directories and jars on the classpath. */
    private List<ClassNode> scan(String pkg) throws Exception {
        List<ClassNode> out = new ArrayList<>();
        Enumeration<URL> roots = loader.getResources(pkg);
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            if (url.getProtocol().equals("file")) {
                try (Stream<Path> files = Files.walk(new File(url.toURI()).toPath())) {
                    for (Path p : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) out.add(header(Files.readAllBytes(p)));
                }
            } else if (url.openConnection() instanceof JarURLConnection jar) {
                try (JarFile file = jar.getJarFile()) {
                    for (JarEntry e : file.stream().filter(e -> e.getName().startsWith(pkg + "/") && e.getName().endsWith(".class")).toList()) {
                        try (InputStream in = file.getInputStream(e)) {
                            out.add(header(in.readAllBytes()));
                        }
                    }
                }
            }
        }
        return out;
    }

    private static ClassNode header(byte[] bytes) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
        return node;
    }

    /** The first modId in META-INF/mods.toml. */
    private String readModId() {
        try (InputStream in = loader.getResourceAsStream("META-INF/mods.toml")) {
            if (in == null) throw new IllegalStateException("META-INF/mods.toml not found");
            // A regex takes the first modId only, so a file declaring several mods loads just one;
            // FML parses the TOML and loads each [[mods]] entry.
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("no modId in META-INF/mods.toml");
            return m.group(1);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
