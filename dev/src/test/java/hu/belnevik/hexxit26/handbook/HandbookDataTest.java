/*
 * Checks that broken handbook JSON stops HandbookData with a message giving the reason.
 * loadFailure reads the bundled JSON, applies one change, and constructs HandbookData again from a
 * separate class loader that serves the changed JSON; each case in brokenDataFailsWithItsReason
 * pairs one change with the message it must produce.
 */
package hu.belnevik.hexxit26.handbook;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class HandbookDataTest {
    private static final String RESOURCE = "META-INF/hexxit26-graphical-handbook.json";

    /** Loads HandbookData again in a class loader that serves the given JSON as its bundled resource. */
    private static Throwable loadFailure(Consumer<JsonObject> breakIt) {
        // The parent loader supplies the original JSON and every class outside HandbookData.
        ClassLoader parent = HandbookData.class.getClassLoader();
        JsonObject data;
        try (InputStream input = parent.getResourceAsStream(RESOURCE)) {
            data = JsonParser.parseString(new String(input.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        breakIt.accept(data);
        ClassLoader loader = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                // Only HandbookData and its nested classes, whose names start with its name, are
                // defined anew here from the parent's class files, so the fresh copy has this
                // loader as its class loader; every other class is delegated.
                if (!name.startsWith(HandbookData.class.getName())) {
                    return super.loadClass(name, resolve);
                }
                synchronized (getClassLoadingLock(name)) {
                    // Returning a class already defined here keeps a second request for the same
                    // name from defining it twice, which defineClass rejects.
                    Class<?> loaded = findLoadedClass(name);
                    if (loaded == null) {
                        try (InputStream input = parent.getResourceAsStream(name.replace('.', '/') + ".class")) {
                            byte[] bytes = input.readAllBytes();
                            loaded = defineClass(name, bytes, 0, bytes.length);
                        } catch (IOException e) {
                            throw new ClassNotFoundException(name, e);
                        }
                    }
                    return loaded;
                }
            }

            @Override
            public InputStream getResourceAsStream(String name) {
                // Only the handbook resource is replaced, served as the changed JSON in UTF-8.
                return name.equals(RESOURCE) ? new ByteArrayInputStream(data.toString().getBytes(StandardCharsets.UTF_8)) : super.getResourceAsStream(name);
            }
        };
        // The failure happens in the constructor, so reflection wraps it in
        // InvocationTargetException, and its cause carries the message.
        return assertThrows(InvocationTargetException.class,
                () -> loader.loadClass(HandbookData.class.getName()).getConstructor().newInstance()).getCause();
    }

    private static JsonObject page(JsonObject data, int index) {
        return data.getAsJsonArray("pages").get(index).getAsJsonObject();
    }

    private static JsonArray slots(JsonObject data) {
        // The slots of the first recipe, which the grid and ingredient cases change.
        return data.getAsJsonArray("recipes").get(0).getAsJsonObject().getAsJsonArray("slots");
    }

    private record Broken(String message, Consumer<JsonObject> change) {
    }

    @Test
    void brokenDataFailsWithItsReason() {
        MinecraftServer.start().join("Steve");
        // Each case breaks one thing: giving page 0 the id library duplicates an existing topic,
        // and removing slot 8 of the first recipe leaves an invalid craft grid.
        List<Broken> cases = List.of(
                new Broken("Duplicate handbook topic library", d -> page(d, 0).addProperty("id", "library")),
                new Broken("Invalid handbook hierarchy welcome", d -> page(d, 0).addProperty("parent", "wearing")),
                new Broken("Missing guide link nowhere", d -> page(d, 0).getAsJsonArray("links").get(0).getAsJsonObject().addProperty("target", "nowhere")),
                new Broken("Invalid craft grid", d -> slots(d).remove(8)),
                new Broken("Empty native ingredient: []", d -> slots(d).set(0, new JsonArray())),
                new Broken("Missing native item: minecraft:nothing", d -> slots(d).set(0, JsonParser.parseString("\"minecraft:nothing\""))),
                new Broken("Missing ingredient tag: #minecraft:nothing", d -> slots(d).set(0, JsonParser.parseString("{\"tag\": \"minecraft:nothing\"}"))),
                new Broken("Unknown handbook topic nowhere", d -> d.getAsJsonArray("recipes").get(0).getAsJsonObject().addProperty("topic", "nowhere")),
                new Broken("Incomplete grouped handbook", d -> d.getAsJsonArray("altar_pedestals").remove(0)));
        for (Broken broken : cases) {
            assertEquals(broken.message(), loadFailure(broken.change()).getMessage());
        }
    }
}
