package unnamed;

/**
 * An item held by an ItemNode.
 */
final class ItemHolder {
}
