/*
 * Keeps a client-side camera shake as a static countdown and intensity: triggerShake sets both,
 * onClientTick lowers the countdown once per tick, and onCameraSetup adds random pitch and yaw
 * offsets whenever camera angles are computed. Because the state is static, a new triggerShake
 * replaces a shake still running rather than adding to it.
 */
package net.valvavia.cratermod;

import java.util.Random;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CraterMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientCameraHandler {
    private static int shakeTicks = 0;
    private static float shakeIntensity = 0.0f;
    private static final Random RANDOM = new Random();

    public static void triggerShake(int duration, float intensity) {
        shakeTicks = duration;
        shakeIntensity = intensity;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // The event fires in both phases, so checking for END keeps the decrement to one per tick.
        if (event.phase == TickEvent.Phase.END && shakeTicks > 0) {
            shakeTicks--;
            if (shakeTicks <= 0) {
                shakeIntensity = 0.0f;
            }
        }
    }

    @SubscribeEvent
    public static void onCameraSetup(ViewportEvent.ComputeCameraAngles event) {
        if (shakeTicks > 0) {
            // Fade the shake out dynamically as ticks reduce toward zero
            float currentIntensity = shakeIntensity * (shakeTicks / 20.0f);
            
            // Each offset falls between -currentIntensity/2 and +currentIntensity/2. The scale is
            // shakeTicks/20, so a 30-tick shake starts at 1.5 times the set intensity and drops
            // below it only once fewer than 20 ticks remain.
            event.setPitch(event.getPitch() + (RANDOM.nextFloat() - 0.5f) * currentIntensity);
            event.setYaw(event.getYaw() + (RANDOM.nextFloat() - 0.5f) * currentIntensity);
        }
    }
}
