// Stand-in for Minecraft's net.minecraft.world.level.ExplosionDamageCalculator (a type only).
package net.minecraft.world.level;

public class ExplosionDamageCalculator {
}
