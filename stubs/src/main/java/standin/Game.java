// Stand-in for the Minecraft game with Forge: loads the mod, runs one integrated flat world with one player, and reads console commands.
package standin;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.api.spells.NoneSpell;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;
import top.theillusivec4.curios.api.CuriosApi;

public class Game {
    public final Fml fml = new Fml();
    public final ServerLevel level;
    public final ServerPlayer player;
    private boolean quit;

    /** Loads the mod and makes the world: flat level, player #0 at 0.5 64 0.5 facing +z. */
    private Game(String... callerMods) throws Exception {
        fml.load(callerMods);
        level = new ServerLevel();
        player = new ServerPlayer(level);
        player.m_7678_(0.5, 64, 0.5, 0, 0);
        level.m_7967_(player);
        Minecraft.m_91087_().f_91073_ = new ClientLevel(level);
        Minecraft.m_91087_().f_91074_ = player;
    }

    /** Console: runs the game in the mod class loader, then executes standard input line by line. */
    public static void main(String[] args) throws Exception {
        if (!(Game.class.getClassLoader() instanceof ModClassLoader)) {
            ModClassLoader loader = new ModClassLoader(Game.class.getClassLoader());
            Thread.currentThread().setContextClassLoader(loader);
            Class.forName(Game.class.getName(), true, loader).getMethod("main", String[].class).invoke(null, (Object) args);
            return;
        }
        Game game = new Game();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (!game.quit && (line = in.readLine()) != null) game.execute(line);
    }

    /** For tests (inside the mod class loader): loads the game, then the named caller mods; the load output is in {@link #startOutput}. */
    public static Game start(String... callerMods) throws Exception {
        StringBuilder out = new StringBuilder();
        Consumer<String> old = Out.sink;
        Out.sink = s -> out.append(s).append('\n');
        try {
            Game game = new Game(callerMods);
            game.startOutput = out.toString();
            return game;
        } finally {
            Out.sink = old;
        }
    }

    public String startOutput = "";

    /** Executes the command lines and returns what they printed. */
    public String run(String commands) {
        StringBuilder out = new StringBuilder();
        Consumer<String> old = Out.sink;
        Out.sink = s -> out.append(s).append('\n');
        try {
            for (String line : commands.split("\n")) if (!quit) execute(line);
        } finally {
            Out.sink = old;
        }
        return out.toString();
    }

