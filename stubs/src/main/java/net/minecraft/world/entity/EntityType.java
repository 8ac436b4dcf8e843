// Stand-in for Minecraft's EntityType (host not available here): the entity types with their ids, dimensions and factories.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    private static final Map<ResourceLocation, EntityType<?>> BY_ID = new HashMap<>();

    public static final EntityType<MagmaCube> f_20468_ = register("magma_cube", MagmaCube::new, 2.04F, 2.04F);
    public static final EntityType<Zombie> f_20501_ = register("zombie", Zombie::new, 0.6F, 1.95F);
    public static final EntityType<Pig> f_20510_ = register("pig", Pig::new, 0.9F, 0.9F);
    public static final EntityType<Slime> f_20526_ = register("slime", Slime::new, 2.04F, 2.04F);
    public static final EntityType<IronGolem> IRON_GOLEM = register("iron_golem", IronGolem::new, 1.4F, 2.7F);
    public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F);
    /**
     * The item type gets no factory here, so m_20615_ and m_20642_ give nothing for it, unlike
     * Minecraft, whose item type builds an ItemEntity.
     */
    public static final EntityType<ItemEntity> ITEM = register("item", null, 0.25F, 0.25F);

    private final ResourceLocation id;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final EntityDimensions dimensions;

    private EntityType(ResourceLocation id, BiFunction<EntityType<T>, Level, T> factory, EntityDimensions dimensions) {
        this.id = id;
        this.factory = factory;
        this.dimensions = dimensions;
    }

    private static <T extends Entity> EntityType<T> register(String path, BiFunction<EntityType<T>, Level, T> factory,
                                                             float width, float height) {
        EntityType<T> type = new EntityType<>(ResourceLocation.parse(path), factory, new EntityDimensions(width, height));
        BY_ID.put(type.id, type);
        return type;
    }

    public EntityDimensions m_20680_() {
        return dimensions;
    }

    /** A new entity of this type, or null for a type that can't be made from nothing. */
    public T m_20615_(Level level) {
        return factory == null ? null : factory.apply(this, level);
    }

    /** Makes the entity whose type is the tag's "id" and loads the tag into it. */
    public static Optional<Entity> m_20642_(CompoundTag tag, Level level) {
        EntityType<?> type = BY_ID.get(ResourceLocation.parse(tag.getString("id")));
        Entity entity = type == null ? null : type.m_20615_(level);
        if (entity != null) entity.load(tag);
        return Optional.ofNullable(entity);
    }

    @Override
    public String toString() {
        return id.toString();
    }
}
