// Stand-in for Minecraft's World, which on the server side is also the ServerWorldAccess: client or server, and its players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1937 implements class_5425 {
    private final boolean client;
    private final List<class_1657> players = new ArrayList<>();

    public class_1937(boolean client) {
        this.client = client;
    }

    public boolean method_8608() {
        return this.client;
    }

    public List<class_1657> method_18456() {
        return this.players;
    }
}
