/*
 * Runnable that moves one featured list item to the end, shifting the items above it down by one
 * and updating each through the DAO.
 */
package unnamed;

import java.util.List;

class ReorderFeaturedTask implements Runnable {
    final DataController owner;
    final FeaturedListItem item;

    ReorderFeaturedTask(DataController dataController, FeaturedListItem featuredlistitem) {
        super();
        owner = dataController;
        item = featuredlistitem;
    }

    @Override
    public void run() {
		List<FeaturedListItem> items = owner.getFeaturedListItems();
		int srcItemPos = item.getLocalOrder();
		int itemsSize = items.size();
		for (int i = 0; i < itemsSize; i++) {
			FeaturedListItem r = items.get(i);
			if (r.getLocalOrder() > srcItemPos) {
				r.setLocalOrder(r.getLocalOrder() - 1);
			}
		}
		// Example: orders 0 to 3 with the item at 1 leave the others at 0, 1, 2, so the item gets
		// 3.
		int maxPos = items.get(items.size() - 1).getLocalOrder();
		item.setLocalOrder(maxPos + 1);
		itemsSize = items.size();
		for (int i = 0; i < itemsSize; i++) {
			owner.daoSession.getFeaturedListItemDao().update(items.get(i));
		}
		owner.daoSession.getFeaturedListItemDao().update(item);
    }
}
