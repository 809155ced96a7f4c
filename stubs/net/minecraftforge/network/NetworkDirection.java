// Stand-in for Forge 47 (not obtainable here): which way a packet travels.
package net.minecraftforge.network;

public enum NetworkDirection { PLAY_TO_CLIENT, PLAY_TO_SERVER }
