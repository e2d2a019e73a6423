// Stand-in for Minecraft's PlayerAdvancements: one player's progress; completing an advancement prints it.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements {
	private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();

	public AdvancementProgress m_135996_(Advancement adv) {
		return progress.computeIfAbsent(adv, AdvancementProgress::new);
	}

	public boolean m_135988_(Advancement adv, String criterion) {
		AdvancementProgress p = m_135996_(adv);
		boolean granted = p.m_8196_(criterion);
		// Printing replaces Minecraft's rewards and chat announcement when an advancement is done.
		if (granted && p.m_8193_())
			System.out.println("[server] advancement " + adv);
		return granted;
	}
}
