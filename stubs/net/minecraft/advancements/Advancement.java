// Stand-in for Minecraft's Advancement: its id and the criterion names of its JSON.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class Advancement {
	private final ResourceLocation id;
	final List<String> criteria = new ArrayList<>();

	// json: the text of data/<ns>/advancements/<path>.json; the criteria are the keys of its "criteria" object.
	public Advancement(ResourceLocation id, String json) {
		this.id = id;
		int depth = 0, i = json.indexOf('{', json.indexOf("\"criteria\"")) + 1;
		for (; depth >= 0 && i < json.length(); i++) {
			char c = json.charAt(i);
			if (c == '{' || c == '[')
				depth++;
			else if (c == '}' || c == ']')
				depth--;
			else if (c == '"') {
				int end = json.indexOf('"', i + 1);
				if (depth == 0 && json.substring(end + 1).stripLeading().startsWith(":"))
					criteria.add(json.substring(i + 1, end));
				i = end;
			}
		}
	}

	public String toString() {
		return id.toString();
	}
}
