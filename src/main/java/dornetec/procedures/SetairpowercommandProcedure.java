/*
 * Command handler that overwrites JumpCountX with the command's "number" double argument and syncs
 * it. An entity without the capability is left unchanged.
 */
package dornetec.procedures;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;

import dornetec.network.MovementArrowsModVariables;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;

public class SetairpowercommandProcedure {
	public static void execute(CommandContext<CommandSourceStack> arguments, Entity entity) {
		if (entity == null)
			return;
		// The value is not clamped, so negative or very large numbers are stored as given.
		double _setval = (DoubleArgumentType.getDouble(arguments, "number"));
		entity.getCapability(MovementArrowsModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
			capability.JumpCountX = _setval;
			capability.syncPlayerVariables(entity);
		});
	}
}
