// Stand-in for Minecraft's LivingEntity: health from the default attributes registered for its type.
package net.minecraft;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public abstract class class_1309 extends class_1297 {
    private float health;
    public float field_6283;
    public float field_6220;
    public float field_6241;
    public float field_6259;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 attributes = FabricDefaultAttributeRegistry.get(type);
        if (attributes == null) {
            throw new IllegalStateException("No default attributes for " + type);
        }
        this.health = (float) attributes.getValue(class_5134.field_23716);
    }

    public float method_6032() {
        return this.health;
    }

    /**
     * Damage here only lowers health, floored at zero; Minecraft's damage also applies armor,
     * invulnerability time and death.
     */
    public boolean method_5643(class_1282 source, float amount) {
        this.health = Math.max(0.0F, this.health - amount);
        return true;
    }

    protected void method_6087(class_1297 entity) {
    }
}
