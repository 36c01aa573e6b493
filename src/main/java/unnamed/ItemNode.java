/*
 * Mutable tree node with parent and sibling links, an index, edge coordinates and item holders; it
 * carries no behaviour.
 */
package unnamed;

import java.util.ArrayList;

final class ItemNode { 
	ItemNode parent, sibling;  
	int index;  
	ItemHolder item; 
	int left, right, top, bottom; 
	ArrayList<ItemHolder> items; 
}
