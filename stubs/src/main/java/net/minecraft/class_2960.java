// Stand-in for Minecraft's Identifier: namespace:path.
package net.minecraft;

public class class_2960 {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /**
     * Checks no characters, unlike Minecraft, which throws on an invalid namespace or path.
     */
    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    public String method_12836() {
        return this.namespace;
    }

    public String method_12832() {
        return this.path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2960 id && id.toString().equals(this.toString());
    }

    @Override
    public int hashCode() {
        return this.toString().hashCode();
    }

    @Override
    public String toString() {
        return this.namespace + ":" + this.path;
    }
}
