// Stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack: only the members this mod calls,
// keeping a stack of matrices so the result can be printed.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
	private final Deque<Matrix4f> stack = new ArrayDeque<>();

	public PoseStack() {
		stack.push(new Matrix4f());
	}

	/**
	 * Bare matrix; Minecraft returns a Pose.
	 */
	public Matrix4f last() {
		return stack.peek();
	}

	public void m_85836_() {
		stack.push(new Matrix4f(stack.peek()));
	}

	public void m_85849_() {
		stack.pop();
	}

	public void m_85837_(double x, double y, double z) {
		m_252880_((float) x, (float) y, (float) z);
	}

	public void m_252880_(float x, float y, float z) {
		stack.peek().translate(x, y, z);
	}

	public void m_252781_(Quaternionf q) {
		stack.peek().rotate(q);
	}
}
