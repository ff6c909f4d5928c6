/*
 * Drives the mod outside a running game: loads it, creates a server with one player, and advances
 * the world only through tick(). It lays a floor in S6, hands the player two corrupted hard
 * drives, adds an anomaly to S6 and then sends the player there. After 400 ticks it gives a third
 * drive and runs 100 more ticks. Everything printed is read from state the server, player and
 * levels collected during those ticks, so the order of these steps decides what appears.
 */
package example;

import com.example.abadimod.entity.AnomalyEntity;
import com.example.abadimod.registry.ModDimensions;
import com.example.abadimod.registry.ModEntities;
import com.example.abadimod.registry.ModItems;

import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.items.ItemHandlerHelper;

/**
 * Plays the host's part: loads the mod as Forge does, logs a player in, ticks, moves the player into S6 holding disks
 * beside an anomaly, ticks, and prints what the player got and met.
 */
public class RunExample {
    public static void main(String[] args) throws Exception {
        // Must come first: it runs the AbadiMod constructor, which binds the deferred registers
        // that the later .get() calls on ModItems and ModEntities read from.
        ModLoader.load("abadimod");
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, server.getLevel(Level.OVERWORLD), "Abadi");
        player.m_6034_(0.5, 64, 0.5);
        server.login(player);
        tick(server, 20);

        ServerLevel s6 = server.getLevel(ModDimensions.ART_MINERS_S6_LEVEL);
        Block ground = new Block("ground", Set.of());
        // Spans x and z from -12 to 12 at y 63, a 25 by 25 layer directly under the y 64 the
        // anomaly is given.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-12, 63, -12), new BlockPos(12, 63, 12))) {
            s6.m_46597_(pos, ground.m_49966_());
        }
        // Two disks before entering S6; the combat tests tie the disk count to how many anomalies
        // there start transforming.
        ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(ModItems.CORRUPTED_HARD_DRIVE.get(), 2));
        AnomalyEntity anomaly = ModEntities.ANOMALY.get().m_20615_(s6);
        anomaly.m_6034_(8.5, 64, 0.5);
        // Added before the player changes dimension, so the anomaly is already present when the
        // player arrives.
        s6.m_7967_(anomaly);
        player.changeDimension(s6);
        tick(server, 400);
        System.out.println("Anomaly after 400 ticks in S6: phase " + anomaly.getPhase() + ", AI state " + anomaly.getAIState());

        // A third disk; the hunt test expects a second disk stack to raise the chase speed from
        // 1.2 to 1.5.
        ItemHandlerHelper.giveItemToPlayer(player, new ItemStack(ModItems.CORRUPTED_HARD_DRIVE.get()));
        tick(server, 100);

        System.out.println("Inventory: " + player.m_150109_());
        System.out.println("Recipes: " + player.knownRecipes.stream().map(r -> r.id().toString()).toList());
        System.out.println("Messages:");
        player.messages.forEach(m -> System.out.println("  " + m.getString()));
        for (Level level : new Level[] {server.getLevel(Level.OVERWORLD), s6}) {
            // Sounds are grouped by id into a TreeMap, so each level prints its counts in sorted
            // key order.
            System.out.println("Sounds in " + level.m_46472_() + ": " + level.sounds.stream()
                    .collect(Collectors.groupingBy(s -> s.sound().toString(), TreeMap::new, Collectors.counting())));
        }
        System.out.println("Effects: " + player.effects.values());
        System.out.println("Health: " + player.getHealth());
        System.out.println("Entities in S6: " + s6.getEntities());
        System.out.println("Anomaly: phase " + anomaly.getPhase() + ", transformed " + anomaly.isTransformed() + ", removed " + anomaly.isRemoved());
        System.out.println("Explosions in S6: " + s6.explosions);
    }

    /**
     * Calls server.tick() the given number of times; zero or a negative count runs nothing.
     */
    private static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }
}
