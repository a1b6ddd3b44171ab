/*
 * Holds a fixed list of component objects and answers typed lookups by filtering that list.
 */
package components;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Holds component instances and hands them out by type.
 */
public class ComponentRuntime implements ComponentContainer {
    public final List<Object> components;

    public ComponentRuntime(Object... components) {
        this.components = Arrays.asList(components);
    }

    /**
     * Returns a new set of the components that are instances of type, subclasses included; the set
     * is empty when none match.
     */
    public <T> Set<T> setOf(Class<T> type) {
        Set<T> set = new HashSet<>();
        for (Object component : components) {
            if (type.isInstance(component)) {
                set.add(type.cast(component));
            }
        }
        return set;
    }
}
