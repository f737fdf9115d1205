package unnamed;

/**
 * Marker parameter of the package's helper constructors; callers pass null.
 */
public final class ConstructorAccess {
}
