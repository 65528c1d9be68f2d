// The example host: it plays the game's part for the mod, as Forge and Minecraft would, against the stand-in in stubs/.
package net.zalnetec.genesisballisticarmor.example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Function;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.core.io.WritingMode;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.tacz.guns.entity.BulletEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.zalnetec.genesisballisticarmor.GenesisBallisticArmor;
import net.zalnetec.genesisballisticarmor.config.GenesisBallisticArmorConfig;
import net.zalnetec.genesisballisticarmor.events.BallisticDamageEvents;
import net.zalnetec.genesisballisticarmor.events.BallisticPlateEvents;

public final class ExampleHost {
    private static final List<Class<?>> EVENT_BUS_SUBSCRIBERS =
            List.of(GenesisBallisticArmorConfig.class, BallisticDamageEvents.class, BallisticPlateEvents.class);
    /**
     * Usage text, printed both for an unknown action and for an action whose arguments are missing
     * or not numbers.
     */
    private static final String ACTIONS = "actions: wear <item> | hold <item> [count]"
            + " | hurt <damage id> <amount> [projectile] | shoot <gun id> <damage> [headshot] | use | tick [n]"
            + " | sprint on|off | move | die | logout | dimension | reload | status";

    private final String modId;
    private final FMLJavaModLoadingContext context;
    private final Path configDir;
    /**
     * Every action works on this one player in this one level, so state such as worn armor, the
     * held stack and cooldowns carries over from line to line.
     */
    private final Level level = new Level(false);
    private final Player player = new Player(level);

    private ExampleHost(String modId, FMLJavaModLoadingContext context, Path configDir) {
        this.modId = modId;
        this.context = context;
        this.configDir = configDir;
    }

