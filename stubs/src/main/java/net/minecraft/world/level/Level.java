// Stand-in for Minecraft's net.minecraft.world.level.Level: blocks (air where none was set), entities that tick, a
// clock, and lists of the sounds played and the explosions that happened.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("minecraft", "overworld"));
    public final RandomSource f_46441_ = new RandomSource();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final ResourceKey<Level> dimension;
    private long dayTime;

    public record Sound(SoundEvent sound, BlockPos pos, SoundSource source, float volume, float pitch) {
    }

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT
    }

    protected Level(ResourceKey<Level> dimension) {
        this.dimension = dimension;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    /**
     * Fixed to false, so code always takes the server path; Minecraft reports the level's own
     * side.
     */
    public boolean m_5776_() { return false; }
    public DamageSources m_269111_() { return new DamageSources(); }
    public List<Entity> getEntities() { return List.copyOf(entities); }
    public void removeEntity(Entity entity) { entities.remove(entity); }
    public void setDayTime(long dayTime) { this.dayTime = dayTime; }
    /**
     * Day is the first half of each 24000-tick cycle; Minecraft decides by sky darkness instead.
     */
    public boolean m_46461_() { return dayTime % 24000 < 12000; }

    public void tick() {
        dayTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved() && entity.m_9236_() == this) entity.m_8119_();
        }
        entities.removeIf(Entity::isRemoved);
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(sound, pos, source, volume, pitch));
    }

    public boolean m_7967_(Entity entity) {
        entity.setLevel(this);
        return entities.add(entity);
    }

    /** The nearest player that is not spectating within range of the entity; a negative range means any distance. */
    public Player m_45930_(Entity from, double range) {
        Player nearest = null;
        for (Entity e : entities) {
            if (e instanceof Player p && !p.m_5833_() && !p.isRemoved() && (range < 0 || from.m_20270_(p) <= range)
                    && (nearest == null || from.m_20270_(p) < from.m_20270_(nearest))) nearest = p;
        }
        return nearest;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return entities.stream().filter(e -> type.isInstance(e) && !e.isRemoved() && e.m_20191_().intersects(box)).map(type::cast).toList();
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * Flags are ignored, so no neighbour updates or block change notifications happen, unlike
     * Minecraft.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    /** Sets the block to air; the stand-in's blocks have no drops. */
    public boolean m_46961_(BlockPos pos, boolean drop) {
        return !m_8055_(pos).m_60795_() && m_46597_(pos, Blocks.f_50016_.m_49966_());
    }

    /** One above the highest block of the column, or -64 for an empty column. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored and any block counts; Minecraft tracks each type
        // separately.
        return blocks.keySet().stream().filter(p -> p.x() == x && p.z() == z).mapToInt(p -> p.y() + 1).max().orElse(-64);
    }

    /** Posts ExplosionEvent.Start; unless cancelled, keeps the explosion and, unless NONE, clears every block in its radius. */
    public Explosion m_254877_(Entity source, DamageSource damageSource, ExplosionDamageCalculator calculator, double x, double y, double z,
                               float radius, boolean fire, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(source, new Vec3(x, y, z), radius, interaction);
        if (MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Start(this, explosion))) return explosion;
        explosions.add(explosion);
        // MOB clears blocks here whatever the mobGriefing rule, which Minecraft checks; no entity
        // takes damage and fire is ignored.
        if (interaction != ExplosionInteraction.NONE) {
            blocks.keySet().removeIf(p -> new Vec3(p.x() + 0.5 - x, p.y() + 0.5 - y, p.z() + 0.5 - z).m_82553_() <= radius);
        }
        return explosion;
    }
}
