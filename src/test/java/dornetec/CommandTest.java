/*
 * Runs /setairpower through the server's command dispatcher as the player. Checks that the air
 * power (JumpCountX) lands on both the server and client copies, and that bad arguments leave it
 * unchanged.
 */
package dornetec;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec2;

class CommandTest extends GameTest {
	/** Runs a chat command as the player, as the console does for a line starting with '/'. */
	private void command(String line) {
		// Permission level 4 is the highest operator level, so the command is never refused for
		// lack of rights.
		mc.server.m_129892_().m_230957_(new CommandSourceStack(CommandSource.f_80164_, mc.serverPlayer.m_20182_(), Vec2.f_82462_, mc.server.m_129783_(), 4, "Dev",
				Component.m_237113_("Dev"), mc.server, mc.serverPlayer), line);
	}

	@Test
	void setairpowerSetsTheAirPowerOnServerAndClient() {
		command("/setairpower 7");
		assertEquals(7, vars(mc.serverPlayer).JumpCountX);
		assertEquals(7, vars(mc.f_91074_).JumpCountX);
	}

	@Test
	void aMissingOrNonNumericNumberGivesAnErrorAndChangesNothing() {
		command("/setairpower 7");
		command("/setairpower");
		command("/setairpower abc");
		// split with limit -1 keeps trailing empty pieces, so pieces minus one counts the error
		// lines: one each for the missing and the non-numeric argument.
		assertEquals(2, output().split("\\[server\\] command error", -1).length - 1, output());
		assertEquals(7, vars(mc.serverPlayer).JumpCountX);
		assertEquals(7, vars(mc.f_91074_).JumpCountX);
	}
}
