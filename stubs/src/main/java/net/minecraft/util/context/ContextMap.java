/* Stand-in for Minecraft's ContextMap: named parameters handed to display code. */
package net.minecraft.util.context;

import java.util.Map;

public record ContextMap(Map<String, Object> parameters) {
}
