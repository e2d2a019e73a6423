// Stand-in for PlayerAnimator's KeyframeAnimationPlayer: plays a keyframe animation; active until its stop tick.
package dev.kosmx.playerAnim.api.layered;

import dev.kosmx.playerAnim.core.data.KeyframeAnimation;

public class KeyframeAnimationPlayer implements IAnimation {
	private final KeyframeAnimation data;
	private final int stopTick;
	private int tick;

	public KeyframeAnimationPlayer(KeyframeAnimation data) {
		this.data = data;
		this.stopTick = data.stopTick;
	}

	public boolean isActive() {
		return tick < stopTick;
	}

	public void tick() {
		tick++;
	}

	public String toString() {
		return data.id;
	}
}
