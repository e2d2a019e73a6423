package net.minecraft.commands;

// Stand-in for Minecraft's CommandSource: holds only the members this mod calls.
public interface CommandSource {
	CommandSource f_80164_ = new CommandSource() {
	};
}
