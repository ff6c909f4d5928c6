/*
 * Spawns primed TNT flagged in its persistent data, recognises explosions that came from such
 * flagged TNT, and plays a separate explosion effect at a chosen point. spawnScareTnt sets the
 * flag before adding the entity, so isScareTntExplosion can find it later.
 */
package com.example.abadimod.util;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.PrimedTnt;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class ModHorrorEffects {
    public static final String SCARE_TNT_TAG = "abadimod_scare_tnt";

    private ModHorrorEffects() {
    }

    public static void spawnScareTnt(ServerLevel level, double x, double y, double z) {
        PrimedTnt tnt = new PrimedTnt(level, x, y, z, null);
        tnt.m_32085_(20);
        // The flag is written before the entity is added to the level below, so the tag is already
        // on it from the start.
        tnt.getPersistentData().m_128379_(SCARE_TNT_TAG, true);
        level.m_7967_(tnt);
        level.m_5594_(null, tnt.m_20183_(), SoundEvents.f_12512_, SoundSource.BLOCKS, 1.0f, 1.0f);
    }

    public static void spawnScareTnt(ServerLevel level, Vec3 pos) {
        spawnScareTnt(level, pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    public static boolean isScareTntExplosion(Level level, Explosion explosion) {
        // Client-side levels return false here, so the flag is only looked up on the server.
        if (!(level instanceof ServerLevel)) {
            return false;
        }
        Entity direct = explosion.m_253049_();
        if (direct instanceof PrimedTnt tnt && tnt.getPersistentData().m_128471_(SCARE_TNT_TAG)) {
            return true;
        }
        // Falls back to the explosion's second reported entity, so a tagged TNT counts whether it
        // is the first or the second source.
        Entity indirect = explosion.m_252906_();
        return indirect instanceof PrimedTnt tnt && tnt.getPersistentData().m_128471_(SCARE_TNT_TAG);
    }

    public static void playScareExplosionEffects(ServerLevel level, Vec3 pos) {
        // Uses strength 4 with Level.ExplosionInteraction.NONE, and passes null for the entity and
        // the damage source's arguments.
        level.m_254877_(null, level.m_269111_().m_269036_(null, null), null, pos.f_82479_, pos.f_82480_, pos.f_82481_, 4.0f, false, Level.ExplosionInteraction.NONE);
    }
}
