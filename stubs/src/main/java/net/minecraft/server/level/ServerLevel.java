// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: a server's level; keeps the particles it sends.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerLevel extends Level {
    public final List<Particles> particles = new ArrayList<>();

    public record Particles(ParticleOptions type, Vec3 pos, int count) {
    }

    public ServerLevel(ResourceKey<Level> dimension) {
        super(dimension);
    }

    /**
     * Only records the call and returns count, whereas Minecraft sends particles to players and
     * returns how many got them.
     */
    public int m_8767_(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(new Particles(type, new Vec3(x, y, z), count));
        return count;
    }
}