    /**
     * Reads configs from a folder named config under the working directory, then runs each line of
     * standard input until end of input; an IOException from perform ends the loop.
     */
    public static void main(String[] args) throws IOException {
        ExampleHost host = start(Path.of("config"));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            host.perform(line);
        }
    }

    /** Loads the mod as Forge would, reading its common config from that folder, and prints its items and tab. */
    public static ExampleHost start(Path configDir) throws IOException {
        // The id in mods.toml must match the @Mod value before anything loads, so that the id used
        // for item lookups and config file names is the mod's own.
        String modId = readModId();
        if (!modId.equals(GenesisBallisticArmor.class.getAnnotation(Mod.class).value())) {
            throw new IllegalStateException("mods.toml names " + modId + ", but @Mod names another id");
        }
        // Marking tacz as loaded lets code that asks ModList about that mod see it as present.
        ModList.get().markLoaded(modId);
        ModList.get().markLoaded("tacz");

        // The mod bus is built first and handed to the mod's constructor through the context, so
        // the constructor can attach its registers and configs to it.
        IEventBus modBus = new EventBus();
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId, modBus);
        new GenesisBallisticArmor(context);
        // Each subscriber class goes to the bus its annotation names: MOD to the mod bus, any
        // other value to MinecraftForge.EVENT_BUS.
        for (Class<?> subscriber : EVENT_BUS_SUBSCRIBERS) {
            Mod.EventBusSubscriber.Bus bus = subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus();
            (bus == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
        }
        // Posted only after the constructor and the subscribers are registered, since the deferred
        // entries are made and put into ForgeRegistries.ITEMS by this event; item lookups before
        // it find nothing.
        modBus.post(new RegisterEvent());

        ExampleHost host = new ExampleHost(modId, context, configDir);
        // Configs load after registration, each config posting a Loading event once its file has
        // been read.
        host.loadConfigs(ModConfigEvent.Loading::new);
        host.printContent();
        return host;
    }

    public Player player() {
        return player;
    }

    private static String readModId() throws IOException {
        try (InputStream modsToml = ExampleHost.class.getResourceAsStream("/META-INF/mods.toml")) {
            if (modsToml == null) {
                throw new IOException("META-INF/mods.toml is missing");
            }
            // Parses the whole mods.toml and takes modId from the first [[mods]] entry; a file
            // with no such entry fails here rather than later.
            Config mods = TomlFormat.instance().createParser().parse(modsToml);
            List<Config> entries = mods.get("mods");
            return entries.get(0).get("modId");
        }
    }

    /**
     * For each config registered on the context: write a default file if none exists, read the
     * file into the spec, then post the event the function builds (Loading at start, Reloading on
     * reload).
     */
    private void loadConfigs(Function<ModConfig, ModConfigEvent> event) throws IOException {
        Files.createDirectories(configDir);
        for (ModConfig config : context.getConfigs()) {
            Path file = configDir.resolve(config.getFileName());
            // An existing file is never rewritten, so edits made to it are kept across runs and
            // reloads.
            if (Files.notExists(file)) {
                TomlFormat.instance().createWriter().write(config.getSpec().defaultConfig(), file, WritingMode.REPLACE);
            }
            // THROW_ERROR is fine here because the file was created just above when it was
            // missing.
            config.getSpec().setConfig(TomlFormat.instance().createParser().parse(file, FileNotFoundAction.THROW_ERROR));
            // Posted after setConfig so listeners that read config values see the file just
            // loaded.
            context.getModEventBus().post(event.apply(config));
        }
    }

    private void printContent() {
        // Armor items print their type and the two figures their material gives for that type;
        // other items print only their id.
        ForgeRegistries.ITEMS.getEntries().forEach((id, item) -> {
            if (item instanceof ArmorItem armor) {
                ArmorItem.Type type = armor.getType();
                System.out.printf("item %s: %s, defense %d, durability %d%n", id, type.name().toLowerCase(Locale.ROOT),
                        armor.getMaterial().m_7366_(type), armor.getMaterial().m_266425_(type));
            } else {
                System.out.println("item " + id);
            }
        });
        // For each tab: its title text, its icon stack and the registry ids of the items it lists.
        Registries.f_279569_.getEntries().forEach((id, tab) -> System.out.printf("tab %s: title %s, icon %s, entries %s%n",
                id, tab.getTitle().text(), describe(tab.getIcon()),
                tab.getDisplayItems().stream().map(ForgeRegistries.ITEMS::getKey).toList()));
    }

    /** Performs one game action, as typed on a line. */
    public void perform(String line) throws IOException {
        // Splitting the trimmed line on runs of whitespace turns an empty line into the single
        // word "", which falls to the default branch and prints the usage.
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "wear" -> wear(words[1]);
                // The count is optional: "hold plate" holds 1, "hold plate 5" holds 5.
                case "hold" -> hold(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1);
                // Only an exact fourth word "projectile" adds the projectile tag; hurt has no
                // direct entity, unlike shoot.
                case "hurt" -> hurt(words[1], Float.parseFloat(words[2]), null, has(words, 3, "projectile"));
                case "shoot" -> shoot(words[1], Float.parseFloat(words[2]), has(words, 3, "headshot"));
                case "use" -> use();
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "sprint" -> player.setSprinting(has(words, 1, "on"));
                // Moves one block along x, keeping y and z.
                case "move" -> player.setPosition(new BlockPos(player.m_20183_().x() + 1, player.m_20183_().y(), player.m_20183_().z()));
                // The player is marked dead before the death event is posted, so listeners see it
                // dead.
                case "die" -> {
                    player.setDead(true);
                    MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
                }
                case "logout" -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
                case "dimension" -> MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
                // Rereads every config file and posts Reloading instead of Loading.
                case "reload" -> loadConfigs(ModConfigEvent.Reloading::new);
                case "status" -> status();
                default -> System.out.println(ACTIONS);
            }
        } catch (IndexOutOfBoundsException | NumberFormatException badArguments) {
            System.out.println(ACTIONS);
        }
    }

    private void wear(String name) {
        // An unknown name gives null, and null is not an instance of ArmorItem, so it is reported
        // as not armor.
        if (item(name) instanceof ArmorItem armor) {
            // A fresh stack goes into the armor's own slot, replacing whatever was worn there.
            player.m_8061_(armor.getType().getSlot(), armor.m_7968_());
        } else {
            System.out.println(name + " is not armor");
        }
    }

    private void hold(String name, int count) {
        Item item = item(name);
        if (item == null) {
            System.out.println("unknown item " + name);
            return;
        }
        ItemStack stack = item.m_7968_();
        // The count is capped at the item's stack size, for example 99 becomes 64 when the maximum
        // is 64; it is not raised, so a count of 0 leaves a stack that reads as empty.
        stack.setCount(Math.min(count, item.getMaxStackSize()));
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
    }

    private void hurt(String damageId, float amount, Entity direct, boolean projectile) {
        // The projectile flag adds the projectile damage tag to the source; the direct entity is
        // null for plain hurts and a bullet for shots.
        DamageSource source = new DamageSource(damageId, projectile ? Set.of(DamageTypeTags.f_268524_) : Set.of(), direct, null);
        LivingHurtEvent event = new LivingHurtEvent(player, source, amount);
        MinecraftForge.EVENT_BUS.post(event);
        // Shows the amount before and after the hurt listeners, to two decimals with the root
        // locale, so a decimal point is used whatever the system locale.
        System.out.printf(Locale.ROOT, "[hurt] %s %.2f -> %.2f%n", damageId, amount, event.getAmount());
    }

    private void shoot(String gunId, float damage, boolean headshot) {
        // A gun id without a namespace is taken as tacz, so "shoot ak47 8" fires from tacz:ak47; a
        // shot always counts as a projectile under the damage id bullet.
        hurt("bullet", damage, new BulletEntity(level, id(gunId, "tacz"), damage, headshot), true);
    }

    private void use() {
        ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
        if (held.m_41619_()) {
            System.out.println("[use] nothing in hand");
            return;
        }
        Item item = held.m_41720_();
        // An item still cooling down is not used at all and the remaining ticks are printed.
        if (player.m_36335_().remaining(item) > 0) {
            System.out.println("[use] cooling down: " + player.m_36335_().remaining(item) + " ticks");
            return;
        }
        InteractionResultHolder<ItemStack> result = item.m_7203_(level, player, InteractionHand.MAIN_HAND);
        // The stack the use call returns replaces the held stack whether or not the use was
        // consumed.
        player.setItemInHand(InteractionHand.MAIN_HAND, result.value());
        if (result.consumed()) {
            // Animation and duration are taken from held, the stack as it was before the call, not
            // from the stack just put into the hand.
            System.out.printf("[use] using %s: %s for %d ticks%n", ForgeRegistries.ITEMS.getKey(item),
                    item.m_6164_(held).name().toLowerCase(Locale.ROOT), item.m_8105_(held));
        }
    }

    /**
     * Zero or a negative count does nothing; each tick runs in a fixed order: the tick counter,
     * worn items, the held item, item use, cooldowns, then the end-phase player tick event, so its
     * listeners see this tick's updates.
     */
    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            player.f_19797_++;
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack worn = player.m_6844_(slot);
                if (!worn.m_41619_()) {
                    // Worn items get the slot's ordinal as their index and false for selected, for
                    // example HEAD passes 3; the held item below passes 0 and true.
                    worn.m_41720_().m_6883_(worn, level, player, slot.ordinal(), false);
                }
            }
            ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
            if (!held.m_41619_()) {
                held.m_41720_().m_6883_(held, level, player, 0, true);
            }
            player.tickUsingItem();
            player.m_36335_().tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }

    private void status() {
        // Only head and chest are shown, then the hand with its cooldown when more than zero ticks
        // remain.
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST)) {
            System.out.println(slot.name().toLowerCase(Locale.ROOT) + ": " + describe(player.m_6844_(slot)));
        }
        ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
        // An empty hand counts as no cooldown, as its item would be null.
        int cooldown = held.m_41619_() ? 0 : player.m_36335_().remaining(held.m_41720_());
        System.out.println("hand: " + describe(held) + (cooldown > 0 ? ", cooldown " + cooldown + " ticks" : ""));
    }

    private Item item(String name) {
        // Names without a namespace are looked up under this mod's id; an unknown name gives null,
        // which hold reports and wear treats as not armor.
        return ForgeRegistries.ITEMS.getEntries().get(id(name, modId));
    }

    private static ResourceLocation id(String text, String defaultNamespace) {
        // Splits at the first colon only: "tacz:ak47" gives namespace tacz and path ak47, "plate"
        // gives the default namespace, and "a:b:c" gives namespace a and path "b:c".
        int colon = text.indexOf(':');
        return colon < 0 ? new ResourceLocation(defaultNamespace, text)
                : new ResourceLocation(text.substring(0, colon), text.substring(colon + 1));
    }

    private static boolean has(String[] words, int index, String word) {
        // Gives false when the word is absent, so optional flags may be left off without an index
        // error.
        return words.length > index && words[index].equals(word);
    }

    private static String describe(ItemStack stack) {
        if (stack.m_41619_()) {
            return "empty";
        }
        // Prints the count and the item's id, followed by the tag's text only when the stack has a
        // tag.
        return stack.getCount() + " " + ForgeRegistries.ITEMS.getKey(stack.m_41720_()) + (stack.m_41782_() ? " " + stack.m_41783_() : "");
    }
}
