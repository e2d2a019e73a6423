package net.minecraftforge.common.capabilities;

// Stand-in for Forge's Capability: one instance per capability type (see CapabilityManager), compared by identity.
public class Capability<T> {
}
