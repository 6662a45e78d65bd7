// Stand-in for Jade's BlockAccessor: just what this project calls, for its tests and start.
package snownee.jade.api;

import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

/**
 * Built directly here; in Jade, BlockAccessor is an interface and its instances come from a
 * builder.
 */
public final class BlockAccessor implements Accessor<class_2338> {
    private final class_1937 level;
    private final class_2338 pos;
    private final class_2680 state;

    public BlockAccessor(class_1937 level, class_2338 pos, class_2680 state) {
        this.level = level;
        this.pos = pos;
        this.state = state;
    }

    @Override public class_1937 getLevel() { return level; }

    @Override public class_2338 getTarget() { return pos; }

    public class_2338 getPosition() { return pos; }

    public class_2680 getBlockState() { return state; }

    public class_2248 getBlock() { return state.method_26204(); }
}
