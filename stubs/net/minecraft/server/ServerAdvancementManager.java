// Stand-in for Minecraft's ServerAdvancementManager: an advancement exists when data/<ns>/advancements/<path>.json
// is on the class path (null otherwise); each is loaded once.
package net.minecraft.server;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

public class ServerAdvancementManager {
	private final Map<ResourceLocation, Advancement> loaded = new HashMap<>();

	public Advancement m_136041_(ResourceLocation id) {
		return loaded.computeIfAbsent(id, k -> {
			try (InputStream in = getClass().getResourceAsStream("/data/" + k.m_135827_() + "/advancements/" + k.m_135815_() + ".json")) {
				return in == null ? null : new Advancement(k, new String(in.readAllBytes(), StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		});
	}
}
