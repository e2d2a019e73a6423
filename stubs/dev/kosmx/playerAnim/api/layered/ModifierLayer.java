// Stand-in for PlayerAnimator's ModifierLayer: a player's animation slot; setting an animation prints it.
package dev.kosmx.playerAnim.api.layered;

public class ModifierLayer<T extends IAnimation> implements IAnimation {
	/** Stand-in addition: the name of the player this layer belongs to, for the printout. */
	public String owner = "?";
	private T animation;

	public void setAnimation(T animation) {
		this.animation = animation;
		// Prints here; PlayerAnimator's own does not.
		System.out.println("[client] animation " + animation + " on " + owner);
	}

	public boolean isActive() {
		return animation != null && animation.isActive();
	}

	public void tick() {
		if (animation != null)
			animation.tick();
	}
}
