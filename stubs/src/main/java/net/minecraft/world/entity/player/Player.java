// Stand-in for Minecraft's net.minecraft.world.entity.player.Player: an inventory, known recipes, the messages it
// was sent and a game mode; each tick is wrapped in TickEvent.PlayerTickEvent START and END.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    public final List<Recipe<?>> knownRecipes = new ArrayList<>();
    public final List<Component> messages = new ArrayList<>();
    private final Inventory inventory = new Inventory();
    private final String name;
    public boolean creative, spectator;

    protected Player(Level level, String name) {
        super(null, level);
        this.name = name;
    }

    public Inventory m_150109_() { return inventory; }
    public boolean m_7500_() { return creative; }
    public boolean m_5833_() { return spectator; }
    public void m_213846_(Component message) { messages.add(message); }

    @Override
    public ItemStack m_21205_() { return inventory.m_8020_(inventory.selected); }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    public int m_7281_(Collection<Recipe<?>> recipes) {
        recipes.stream().filter(r -> !knownRecipes.contains(r)).forEach(knownRecipes::add);
        // Counts every given recipe, known or not; Minecraft's server player counts only newly
        // learned ones.
        return recipes.size();
    }

    @Override
    public boolean m_6469_(net.minecraft.world.damagesource.DamageSource source, float amount) {
        // Creative blocks every damage source here, even those that bypass invulnerability in
        // Minecraft.
        return !creative && super.m_6469_(source, amount);
    }

    @Override
    public void m_8119_() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.m_8119_();
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
}
