// Stand-in for Minecraft's net.minecraft.client.player.KeyboardInput: reads the movement keys of the options.
package net.minecraft.client.player;

import net.minecraft.client.Options;

public class KeyboardInput extends Input {
	private final Options f_108578_;

	public KeyboardInput(Options options) {
		this.f_108578_ = options;
	}

	@Override
	public void m_214106_(boolean isMovingSlowly, float slowdownFactor) {
		f_108568_ = f_108578_.f_92085_.m_90857_();
		f_108569_ = f_108578_.f_92087_.m_90857_();
		f_108570_ = f_108578_.f_92086_.m_90857_();
		f_108571_ = f_108578_.f_92088_.m_90857_();
		f_108567_ = f_108568_ == f_108569_ ? 0 : f_108568_ ? 1 : -1;
		f_108566_ = f_108570_ == f_108571_ ? 0 : f_108570_ ? 1 : -1;
		f_108572_ = f_108578_.f_92089_.m_90857_();
		f_108573_ = f_108578_.f_92090_.m_90857_();
		if (isMovingSlowly) {
			f_108566_ *= slowdownFactor;
			f_108567_ *= slowdownFactor;
		}
	}
}
