// Stand-in for Minecraft's PlayerEntity: the host sets its position and its spectator and creative flags.
package net.minecraft;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;

public class class_1657 extends class_1309 {
    private static final class_1299<class_1657> TYPE = class_1299.class_1300.<class_1657>method_5903(class_1657::new, class_1311.field_17715).method_5905("player");
    private boolean spectator;
    private boolean creative;

    // The game registers the player's default attributes itself; here they sit beside the mods' ones.
    static {
        FabricDefaultAttributeRegistry.register(TYPE, new class_5132.class_5133().method_26868(class_5134.field_23716, 20.0));
    }

    private class_1657(class_1299<class_1657> type, class_1937 world) {
        super(type, world);
    }

    public class_1657(class_1937 world) {
        this(TYPE, world);
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    @Override
    public boolean method_7325() {
        return this.spectator;
    }

    public boolean method_7337() {
        return this.creative;
    }
}
