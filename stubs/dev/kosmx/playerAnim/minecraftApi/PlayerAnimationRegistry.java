// Stand-in for PlayerAnimator's PlayerAnimationRegistry: an animation exists when
// assets/<namespace>/player_animation/<path>.json is on the class path; its "stopTick" is its length.
package dev.kosmx.playerAnim.minecraftApi;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;
import net.minecraft.resources.ResourceLocation;

public class PlayerAnimationRegistry {
	public static KeyframeAnimation getAnimation(ResourceLocation id) {
		try (InputStream in = PlayerAnimationRegistry.class.getResourceAsStream("/assets/" + id.m_135827_() + "/player_animation/" + id.m_135815_() + ".json")) {
			if (in == null)
				return null;
			// Only the first stopTick number is read, and keyframes are not parsed, unlike
			// PlayerAnimator's loader.
			Matcher m = Pattern.compile("\"stopTick\"\\s*:\\s*(\\d+)").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			return new KeyframeAnimation(id.toString(), m.find() ? Integer.parseInt(m.group(1)) : 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
