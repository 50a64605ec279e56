/*
 * Stand-in for Forge's mod loader: finds the @Mod classes whose ids a META-INF/mods.toml on the class path
 * declares, constructs them, registers their @Mod.EventBusSubscriber classes, fires registration on each mod
 * bus and collects the data-pack registries and key mappings the mods name.
 */
package net.minecraftforge.fml;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.Resource;
import io.github.classgraph.ScanResult;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.eventbus.api.bus.EventBus;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DataPackRegistryEvent;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final Pattern MOD_ID = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static final List<DataPackRegistryEvent.Registration<?>> DATA_PACK_REGISTRIES = new ArrayList<>();
    private static ScanResult scan;
    private static List<String> mods;

    private static synchronized ScanResult scan() {
        if (scan == null) {
            scan = new ClassGraph().enableAnnotationInfo().scan();
        }
        return scan;
    }

    /** Each class path resource whose path matches the pattern, as path and text, sorted by path. */
    public static List<Map.Entry<String, String>> resources(String pattern) {
        List<Map.Entry<String, String>> found = new ArrayList<>();
        for (Resource resource : scan().getResourcesMatchingPattern(Pattern.compile(pattern))) {
            try {
                found.add(Map.entry(resource.getPath(), resource.getContentAsString()));
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        found.sort(Map.Entry.comparingByKey(Comparator.naturalOrder()));
        return found;
    }

    /** Loads the mods once per process and returns their ids in load order. */
    public static synchronized List<String> load() {
        if (mods != null) {
            return mods;
        }
        for (Class<?> vanilla : List.of(Blocks.class, Items.class, DataComponents.class, MobEffects.class, EntityType.class)) {
            initialize(vanilla);
        }
        Set<String> declared = new HashSet<>();
        for (var toml : resources("META-INF/mods\\.toml")) {
            Matcher matcher = MOD_ID.matcher(toml.getValue());
            while (matcher.find()) {
                declared.add(matcher.group(1));
            }
        }
        Map<String, BusGroup> buses = new LinkedHashMap<>();
        // Mods are constructed in class-scan order; Forge orders them by their declared
        // dependencies.
        for (ClassInfo info : scan().getClassesWithAnnotation(Mod.class)) {
            Class<?> type = info.loadClass();
            String id = type.getAnnotation(Mod.class).value();
            if (declared.contains(id)) {
                buses.put(id, new BusGroup());
                construct(type, buses.get(id));
            }
        }
        for (ClassInfo info : scan().getClassesWithAnnotation(Mod.EventBusSubscriber.class)) {
            Class<?> type = info.loadClass();
            // The subscriber's Dist list is never checked, so client-only subscribers are added on
            // any side; Forge skips those whose sides exclude the running one.
            if (buses.containsKey(type.getAnnotation(Mod.EventBusSubscriber.class).modid())) {
                subscribe(type);
            }
        }
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            buses.values().forEach(bus -> RegisterEvent.getBus(bus).post(new RegisterEvent(registry)));
        }
        for (BusGroup bus : buses.values()) {
            var event = new DataPackRegistryEvent.NewRegistry();
            DataPackRegistryEvent.NewRegistry.getBus(bus).post(event);
            DATA_PACK_REGISTRIES.addAll(event.getRegistrations());
        }
        var keys = new RegisterKeyMappingsEvent();
        RegisterKeyMappingsEvent.BUS.post(keys);
        Minecraft.getInstance().options.keyMappings.addAll(keys.getMappings());
        mods = List.copyOf(buses.keySet());
        return mods;
    }

    public static List<DataPackRegistryEvent.Registration<?>> dataPackRegistries() {
        return DATA_PACK_REGISTRIES;
    }

    /** The classes annotated so, loaded, for hosts that find plug-ins the same way. */
    public static List<Class<?>> annotated(Class<? extends java.lang.annotation.Annotation> annotation) {
        return scan().getClassesWithAnnotation(annotation).loadClasses();
    }

    private static void initialize(Class<?> type) {
        try {
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void construct(Class<?> type, BusGroup bus) {
        try {
            try {
                type.getConstructor(FMLJavaModLoadingContext.class).newInstance(new FMLJavaModLoadingContext(bus));
            } catch (NoSuchMethodException e) {
                type.getConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to construct mod " + type.getName(), unwrap(e));
        }
    }

    /** Adds each static @SubscribeEvent method as a listener on the BUS of its event type. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static void subscribe(Class<?> type) {
        for (Method method : type.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class)) {
                continue;
            }
            try {
                EventBus bus = (EventBus) method.getParameterTypes()[0].getField("BUS").get(null);
                bus.addListener(event -> {
                    try {
                        method.invoke(null, event);
                    } catch (ReflectiveOperationException e) {
                        if (unwrap(e) instanceof RuntimeException runtime) {
                            throw runtime;
                        }
                        throw new IllegalStateException(unwrap(e));
                    }
                });
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No event bus for " + method, e);
            }
        }
    }

    private static Throwable unwrap(ReflectiveOperationException e) {
        return e instanceof InvocationTargetException target ? target.getCause() : e;
    }

    private ModLoader() {
    }
}
