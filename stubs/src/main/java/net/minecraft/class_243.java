// Stand-in for Minecraft's Vec3d: an immutable vector.
package net.minecraft;

public class class_243 {
    public static final class_243 field_1353 = new class_243(0.0, 0.0, 0.0);
    public final double field_1352;
    public final double field_1351;
    public final double field_1350;

    public class_243(double x, double y, double z) {
        this.field_1352 = x;
        this.field_1351 = y;
        this.field_1350 = z;
    }

    public class_243 method_1019(class_243 other) {
        return new class_243(this.field_1352 + other.field_1352, this.field_1351 + other.field_1351, this.field_1350 + other.field_1350);
    }

    public class_243 method_1020(class_243 other) {
        return new class_243(this.field_1352 - other.field_1352, this.field_1351 - other.field_1351, this.field_1350 - other.field_1350);
    }

    public double method_1027() {
        return this.field_1352 * this.field_1352 + this.field_1351 * this.field_1351 + this.field_1350 * this.field_1350;
    }

    public class_243 method_1029() {
        double length = Math.sqrt(this.method_1027());
        return length < 1.0E-4 ? field_1353 : new class_243(this.field_1352 / length, this.field_1351 / length, this.field_1350 / length);
    }
}
