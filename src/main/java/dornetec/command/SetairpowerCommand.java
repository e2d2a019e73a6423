/*
 * Registers the setairpower command with one double argument named number. Running it passes the
 * command context and a value taken from the command source to SetairpowercommandProcedure.
 */
package dornetec.command;

import com.mojang.brigadier.arguments.DoubleArgumentType;

import dornetec.procedures.SetairpowercommandProcedure;

import net.minecraft.commands.Commands;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * /setairpower <number> sets the air power (JumpCountX) of the entity that runs it.
 */
@Mod.EventBusSubscriber
public class SetairpowerCommand {
	@SubscribeEvent
	public static void registerCommand(RegisterCommandsEvent event) {
		event.getDispatcher().register(Commands.m_82127_("setairpower").then(Commands.m_82129_("number", DoubleArgumentType.doubleArg()).executes(arguments -> {
			// Only the form with a number executes, so a bare setairpower fails to parse. The
			// command result is 0 whatever the procedure does.
			SetairpowercommandProcedure.execute(arguments, arguments.getSource().m_81373_());
			return 0;
		})));
	}
}
