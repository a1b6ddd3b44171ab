/*
 * Builds one component object from the container it is given.
 */
package components;

public interface ComponentRegistrar {
    Object create(ComponentContainer componentContainer);
}
