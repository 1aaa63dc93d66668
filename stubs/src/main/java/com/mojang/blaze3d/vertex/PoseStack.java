// Stand-in for blaze3d's PoseStack: a stack of poses, each kept as the readable list of transforms applied (translate, scale, rotate).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import org.joml.AxisAngle4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<List<String>> stack = new ArrayDeque<>(List.of(new ArrayList<>()));

    /** pushPose */
    public void m_85836_() { stack.push(new ArrayList<>(stack.peek())); }

    /** popPose */
    public void m_85849_() {
        if (stack.size() == 1) throw new IllegalStateException("popPose on an empty pose stack");
        stack.pop();
    }

    /** translate */
    public void m_85837_(double x, double y, double z) { step("translate %.2f %.2f %.2f", x, y, z); }

    /** scale */
    public void m_85841_(float x, float y, float z) { step(x == y && y == z ? "scale %.2f" : "scale %.2f %.2f %.2f", x, y, z); }

    /** mulPose: printed as the angle about the axis (x, y, z or a direction). */
    public void m_252781_(Quaternionf q) {
        AxisAngle4f a = new AxisAngle4f(q);
        float deg = (float) Math.toDegrees(a.angle);
        if (Math.abs(deg) < 1e-4) step("rotate 0.0");
        else if (Math.abs(a.x) > 0.999f) step("rotate x %.1f", Math.signum(a.x) * deg);
        else if (Math.abs(a.y) > 0.999f) step("rotate y %.1f", Math.signum(a.y) * deg);
        else if (Math.abs(a.z) > 0.999f) step("rotate z %.1f", Math.signum(a.z) * deg);
        else step("rotate (%.2f %.2f %.2f) %.1f", a.x, a.y, a.z, deg);
    }

    // Mojang names (ErodingBoulderEntityRenderer uses them)
    public void pushPose() { m_85836_(); }
    public void popPose() { m_85849_(); }
    public void mulPose(Quaternionf q) { m_252781_(q); }

    /** Number of poses pushed and not popped. */
    public int depth() { return stack.size() - 1; }

    /** The transforms that make up the current pose, e.g. "[rotate y -90.0, scale 2.00]". */
    public String describe() { return stack.peek().toString(); }

    private void step(String fmt, Object... args) { stack.peek().add(String.format(Locale.ROOT, fmt, args)); }
}
