// Stand-in for Minecraft's Commands: the server's Brigadier dispatcher; `function <id>` runs a datapack function.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.resources.ResourceLocation;

public class Commands {
	private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

	public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
		return LiteralArgumentBuilder.literal(name);
	}

	public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
		return RequiredArgumentBuilder.argument(name, type);
	}

	public CommandDispatcher<CommandSourceStack> m_82094_() {
		return dispatcher;
	}

	// performPrefixedCommand: runs the command (leading '/' optional); on failure prints the error and returns 0.
	public int m_230957_(CommandSourceStack source, String command) {
		command = command.startsWith("/") ? command.substring(1) : command;
		try {
			// The stub resolves `function` here against the function manager rather than through
			// the dispatcher, as Minecraft does.
			if (command.startsWith("function ")) {
				var functions = source.m_81377_().m_129890_();
				var f = functions.m_136118_(new ResourceLocation(command.substring(9).trim()));
				if (f.isEmpty())
					throw new CommandSyntaxException("Unknown function " + command.substring(9).trim());
				return functions.m_136112_(f.get(), source);
			}
			return dispatcher.execute(command, source);
		} catch (CommandSyntaxException e) {
			// Errors go to standard output, whereas Minecraft sends them to the command source.
			System.out.println("[server] command error: " + e.getMessage());
			return 0;
		}
	}
}
