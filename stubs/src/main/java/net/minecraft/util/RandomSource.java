// Stand-in for Minecraft's net.minecraft.util.RandomSource: a seedable random.
package net.minecraft.util;

import java.util.Random;

/**
 * A class built on java.util.Random, whereas Minecraft's RandomSource is an interface.
 */
public class RandomSource {
    private final Random random = new Random();

    public void setSeed(long seed) { random.setSeed(seed); }
    public boolean m_188499_() { return random.nextBoolean(); }
    public double m_188500_() { return random.nextDouble(); }
    public float m_188501_() { return random.nextFloat(); }
    public int m_188503_(int bound) { return random.nextInt(bound); }
}
