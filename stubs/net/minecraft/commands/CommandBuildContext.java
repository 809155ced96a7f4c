// Stand-in for Minecraft 1.20.1 (not obtainable here): the registry access command arguments are built with.
package net.minecraft.commands;

public interface CommandBuildContext {
}
