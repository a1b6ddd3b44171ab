package components;

/**
 * What a ComponentRegistrar builds its component from.
 */
public interface ComponentContainer {
}
