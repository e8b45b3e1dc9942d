package unnamed;

/**
 * Marks the app's own collection classes.
 */
public interface CollectionMarker {
}
