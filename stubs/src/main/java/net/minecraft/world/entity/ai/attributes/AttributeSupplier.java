// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeSupplier: the base values of a type's attributes.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public record AttributeSupplier(Map<Attribute, Double> bases) {
    public static class Builder {
        private final Map<Attribute, Double> bases = new HashMap<>();

        public Builder m_22268_(Attribute attribute, double base) {
            bases.put(attribute, base);
            return this;
        }

        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(Map.copyOf(bases));
        }
    }
}
