/* Stand-in for Minecraft's registry: ids mapped to values both ways, with tags; a default id answers misses where set. */
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public final class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Identifier defaultId;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key, Identifier defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    /**
     * This stub accepts registration at any time, while Minecraft freezes its registries after
     * loading and then throws on register.
     */
    public static <T, V extends T> V register(Registry<T> registry, Identifier id, V value) {
        if (registry.byId.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + registry.key.location());
        }
        registry.byValue.put(value, id);
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public T getValue(Identifier id) {
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    public boolean containsKey(Identifier id) {
        return byId.containsKey(id);
    }

    public Identifier getKey(T value) {
        Identifier id = byValue.get(value);
        return id != null || defaultId == null ? id : defaultId;
    }

    public Set<Identifier> keySet() {
        return byId.keySet();
    }

    public Optional<HolderSet.Named<T>> get(TagKey<T> tag) {
        return Optional.ofNullable(tags.get(tag));
    }

    /** Binds a tag to the values of the given ids; ids that are not registered are skipped. */
    public void bindTag(TagKey<T> tag, List<Identifier> ids) {
        List<Holder<T>> values = new ArrayList<>();
        for (Identifier id : ids) {
            if (byId.containsKey(id)) {
                values.add(Holder.direct(byId.get(id)));
            }
        }
        tags.put(tag, new HolderSet.Named<>(values));
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}
