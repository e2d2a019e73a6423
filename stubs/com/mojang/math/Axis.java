// Stand-in for Minecraft's com.mojang.math.Axis: only the members this mod calls.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public interface Axis {
	Axis f_252529_ = d -> new Quaternionf().rotationAxis((float) Math.toRadians(d), new Vector3f(1, 0, 0));
	Axis f_252436_ = d -> new Quaternionf().rotationAxis((float) Math.toRadians(d), new Vector3f(0, 1, 0));
	Axis f_252403_ = d -> new Quaternionf().rotationAxis((float) Math.toRadians(d), new Vector3f(0, 0, 1));

	Quaternionf m_252977_(float degrees);
}
