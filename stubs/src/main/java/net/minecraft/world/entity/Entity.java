// Stand-in for Minecraft's net.minecraft.world.entity.Entity: position, motion, look, synced and persistent data, no physics.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;
    public final RandomSource f_19796_ = new RandomSource();
    public int f_19797_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private final int id = ++nextId;
    private final EntityType<?> type;
    private final CompoundTag persistentData = new CompoundTag();
    protected Level level;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private Vec3 view = new Vec3(0, 0, 1);
    private Component customName;
    private boolean customNameVisible;
    private boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.m_8097_();
    }

    protected void m_8097_() {
    }

    /**
     * Adds the motion straight onto the position, with no collision, gravity or friction, whereas
     * Minecraft's base entity tick leaves movement to subclasses.
     */
    public void m_8119_() {
        f_19797_++;
        m_6034_(x + deltaMovement.f_82479_, y + deltaMovement.f_82480_, z + deltaMovement.f_82481_);
    }

    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public double m_20188_() { return y + height() * 0.85; }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_6027_(double x, double y, double z) { m_6034_(x, y, z); }
    public int m_19879_() { return id; }
    public void m_146870_() { removed = true; }
    public boolean isRemoved() { return removed; }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { deltaMovement = motion; }
    public void m_6593_(Component name) { customName = name; }
    public Component getCustomName() { return customName; }
    public void m_20340_(boolean visible) { customNameVisible = visible; }
    public boolean isCustomNameVisible() { return customNameVisible; }
    public Component m_7755_() { return customName != null ? customName : Component.m_237113_(getClass().getSimpleName()); }
    public Vec3 m_20252_(float partialTicks) { return view; }
    public void setLook(Vec3 view) { this.view = view.m_82541_(); }
    public RandomSource m_217043_() { return f_19796_; }
    public CompoundTag getPersistentData() { return persistentData; }

    public void m_7380_(CompoundTag tag) {
    }

    public void m_7378_(CompoundTag tag) {
    }

    public float m_20270_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public AABB m_20191_() {
        double w = width() / 2;
        return new AABB(x - w, y, z - w, x + w, y + height(), z + w);
    }

    /** Clear unless a non-air block stands on the straight line between the two eyes. */
    public boolean m_142582_(Entity other) {
        if (other.level != level) return false;
        double dx = other.x - x, dy = other.m_20188_() - m_20188_(), dz = other.z - z;
        // Samples four points per block of distance and treats any non-air block as opaque, with
        // no distance cap, whereas Minecraft clips a ray against collision shapes and gives up
        // beyond 128 blocks.
        int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 4);
        for (int i = 1; i < steps; i++) {
            double t = (double) i / steps;
            BlockPos p = new BlockPos((int) Math.floor(x + dx * t), (int) Math.floor(m_20188_() + dy * t), (int) Math.floor(z + dz * t));
            if (!level.m_8055_(p).m_60795_()) return false;
        }
        return true;
    }

    private float width() { return type != null ? type.width() : 0.6f; }
    private float height() { return type != null ? type.height() : 1.8f; }

    @Override
    public String toString() {
        return m_7755_().getString() + "#" + id + " at " + new Vec3(x, y, z);
    }
}
