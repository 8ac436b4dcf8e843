// Stand-in for Minecraft's Attributes (host not available here): the attributes the stand-in's entities have.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20.0);

    private Attributes() {}
}
