// Stand-in for PlayerAnimator's KeyframeAnimation: only the animation's id and length (stop tick) are kept.
package dev.kosmx.playerAnim.core.data;

public class KeyframeAnimation {
	public final String id;
	public final int stopTick;

	public KeyframeAnimation(String id, int stopTick) {
		this.id = id;
		this.stopTick = stopTick;
	}
}
