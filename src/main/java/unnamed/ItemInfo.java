/*
 * Plain mutable record for one pager item, with no validation; ItemInfoComparator orders these by
 * position.
 */
package unnamed;

public class ItemInfo {
	public Object object;
	public int position;
	public boolean scrolling;
	public float widthFactor;
	public float offset;
}
