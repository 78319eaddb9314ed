/*
 * Mod entry point. The constructor hooks setup onto the mod event bus, registers this instance on
 * the Forge bus and registers CraterModConfig.SPEC as the common config. setup then creates the
 * network channel and registers ScreenshakePacket on it as message 0. PACKET_HANDLER stays null
 * until that queued work runs, so no packet can be sent before common setup.
 */
package net.valvavia.cratermod;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import org.slf4j.Logger;

@Mod(CraterMod.MODID)
public class CraterMod {
    public static final String MODID = "cratermod";
    public static final Logger LOGGER = LogUtils.getLogger();
    
    /**
     * Client and server both accept only an exact match of this string, so a peer reporting any
     * other value is refused.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static SimpleChannel PACKET_HANDLER;

    public CraterMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::setup);
        MinecraftForge.EVENT_BUS.register(this);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, CraterModConfig.SPEC, "cratermod-common.toml");
    }

    private void setup(final FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            PACKET_HANDLER = NetworkRegistry.newSimpleChannel(
                    new ResourceLocation(MODID, "main"),
                    () -> PROTOCOL_VERSION,
                    PROTOCOL_VERSION::equals,
                    PROTOCOL_VERSION::equals
            );
            // Message id 0 has to match on both sides. toBytes encodes the packet, the constructor
            // decodes it from the buffer, and handle processes it on arrival.
            PACKET_HANDLER.registerMessage(0, ScreenshakePacket.class, ScreenshakePacket::toBytes, ScreenshakePacket::new, ScreenshakePacket::handle);
        });
    }
}
