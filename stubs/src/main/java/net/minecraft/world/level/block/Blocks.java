// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks; each block is named after its field.
package net.minecraft.world.level.block;

import java.util.Set;

public final class Blocks {
    public static final Block f_50016_ = of("air");
    public static final Block f_50033_ = of("f_50033_");
    public static final Block f_50080_ = of("f_50080_");
    public static final Block f_50081_ = of("f_50081_");
    public static final Block f_50082_ = of("f_50082_");
    public static final Block f_50135_ = of("f_50135_");
    public static final Block f_50139_ = of("f_50139_");
    public static final Block f_50140_ = of("f_50140_");
    public static final Block f_50141_ = of("f_50141_");
    public static final Block f_50144_ = of("f_50144_");
    public static final Block f_50310_ = of("f_50310_");
    public static final Block f_50386_ = of("f_50386_");
    public static final Block f_50681_ = of("f_50681_");
    public static final Block f_50682_ = of("f_50682_");
    public static final Block f_50683_ = of("f_50683_");
    public static final Block f_50684_ = of("f_50684_");
    public static final Block f_50701_ = of("f_50701_");
    public static final Block f_152482_ = of("f_152482_");

    private static Block of(String name) {
        // Each block gets an empty tag set and no properties, so m_204336_ is false and m_61143_
        // throws for all of them.
        return new Block(name, Set.of());
    }
}
