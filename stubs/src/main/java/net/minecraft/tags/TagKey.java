// Stand-in for Minecraft's net.minecraft.tags.TagKey.
package net.minecraft.tags;

public record TagKey<T>(String name) {
}
