// Stand-in for Jade's IWailaPlugin: just what this project calls, for its tests and start.
package snownee.jade.api;

public interface IWailaPlugin {
    default void register(IWailaCommonRegistration registration) {
    }

    default void registerClient(IWailaClientRegistration registration) {
    }
}
