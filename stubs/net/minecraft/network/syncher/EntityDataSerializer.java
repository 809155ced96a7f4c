// Stand-in for Minecraft 1.20.1 (not obtainable here): how a synced value is carried.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
