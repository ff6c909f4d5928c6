// Stand-in for Minecraft's net.minecraft.sounds.SoundEvents; each sound is named after its field.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final Holder<SoundEvent> f_11689_ = new Holder<>(of("f_11689_"));
    public static final SoundEvent f_11714_ = of("f_11714_");
    public static final SoundEvent f_11736_ = of("f_11736_");
    public static final SoundEvent f_11747_ = of("f_11747_");
    public static final SoundEvent f_11937_ = of("f_11937_");
    public static final SoundEvent f_11983_ = of("f_11983_");
    public static final SoundEvent f_12447_ = of("f_12447_");
    public static final SoundEvent f_12512_ = of("entity.tnt.primed");
    public static final SoundEvent f_12626_ = of("block.door.close");
    public static final SoundEvent f_12627_ = of("block.door.open");
    public static final SoundEvent f_215762_ = of("f_215762_");
    public static final SoundEvent GENERIC_HURT = of("entity.generic.hurt");

    /**
     * Builds an unregistered event from the given path, whereas Minecraft registers each sound.
     */
    private static SoundEvent of(String name) {
        return new SoundEvent(new ResourceLocation("minecraft", name));
    }
}
