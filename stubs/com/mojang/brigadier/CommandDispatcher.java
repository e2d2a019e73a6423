// Stand-in for Brigadier's CommandDispatcher: registers literal trees and runs space-separated input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	/**
	 * Returns the builder, unlike Brigadier, which returns the built LiteralCommandNode.
	 */
	public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
		root.then(command);
		return command;
	}

	// Each word must match a literal child or parse as an argument child; the last node must have a command.
	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> args = new HashMap<>();
		ArgumentBuilder<S, ?> node = root;
		// Splits on spaces only; Brigadier reads input with a StringReader, which also handles
		// quoted strings.
		for (String word : input.trim().split(" +")) {
			ArgumentBuilder<S, ?> next = null;
			CommandSyntaxException error = null;
			for (ArgumentBuilder<S, ?> child : node.children) {
				if (child instanceof LiteralArgumentBuilder<?> l && l.literal.equals(word)) {
					next = child;
					break;
				}
				if (child instanceof RequiredArgumentBuilder<?, ?> r) {
					try {
						args.put(r.name, r.type.parse(word));
						next = child;
						break;
					} catch (CommandSyntaxException e) {
						error = e;
					}
				}
			}
			if (next == null)
				throw error != null ? error : new CommandSyntaxException((node == root ? "Unknown command: " : "Incorrect argument for command: ") + word);
			node = next;
		}
		if (node.command == null)
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		return node.command.run(new CommandContext<>(source, args));
	}
}
