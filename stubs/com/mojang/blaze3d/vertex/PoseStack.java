// Stand-in for Mojang's PoseStack: one pose matrix that transforms accumulate into.
package com.mojang.blaze3d.vertex;

import org.joml.*;

public class PoseStack {
    private final Pose pose = new Pose(new Matrix4f());

    public void translate(float x, float y, float z) { pose.pose().translate(x, y, z); }

    public void scale(float x, float y, float z) { pose.pose().scale(x, y, z); }

    public void mulPose(Quaternionf rotation) { pose.pose().rotate(rotation); }

    public Pose last() { return pose; }

    public record Pose(Matrix4f pose) {}
}
