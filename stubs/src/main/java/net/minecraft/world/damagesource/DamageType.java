// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType (a type only).
package net.minecraft.world.damagesource;

public final class DamageType {
}
