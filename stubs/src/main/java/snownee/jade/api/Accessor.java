// Stand-in for Jade's Accessor: what the player is looking at, for this project's tests and start.
package snownee.jade.api;

import net.minecraft.class_1937;

public interface Accessor<T> {
    class_1937 getLevel();

    T getTarget();
}
