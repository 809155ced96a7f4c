// Stand-in for Forge 47 (not obtainable here): marks the events the mod bus takes.
package net.minecraftforge.fml.event;

public interface IModBusEvent {
}
