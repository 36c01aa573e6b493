package unnamed;

/**An empty class for a simple fake private constructor. */
public class ConstructorMarker {}
