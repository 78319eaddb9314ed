/*
 * Builds the common config spec with one shared builder: it pushes a section, defines the impact
 * style string and three range-checked doubles, pops, and then builds SPEC, which CraterMod
 * registers. ImpactPhysicsHandler reads the values through get() at each landing.
 */
package net.valvavia.cratermod;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = CraterMod.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class CraterModConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.ConfigValue<String> IMPACT_STYLE;
    public static final ForgeConfigSpec.DoubleValue VELOCITY_THRESHOLD;
    public static final ForgeConfigSpec.DoubleValue RADIUS_MULTIPLIER;
    public static final ForgeConfigSpec.DoubleValue DEPTH_MULTIPLIER;

    static {
        BUILDER.push("Velocity Crater Mod Configuration");

        // This value has no allowed set. ImpactPhysicsHandler upper-cases it, and only DESTRUCTIVE
        // or REGENERATIVE make it change the world.
        IMPACT_STYLE = BUILDER
                .define("impactStyle", "REGENERATIVE");

        VELOCITY_THRESHOLD = BUILDER
                .defineInRange("velocityThreshold", 1.3D, 0.1D, 10.0D);

        RADIUS_MULTIPLIER = BUILDER
                .defineInRange("radiusMultiplier", 3.5D, 0.5D, 10.0D);

        DEPTH_MULTIPLIER = BUILDER
                .defineInRange("depthMultiplier", 0.6D, 0.1D, 5.0D);

        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
