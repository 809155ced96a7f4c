// Stand-in for Mojang's Brigadier (not obtainable here): the marker of a kind of command error.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
