// Stand-in for Forge's Capability: one instance per capability type (see CapabilityManager), compared by identity.
package net.minecraftforge.common.capabilities;

public class Capability<T> {
}
