// Stand-in for PlayerAnimator's IAnimation: an animation that is ticked each client tick while active.
package dev.kosmx.playerAnim.api.layered;

public interface IAnimation {
	boolean isActive();

	default void tick() {
	}
}
