// Stand-in for Minecraft's GoalSelector: keeps the goals added; runs none.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1355 {
    private final List<class_1352> goals = new ArrayList<>();

    /**
     * Priority is ignored here; Minecraft runs goals by priority.
     */
    public void method_6277(int priority, class_1352 goal) {
        this.goals.add(goal);
    }
}
