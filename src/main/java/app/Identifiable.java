package app;

/**
 * An item with its own stable id.
 */
public interface Identifiable {
    long getId();
}
