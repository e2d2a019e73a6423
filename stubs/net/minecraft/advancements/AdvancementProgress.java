// Stand-in for Minecraft's AdvancementProgress: done once every criterion is granted.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.List;

public class AdvancementProgress {
	private final List<String> remaining;

	public AdvancementProgress(Advancement adv) {
		remaining = new ArrayList<>(adv.criteria);
	}

	public boolean m_8193_() {
		// Empty criteria: true here, false in Minecraft.
		return remaining.isEmpty();
	}

	public Iterable<String> m_8219_() {
		return new ArrayList<>(remaining);
	}

	// grantProgress: true if the criterion was still open.
	public boolean m_8196_(String criterion) {
		return remaining.remove(criterion);
	}
}
