// Stand-in for Forge 47 (not obtainable here): fired to attach capabilities to an object.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

public class AttachCapabilitiesEvent<T> extends Event {
}