    /** One command; errors print "error: ..." and the game goes on. */
    public void execute(String line) {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty() || a[0].startsWith("#")) return;
        Out.print("> %s", line.trim());
        try {
            command(a);
        } catch (NumberFormatException e) {
            Out.print("error: bad number (%s)", e.getMessage());
        } catch (IllegalArgumentException | IllegalStateException e) {
            Out.print("error: %s", e.getMessage());
        } catch (RuntimeException | LinkageError e) {
            Out.print("error: %s", e);
            e.printStackTrace();
        }
    }

    private void command(String[] a) {
        switch (a[0]) {
            case "summon" -> summon(lookup(ForgeRegistries.ENTITY_TYPES, arg(a, 1), "entity type"), dbl(a, 2), dbl(a, 3), dbl(a, 4));
            case "tp" -> {
                player.m_7678_(dbl(a, 1), dbl(a, 2), dbl(a, 3), a.length > 4 ? (float) dbl(a, 4) : player.m_146908_(), a.length > 5 ? (float) dbl(a, 5) : player.m_146909_());
                player.m_5616_(player.m_146908_()); // the head follows the look, as the tp command sets it
                Out.print("tp #0 to %.2f %.2f %.2f yaw %.1f pitch %.1f", player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
            }
            case "cast" -> {
                AbstractSpell spell = spell(arg(a, 1));
                if (integer(a, 2) < 1) throw new IllegalArgumentException("spell level must be at least 1");
                if (a.length > 3) { // cast <spell> <level> <mob #>: a casting mob casts it through its own cast flow
                    if (!(entity(a[3]) instanceof AbstractSpellCastingMob mob)) throw new IllegalArgumentException("#" + a[3] + " cannot cast");
                    mob.initiateCastSpell(spell, integer(a, 2));
                    Out.print("cast %s level %d by #%d", spell.getSpellId(), integer(a, 2), mob.m_19879_());
                    return;
                }
                boolean started = spell.attemptInitiateCast(player.m_21205_(), integer(a, 2), level, player, CastSource.SPELLBOOK, true, "mainhand");
                Out.print("cast %s level %d: %s", spell.getSpellId(), integer(a, 2), started ? "started" : "refused");
            }
            case "tick" -> {
                int n = integer(a, 1);
                for (int i = 0; i < n; i++) level.tick();
                Out.print("ticked %d (game time %d)", n, level.m_46467_());
            }
            case "item" -> item(arg(a, 1), arg(a, 2), a.length > 3 ? integer(a, 3) : 1);
            case "use" -> {
                InteractionResultHolder<ItemStack> r = player.m_21205_().m_41682_(level, player, InteractionHand.MAIN_HAND);
                Out.print("use %s -> %s", stack(player.m_21205_()), r.m_19089_());
            }
            case "attack" -> {
                Entity target = entity(arg(a, 1));
                Out.print("attack #%d", target.m_19879_());
                if (a.length < 3) player.m_5706_(target);
                else if (entity(a[2]) instanceof LivingEntity attacker) attacker.m_7327_(target); // attack <target #> <attacker #>: its melee hit
                else throw new IllegalArgumentException("#" + a[2] + " cannot attack");
            }
            case "time" -> {
                // Vanilla /time set also takes day, noon, night, midnight and values with a d, s
                // or t unit. Here only a plain tick count parses, and anything else raises
                // NumberFormatException.
                if (!arg(a, 1).equals("set")) throw new IllegalArgumentException("time set <ticks>");
                level.m_8615_(Long.parseLong(arg(a, 2)));
                Out.print("time set %d", level.m_46468_());
            }
            case "spawn" -> {
                EntityType<?> type = lookup(ForgeRegistries.ENTITY_TYPES, arg(a, 1), "entity type");
                MobSpawnType reason = a.length > 5 ? MobSpawnType.valueOf(a[5].toUpperCase(Locale.ROOT)) : MobSpawnType.NATURAL;
                BlockPos pos = BlockPos.m_274561_(dbl(a, 2), dbl(a, 3), dbl(a, 4));
                boolean ok = SpawnPlacements.m_217074_(type, level, reason, pos, level.m_213780_());
                Out.print("spawn rule %s at %d %d %d (%s): %s", a[1], pos.m_123341_(), pos.m_123342_(), pos.m_123343_(), reason.name().toLowerCase(Locale.ROOT), ok ? "allowed" : "refused");
                if (ok) spawn(type, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, reason);
            }
            case "interact" -> {
                Entity target = entity(arg(a, 1));
                InteractionResult r = player.m_36157_(target, InteractionHand.MAIN_HAND);
                Out.print("interact #%d -> %s", target.m_19879_(), r);
            }
            case "sneak" -> {
                if (!arg(a, 1).equals("on") && !a[1].equals("off")) throw new IllegalArgumentException("sneak on|off");
                player.m_20260_(a[1].equals("on"));
                Out.print("sneak %s", a[1]);
            }
            case "sprint" -> {
                if (!arg(a, 1).equals("on") && !a[1].equals("off")) throw new IllegalArgumentException("sprint on|off");
                player.m_6858_(a[1].equals("on"));
                Out.print("sprint %s", a[1]);
            }
            case "walk" -> {
                player.f_20902_ = (float) Math.max(-1, Math.min(1, dbl(a, 1)));
                Out.print("walk #0 forward %.2f", player.f_20902_);
            }
            case "attribute" -> {
                if (!(entity(arg(a, 1)) instanceof LivingEntity living)) throw new IllegalArgumentException("#" + a[1] + " is not a living entity");
                Attribute attr = lookup(ForgeRegistries.ATTRIBUTES, arg(a, 2), "attribute");
                if (living.m_21051_(attr) == null) throw new IllegalArgumentException("#" + a[1] + " has no attribute " + a[2]);
                living.m_21051_(attr).m_22100_(dbl(a, 3));
                Out.print("attribute #%d %s base %.3f value %.3f", living.m_19879_(), a[2], living.m_21172_(attr), living.m_21133_(attr));
            }
            case "xp" -> {
                player.m_6756_(integer(a, 1));
                Out.print("xp #0: level %d, total %d", player.f_36078_, player.f_36079_);
            }
            case "effect" -> {
                if (!(entity(arg(a, 1)) instanceof LivingEntity living)) throw new IllegalArgumentException("#" + a[1] + " is not a living entity");
                MobEffect effect = lookup(ForgeRegistries.MOB_EFFECTS, arg(a, 2), "effect");
                // Vanilla /effect give has defaults for the seconds and the amplifier. Here both
                // are required, and the seconds become ticks at 20 per second, so 5 gives 100
                // ticks.
                living.m_7292_(new MobEffectInstance(effect, integer(a, 3) * 20, integer(a, 4)));
            }
            case "list" -> level.m_8583_().forEach(this::describe);
            case "data" -> data(entity(arg(a, 1)));
            case "info" -> {
                AbstractSpell spell = spell(arg(a, 1));
                int lvl = integer(a, 2);
                Out.print("info %s level %d: school %s, power %.2f, mana %d, cast time %d, cooldown %d ticks:", spell.getSpellId(), lvl, spell.getSchoolType().getId(),
                        spell.getSpellPower(lvl, player), spell.getManaCost(lvl), spell.getEffectiveCastTime(lvl, player), spell.getSpellCooldown());
                for (MutableComponent c : spell.getUniqueInfo(lvl, player)) Out.print("  %s", c.getString());
            }
            case "tooltip" -> {
                ItemStack held = a.length > 1 ? new ItemStack(lookup(ForgeRegistries.ITEMS, a[1], "item")) : player.m_21205_(); // no id: the held stack
                List<Component> tip = held.m_41651_(player, TooltipFlag.f_256752_);
                CuriosApi.appendTooltip(held, tip); // Curios' tooltip handler: slot lines and worn modifiers
                for (Component c : tip) Out.print("  %s", c.getString());
            }
            case "jei" -> {
                Item item = lookup(ForgeRegistries.ITEMS, arg(a, 1), "item");
                List<Component> lines = fml.jei.info.get(item);
                if (lines == null) Out.print("jei %s: no information page", a[1]);
                else for (Component c : lines) Out.print("jei %s: %s", a[1], c.getString());
            }
            case "trades" -> {
                if (!(entity(arg(a, 1)) instanceof Merchant merchant)) throw new IllegalArgumentException("#" + a[1] + " does not trade");
                int i = 0;
                for (MerchantOffer o : merchant.m_6616_()) {
                    CompoundTag tag = o.m_45368_().m_41783_(); // a scroll's spell
                    Out.print("trade %d: %s + %s -> %s%s (%d/%d uses)", i++, stack(o.m_45352_()), stack(o.m_45364_()), stack(o.m_45368_()), tag == null ? "" : " " + tag, o.m_45371_(), o.m_45373_());
                }
                if (i == 0) Out.print("trades #%s: none", a[1]);
            }
            case "trade" -> trade(arg(a, 1));
            case "tab" -> {
                CreativeModeTab tab = lookup(ForgeRegistry.of(Registries.f_279569_), arg(a, 1), "creative tab");
                Out.print("tab %s \"%s\" icon %s:", a[1], tab.m_40786_().getString(), stack(tab.m_40787_()));
                for (ItemStack s : tab.m_261235_()) Out.print("  %s", stack(s));
            }
            case "loot" -> {
                ResourceLocation id = id(arg(a, 1));
                LootTable table = LootTable.load(id);
                if (table == null) throw new IllegalArgumentException("unknown loot table " + id);
                LootContext context = new LootContext(id, level.m_213780_());
                List<ItemStack> items = table.getRandomItems(context);
                for (ItemStack s : items) Out.print("loot %s: %s", id, stack(s));
                if (items.isEmpty()) Out.print("loot %s: nothing", id);
            }
            case "template" -> template(a);
            case "render" -> {
                Minecraft.m_91087_().f_91073_.tick();
                level.m_8583_().forEach(EntityRenderDispatcher::render);
            }
            case "fov" -> Out.print("fov #0: modifier %.3f at movement speed %.3f", AbstractClientPlayer.computeFov(player), player.m_21133_(Attributes.f_22279_));
            case "reload" -> reload();
            case "quit" -> {
                quit = true;
                Out.print("bye");
            }
            default -> throw new IllegalArgumentException("unknown command " + a[0]);
        }
    }

    private void summon(EntityType<?> type, double x, double y, double z) {
        spawn(type, x, y, z, MobSpawnType.COMMAND);
    }

    private void spawn(EntityType<?> type, double x, double y, double z, MobSpawnType reason) {
        Entity e = type.m_20615_(level);
        if (e == null) throw new IllegalArgumentException("cannot summon " + ForgeRegistries.ENTITY_TYPES.getKey(type));
        e.m_7678_(x, y, z, 0, 0);
        if (e instanceof Mob mob) mob.m_6518_(level, level.m_6436_(e.m_20183_()), reason, null, null);
        level.m_7967_(e);
    }

    /** item <slot> <item id|air> [count]: an equipment slot or a curio slot. */
    private void item(String slot, String id, int count) {
        ItemStack stack = id.equals("air") || id.equals("minecraft:air") ? ItemStack.f_41583_ : new ItemStack(lookup(ForgeRegistries.ITEMS, id, "item"), count);
        EquipmentSlot equipment = switch (slot) {
            case "mainhand" -> EquipmentSlot.MAINHAND;
            case "offhand" -> EquipmentSlot.OFFHAND;
            case "head" -> EquipmentSlot.HEAD;
            case "chest" -> EquipmentSlot.CHEST;
            case "legs" -> EquipmentSlot.LEGS;
            case "feet" -> EquipmentSlot.FEET;
            default -> null;
        };
        if (equipment != null) player.m_8061_(equipment, stack);
        else if (!CuriosApi.isSlot(player, slot)) throw new IllegalArgumentException("unknown slot " + slot);
        else if (!CuriosApi.equip(player, slot, stack)) throw new IllegalArgumentException(id + " cannot go in the " + slot + " slot");
        Out.print("item #0 %s: %s", slot, stack(stack));
    }

    /**
     * trade <offer #>|close: what the merchant menu does, with the main hand and the off hand as its two payment slots:
     * the result slot shows the offer (notifyTradeUpdated), taking it pays the costs and calls notifyTrade; closing the
     * menu clears the merchant's trading player.
     */
    private void trade(String which) {
        Merchant merchant = (Merchant) level.m_8583_().stream().filter(e -> e instanceof Merchant m && m.m_7962_() == player).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no trading screen is open"));
        if (which.equals("close")) {
            merchant.m_7189_(null);
            Out.print("trade close: #%d", ((Entity) merchant).m_19879_());
            return;
        }
        MerchantOffers offers = merchant.m_6616_();
        int i = Integer.parseInt(which);
        if (i < 0 || i >= offers.size()) throw new IllegalArgumentException("no offer " + i);
        MerchantOffer offer = offers.get(i);
        if (offer.m_45371_() >= offer.m_45373_()) throw new IllegalArgumentException("offer " + i + " is used up");
        if (!pays(player.m_21205_(), offer.m_45352_()) || !pays(player.m_21206_(), offer.m_45364_())) throw new IllegalArgumentException("the hands do not pay for offer " + i);
        merchant.m_7713_(offer.m_45368_().m_41777_());
        player.m_21205_().m_41774_(offer.m_45352_().m_41613_());
        player.m_21206_().m_41774_(offer.m_45364_().m_41613_());
        ItemStack result = offer.m_45368_().m_41777_();
        if (player.m_21205_().m_41619_()) player.m_8061_(EquipmentSlot.MAINHAND, result); // else it goes to the inventory
        Out.print("trade %d: #0 gets %s%s", i, stack(result), player.m_21205_() == result ? " in the main hand" : "");
        merchant.m_6996_(offer);
    }

    /** A payment slot pays a cost when it holds the cost's item, at least as many; an empty cost needs nothing. */
    private static boolean pays(ItemStack slot, ItemStack cost) {
        // Vanilla's MerchantOffer match is stricter: a cost that carries NBT needs that tag on the
        // payment, and an empty cost is met only by an empty slot. This test checks just the item
        // and the count, so extra tags pass and an empty cost accepts a filled hand.
        return cost.m_41619_() || slot.m_150930_(cost.m_41720_()) && slot.m_41613_() >= cost.m_41613_();
    }

    /** template <x> <y> <z> <processor type id|-> <dx>,<dy>,<dz>=<block id>...: places the given blocks as a structure template through the processor. */
    private void template(String[] a) {
        BlockPos at = BlockPos.m_274561_(dbl(a, 1), dbl(a, 2), dbl(a, 3));
        StructurePlaceSettings settings = new StructurePlaceSettings();
        if (!arg(a, 4).equals("-")) {
            StructureProcessorType<?> type = lookup(ForgeRegistry.of(Registries.f_256983_), a[4], "structure processor type");
            settings.m_74383_(type.m_74641_().parse(JsonOps.INSTANCE, new JsonObject()).getOrThrow(false, e -> {}));
        }
        StructureTemplate template = new StructureTemplate();
        for (int i = 5; i < a.length; i++) {
            String[] b = a[i].split("[,=]");
            if (b.length != 4) throw new IllegalArgumentException("template block " + a[i] + " is not dx,dy,dz=block");
            BlockState state = lookup(ForgeRegistries.BLOCKS, b[3], "block").m_49966_();
            template.blocks.add(new StructureTemplate.StructureBlockInfo(new BlockPos(Integer.parseInt(b[0]), Integer.parseInt(b[1]), Integer.parseInt(b[2])), state, null));
        }
        template.m_230328_(level, at, at, settings, level.m_213780_(), 2);
        Out.print("template at %d %d %d: %d blocks", at.m_123341_(), at.m_123342_(), at.m_123343_(), template.blocks.size());
    }

    private void describe(Entity e) {
        StringBuilder s = new StringBuilder(String.format(Locale.ROOT, "#%d %s at %.2f %.2f %.2f", e.m_19879_(), EntityType.m_20613_(e.m_6095_()), e.m_20185_(), e.m_20186_(), e.m_20189_()));
        if (e instanceof LivingEntity l) {
            s.append(String.format(Locale.ROOT, " health %.2f/%.2f", l.m_21223_(), l.m_21233_()));
            for (MobEffectInstance i : l.m_21220_()) {
                s.append(String.format(Locale.ROOT, " [%s amp %d %d ticks]", ForgeRegistries.MOB_EFFECTS.getKey(i.m_19544_()), i.m_19564_(), i.m_19557_()));
            }
        }
        if (e.m_20202_() != null) s.append(" riding #").append(e.m_20202_().m_19879_());
        Out.print("%s", s);
    }

    private void data(Entity e) {
        describe(e);
        if (e instanceof LivingEntity l) {
            for (Attribute attr : ForgeRegistries.ATTRIBUTES.getValues()) {
                if (l.m_21204_().m_22171_(attr)) Out.print("  attribute %s base %.3f value %.3f", ForgeRegistries.ATTRIBUTES.getKey(attr), l.m_21172_(attr), l.m_21133_(attr));
            }
        }
        Out.print("  nbt %s", e.m_20240_(new CompoundTag()));
    }

    /** Saves every entity to NBT and loads it into a fresh entity (players are loaded back in place), keeping riders on their vehicles. */
    private void reload() {
        Map<Entity, Entity> fresh = new IdentityHashMap<>();
        List<Entity> all = new ArrayList<>(level.m_8583_());
        all.sort((x, y) -> Boolean.compare(x.m_20159_(), y.m_20159_())); // vehicles before riders
        for (Entity e : all) {
            CompoundTag tag = e.m_20240_(new CompoundTag());
            if (e == player) {
                player.m_20258_(tag);
                fresh.put(e, e);
                continue;
            }
            Entity vehicle = e.m_20202_();
            Entity copy = e.m_6095_().m_20615_(level);
            if (copy == null) throw new IllegalStateException("cannot recreate " + e);
            copy.m_20258_(tag);
            e.m_142687_(Entity.RemovalReason.UNLOADED_TO_CHUNK);
            if (!level.m_7967_(copy)) Out.print("reload: %s was not added back (removed while loading)", EntityType.m_20613_(copy.m_6095_()));
            if (vehicle != null && fresh.containsKey(vehicle)) copy.m_7998_(fresh.get(vehicle), true);
            fresh.put(e, copy);
        }
        Out.print("reload: %d entities saved and loaded", all.size());
    }

    private static String stack(ItemStack s) {
        return s.m_41619_() ? "-" : s.m_41613_() + " " + ForgeRegistries.ITEMS.getKey(s.m_41720_());
    }

    private AbstractSpell spell(String id) {
        AbstractSpell spell = SpellRegistry.getSpell(id(id));
        if (spell == null || spell instanceof NoneSpell) throw new IllegalArgumentException("unknown spell " + id);
        return spell;
    }

    private Entity entity(String ref) {
        Entity e = level.m_6815_(Integer.parseInt(ref.startsWith("#") ? ref.substring(1) : ref));
        if (e == null) throw new IllegalArgumentException("no entity " + ref);
        return e;
    }

    private static <T> T lookup(IForgeRegistry<T> registry, String id, String what) {
        T value = registry.getValue(id(id));
        if (value == null) throw new IllegalArgumentException("unknown " + what + " " + id);
        return value;
    }

    private static ResourceLocation id(String id) {
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        if (rl == null) throw new IllegalArgumentException("bad id " + id);
        return rl;
    }

    private static String arg(String[] a, int i) {
        if (i >= a.length) throw new IllegalArgumentException("missing argument " + i + " of " + a[0]);
        return a[i];
    }

    private static double dbl(String[] a, int i) { return Double.parseDouble(arg(a, i)); }
    private static int integer(String[] a, int i) { return Integer.parseInt(arg(a, i)); }
}
