// Stand-in for Forge 1.20.1.
package net.minecraftforge.client.event;

public class ViewportEvent {
    /**
     * Forge's event also carries roll, which this one lacks.
     */
    public static class ComputeCameraAngles {
        private float pitch, yaw;

        public ComputeCameraAngles(float pitch, float yaw) { this.pitch = pitch; this.yaw = yaw; }

        public float getPitch() { return pitch; }
        public void setPitch(float pitch) { this.pitch = pitch; }
        public float getYaw() { return yaw; }
        public void setYaw(float yaw) { this.yaw = yaw; }
    }
}
