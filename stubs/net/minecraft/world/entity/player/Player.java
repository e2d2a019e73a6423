// Stand-in for Minecraft's Player: holds only the members this mod calls, plus the inventory (slots 0-8 hotbar,
// 40 offhand; answered as Forge's ITEM_HANDLER capability) and the pose-dependent box: standing 0.6 x 1.8 (eyes 1.62),
// crouching 1.5 (1.27), swimming / spin attack 0.6 (0.4). After each tick the pose becomes crouching or standing
// (from the shift key) if that box fits, like the real game. Both stand-in players are "Dev".
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.Arrays;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

public abstract class Player extends LivingEntity {
	private static final GameProfile PROFILE = new GameProfile(UUID.nameUUIDFromBytes("Dev".getBytes()), "Dev");
	public final ItemStack[] inventory = new ItemStack[41];
	private final Abilities abilities = new Abilities();

	protected Player(Level level) {
		super(EntityType.f_20532_, level);
		Arrays.fill(inventory, ItemStack.f_41583_);
	}

	public void tick() {
		super.tick();
		Pose old = pose;
		pose = shiftKeyDown ? Pose.CROUCHING : Pose.STANDING;
		AABB b = m_20191_();
		for (int bx = (int) Math.floor(b.f_82288_ + 1e-7); bx < b.f_82291_ - 1e-7; bx++)
			for (int by = (int) Math.floor(b.f_82289_ + 1e-7); by < b.f_82292_ - 1e-7; by++)
				for (int bz = (int) Math.floor(b.f_82290_ + 1e-7); bz < b.f_82293_ - 1e-7; bz++)
					if (level.m_8055_(new BlockPos(bx, by, bz)).m_60815_())
						pose = old;
	}

	public float m_20206_() {
		return pose == Pose.CROUCHING ? 1.5f : pose == Pose.STANDING ? 1.8f : 0.6f;
	}

	public float m_20192_() {
		return pose == Pose.CROUCHING ? 1.27f : pose == Pose.STANDING ? 1.62f : 0.4f;
	}

	public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
		if (cap == ForgeCapabilities.ITEM_HANDLER)
			return LazyOptional.of(() -> (IItemHandler) slot -> inventory[slot]).cast();
		return super.getCapability(cap, side);
	}

	public ItemStack m_21206_() {
		return inventory[40];
	}

	public Abilities m_150110_() {
		return abilities;
	}

	public GameProfile m_36316_() {
		return PROFILE;
	}

	// displayClientMessage: the message shows on the client.
	public void m_5661_(Component message, boolean actionBar) {
		System.out.println("[client] chat " + message.getString());
	}

	public String toString() {
		return PROFILE.getName();
	}
}
