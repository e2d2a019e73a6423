// Stand-in for Minecraft's ServerFunctionManager: a function exists when data/<ns>/functions/<path>.mcfunction
// is on the class path; running one prints it.
package net.minecraft.server;

import java.util.Optional;
import net.minecraft.commands.CommandFunction;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;

public class ServerFunctionManager {
	public Optional<CommandFunction> m_136118_(ResourceLocation id) {
		return getClass().getResource("/data/" + id.m_135827_() + "/functions/" + id.m_135815_() + ".mcfunction") == null ? Optional.empty() : Optional.of(new CommandFunction(id));
	}

	/**
	 * Runs no commands here, while Minecraft's runs the function's commands.
	 */
	public int m_136112_(CommandFunction function, CommandSourceStack source) {
		System.out.println("[server] function " + function.m_77981_());
		return 1;
	}
}
