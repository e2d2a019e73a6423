/*
 * Sets six movement-feature attributes on a player at login, writing 1 where the matching
 * MovementArrowsconfigConfiguration flag is true and 0 where it is false. The Forge login hook and
 * the public one-argument overload both hand the entity to the same private worker. When
 * SHOULDCONFIGOVERRIDEATTRIBUTES is true, all six attributes are overwritten; otherwise an
 * attribute is only written while its current value reads -1, so values a player already has stay
 * in place.
 */
package dornetec.procedures;

import javax.annotation.Nullable;

import dornetec.configuration.MovementArrowsconfigConfiguration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber
public class AttributesonjoinProcedure {
	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		// event.getEntity() is the player who logged in; the event is passed along, but the worker
		// never reads it.
		execute(event, event.getEntity());
	}

	/**
	 * Entry point for callers with no event at hand; passing null is fine because the worker
	 * ignores that parameter.
	 */
	public static void execute(Entity entity) {
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		// A null entity does nothing; any other entity must be a LivingEntity, since every later
		// step casts to it without checking.
		if (entity == null)
			return;
		// Override mode forces all six toggles from the config on every login, so a config change
		// reaches players who already hold values.
		if ((MovementArrowsconfigConfiguration.SHOULDCONFIGOVERRIDEATTRIBUTES.get() == true)) {
			// Each of the six blocks follows one pattern: the flag picks 1 or 0, which m_22100_
			// writes to the attribute with the matching dornetec registry id.
			if ((MovementArrowsconfigConfiguration.ENABLEWALLHANG.get() == true)) {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enablewallhang"))).m_22100_(1);
			} else {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enablewallhang"))).m_22100_(0);
			}
			if ((MovementArrowsconfigConfiguration.ENABLESMASH.get() == true)) {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_smash"))).m_22100_(1);
			} else {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_smash"))).m_22100_(0);
			}
			if ((MovementArrowsconfigConfiguration.ENABLEWALLRUN.get() == true)) {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_wallrun"))).m_22100_(1);
			} else {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_wallrun"))).m_22100_(0);
			}
			if ((MovementArrowsconfigConfiguration.ENABLEWALLJUMP.get() == true)) {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_walljump"))).m_22100_(1);
			} else {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_walljump"))).m_22100_(0);
			}
			if ((MovementArrowsconfigConfiguration.ENABLESLIDE.get() == true)) {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_slide"))).m_22100_(1);
			} else {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_slide"))).m_22100_(0);
			}
			if ((MovementArrowsconfigConfiguration.ENABLEAIRMOVEMENT.get() == true)) {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_airmovement"))).m_22100_(1);
			} else {
				((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_airmovement"))).m_22100_(0);
			}
		} else {
			// Fill-in mode only writes when m_22135_ returns exactly -1; for example, with
			// ENABLEWALLHANG true but a stored 0, the attribute stays 0.
			if (((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enablewallhang"))).m_22135_() == -1) {
				if ((MovementArrowsconfigConfiguration.ENABLEWALLHANG.get() == true)) {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enablewallhang"))).m_22100_(1);
				} else {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enablewallhang"))).m_22100_(0);
				}
			}
			if (((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_smash"))).m_22135_() == -1) {
				if ((MovementArrowsconfigConfiguration.ENABLESMASH.get() == true)) {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_smash"))).m_22100_(1);
				} else {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_smash"))).m_22100_(0);
				}
			}
			if (((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_wallrun"))).m_22135_() == -1) {
				if ((MovementArrowsconfigConfiguration.ENABLEWALLRUN.get() == true)) {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_wallrun"))).m_22100_(1);
				} else {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_wallrun"))).m_22100_(0);
				}
			}
			if (((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_walljump"))).m_22135_() == -1) {
				if ((MovementArrowsconfigConfiguration.ENABLEWALLJUMP.get() == true)) {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_walljump"))).m_22100_(1);
				} else {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_walljump"))).m_22100_(0);
				}
			}
			if (((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_slide"))).m_22135_() == -1) {
				if ((MovementArrowsconfigConfiguration.ENABLESLIDE.get() == true)) {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_slide"))).m_22100_(1);
				} else {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_slide"))).m_22100_(0);
				}
			}
			// Each of the six checks is separate, so some attributes can be filled in while others
			// keep their earlier values.
			if (((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_airmovement"))).m_22135_() == -1) {
				if ((MovementArrowsconfigConfiguration.ENABLEAIRMOVEMENT.get() == true)) {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_airmovement"))).m_22100_(1);
				} else {
					((LivingEntity) entity).m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("dornetec:enable_airmovement"))).m_22100_(0);
				}
			}
		}
	}
}
