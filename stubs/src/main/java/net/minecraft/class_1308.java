// Stand-in for Minecraft's MobEntity: goals set up on the server and spawn initialization; persistence is not kept.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    public final class_1355 field_6201 = new class_1355();

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        if (!world.method_8608()) {
            this.method_5959();
        }
    }

    protected void method_5959() {
    }

    public void method_5971() {
    }

    /**
     * Returns the given data unchanged, whereas Minecraft's initialize also adds a random
     * follow-range bonus and rolls left-handedness.
     */
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData) {
        return entityData;
    }

    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    public static class_5132.class_5133 method_26828() {
        return new class_5132.class_5133().method_26868(class_5134.field_23716, 20.0).method_26868(class_5134.field_23717, 16.0);
    }
}
