// Stand-in for Minecraft's ParticleEngine: the registered particle providers; makes (and prints) the particle for an options value.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import standin.Out;

public class ParticleEngine {
    /** Filled by Forge's RegisterParticleProvidersEvent: a ParticleProvider or a SpriteParticleRegistration per type. */
    public static final Map<ParticleType<?>, Object> PROVIDERS = new LinkedHashMap<>();
    private static final Map<ParticleType<?>, ParticleProvider<?>> BUILT = new HashMap<>();

    /** Builds a provider from the sprite set of the particle's description file. */
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }

    /**
     * createParticle: the registered provider makes the particle in the client level; it is printed
     * with its type, class and colour. Null (nothing printed) when no provider is registered.
     */
    @Nullable
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleType<?> type = options.m_6012_();
        ParticleProvider provider = BUILT.computeIfAbsent(type, t -> {
            Object p = PROVIDERS.get(t);
            return p instanceof SpriteParticleRegistration r ? r.m_107419_(spriteSet(t)) : (ParticleProvider<?>) p;
        });
        if (provider == null) return null;
        Particle particle = provider.m_6966_(options, Minecraft.m_91087_().f_91073_, x, y, z, xd, yd, zd);
        if (particle != null)
            Out.print("particle %s %s at %.2f %.2f %.2f %s", type, particle.getClass().getSimpleName(), x, y, z, particle.describe());
        return particle;
    }

    /** The sprites listed in assets/<ns>/particles/<name>.json, each checked at assets/<ns>/textures/particle/<sprite>.png. */
    private static SpriteSet spriteSet(ParticleType<?> type) {
        String[] id = (type.toString() + ":").split(":", 3);
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        String description = "assets/" + id[0] + "/particles/" + id[1] + ".json";
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        try (InputStream in = cl.getResourceAsStream(description)) {
            if (in == null) {
                Out.print("missing resource particle %s:particles/%s.json", id[0], id[1]);
            } else {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (JsonElement e : json.getAsJsonArray("textures")) {
                    String[] s = e.getAsString().split(":", 2);
                    ResourceLocation sprite = s.length == 2 ? new ResourceLocation(s[0], s[1]) : new ResourceLocation("minecraft", s[0]);
                    String[] sid = sprite.toString().split(":", 2);
                    if (cl.getResource("assets/" + sid[0] + "/textures/particle/" + sid[1] + ".png") == null)
                        Out.print("missing resource texture %s:textures/particle/%s.png", sid[0], sid[1]);
                    sprites.add(new TextureAtlasSprite(sprite));
                }
            }
        } catch (Exception e) {
            Out.print("bad resource particle %s: %s", description, e.getMessage());
        }
        if (sprites.isEmpty()) sprites.add(new TextureAtlasSprite(new ResourceLocation("minecraft", "missingno")));
        return random -> sprites.get(random.m_188503_(sprites.size()));
    }
}
