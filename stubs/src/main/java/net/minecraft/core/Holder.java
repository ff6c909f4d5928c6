// Stand-in for Minecraft's net.minecraft.core.Holder.
package net.minecraft.core;

/**
 * A plain final class in this stub, while Minecraft's Holder is an interface.
 */
public final class Holder<T> {
    private final T value;

    public Holder(T value) {
        this.value = value;
    }

    public T m_203334_() {
        return value;
    }
}
