// Stand-in for Fabric API's EffectEventContext: whether an effect change comes from a command.
package net.fabricmc.fabric.api.entity.event.v1.effect;

public record EffectEventContext(boolean isFromCommand) {
}
