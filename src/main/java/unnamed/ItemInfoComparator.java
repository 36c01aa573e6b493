/*
 * Orders ItemInfo by ascending position through subtraction: 2 against 5 gives -3. A non-ItemInfo
 * argument throws ClassCastException, and positions far apart near the int limits overflow and
 * flip the sign.
 */
package unnamed;

import java.util.Comparator;

public final class ItemInfoComparator implements Comparator {
    @Override
    public int compare(Object one, Object two) {
        return comparePositions((ItemInfo) one, (ItemInfo) two);
    }

    public int comparePositions(ItemInfo one, ItemInfo two) {
        return one.position - two.position;
    }
}
