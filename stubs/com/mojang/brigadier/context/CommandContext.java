// Stand-in for Mojang's Brigadier (not obtainable here): the source, input, parsed nodes and arguments of a command line.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike Brigadier, where parsing fills a CommandContextBuilder and commands get an immutable
 * built context, this one class is changed during parsing through copy, withArgument and
 * setCommand. Here getNodes is a map from node to range, not a list of parsed nodes.
 */
public class CommandContext<S> {
    public record Argument(Object result, StringRange range) {
    }

    private final S source;
    private final String input;
    private final Map<String, Argument> arguments;
    private final Map<CommandNode<S>, StringRange> nodes;
    private Command<S> command;

    public CommandContext(S source, String input) {
        this(source, input, new LinkedHashMap<>(), new LinkedHashMap<>(), null);
    }

    private CommandContext(S source, String input, Map<String, Argument> arguments, Map<CommandNode<S>, StringRange> nodes, Command<S> command) {
        this.source = source;
        this.input = input;
        this.arguments = arguments;
        this.nodes = nodes;
        this.command = command;
    }

    public CommandContext<S> copy() {
        return new CommandContext<>(source, input, new LinkedHashMap<>(arguments), new LinkedHashMap<>(nodes), command);
    }

    public S getSource() {
        return source;
    }

    public String getInput() {
        return input;
    }

    public Command<S> getCommand() {
        return command;
    }

    public void setCommand(Command<S> command) {
        this.command = command;
    }

    public Map<CommandNode<S>, StringRange> getNodes() {
        return nodes;
    }

    public void withArgument(String name, Object result, StringRange range) {
        arguments.put(name, new Argument(result, range));
    }

    @SuppressWarnings("unchecked")
    public <V> V getArgument(String name, Class<V> clazz) {
        Argument argument = arguments.get(name);
        if (argument == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        Object result = argument.result();
        // Only int, double and boolean are mapped to their wrappers here; Brigadier maps all eight
        // primitive types. So asking for long.class or float.class fails here even when the stored
        // value is a Long or Float.
        Class<?> boxed = clazz == int.class ? Integer.class : clazz == double.class ? Double.class : clazz == boolean.class ? Boolean.class : clazz;
        if (!boxed.isInstance(result)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + result.getClass().getSimpleName() + ", not " + clazz);
        }
        return (V) result;
    }
}
