// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeInstance: a base value, no modifiers.
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private double base;

    public AttributeInstance(double base) {
        this.base = base;
    }

    public void m_22100_(double base) { this.base = base; }
    public double getValue() { return base; }
}
