// Stand-in for Minecraft's net.minecraft.core.Registry (a type only).
package net.minecraft.core;

public interface Registry<T> {
}
