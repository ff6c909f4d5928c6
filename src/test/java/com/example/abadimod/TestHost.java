/*
 * Builds a world for one test instance: it loads the mod, starts a stub server, and keeps the
 * server's overworld and S6 levels. Helpers then log a player in, add an anomaly to a level, make
 * a stack of disks and advance the server tick by tick. Each test class creates its own host, so
 * nothing carries over between tests.
 */
package com.example.abadimod;

import com.example.abadimod.entity.AnomalyEntity;
import com.example.abadimod.registry.ModDimensions;
import com.example.abadimod.registry.ModEntities;
import com.example.abadimod.registry.ModItems;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.fml.ModLoader;

/** The mod loaded as Forge loads it, with a fresh server, its overworld and S6. */
public class TestHost {
    public final MinecraftServer server;
    public final ServerLevel overworld;
    public final ServerLevel s6;

    public TestHost() {
        try {
            // The checked load exception is rethrown unchecked so the constructor can run from
            // field initializers.
            ModLoader.load("abadimod");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server = new MinecraftServer();
        overworld = server.getLevel(Level.OVERWORLD);
        // s6 is null if no dimension file for this key is found on the classpath, because the stub
        // server builds extra levels only from those files.
        s6 = server.getLevel(ModDimensions.ART_MINERS_S6_LEVEL);
    }

    /** Logs a player in at the position, in the overworld. */
    public ServerPlayer login(double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server, overworld, "Abadi");
        // The position is set before login, so login handlers see the final position.
        player.m_6034_(x, y, z);
        server.login(player);
        return player;
    }

    public AnomalyEntity anomaly(ServerLevel level, double x, double y, double z) {
        AnomalyEntity anomaly = ModEntities.ANOMALY.get().m_20615_(level);
        anomaly.m_6034_(x, y, z);
        // Unlike the bare anomaly in StartTest, this one is positioned and added to the level.
        level.m_7967_(anomaly);
        return anomaly;
    }

    public static ItemStack disks(int count) {
        return new ItemStack(ModItems.CORRUPTED_HARD_DRIVE.get(), count);
    }

    public void tick(int ticks) {
        // Each server tick ticks every level once, the overworld first and then the others in the
        // order the server added them.
        for (int i = 0; i < ticks; i++) server.tick();
    }
}
