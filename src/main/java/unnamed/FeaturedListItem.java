/*
 * Holds one row of the featured list item table, plus two in-memory links that are not columns.
 * Rows are ordered by localOrder and carry the server's orderId. itemType says which kind of id
 * itemId holds. The six-argument constructor sets only the stored columns.
 */
package unnamed;

/**
 * Entity mapped to table FEATURED_LIST_ITEM (see FeaturedListItemDao). itemType 1 means itemId is
 * a gag id and 2 a featured item id; post and featuredItem are not stored, they are filled by
 * DataController.loadFeaturedListWithRefs.
 */
public class FeaturedListItem {

    private Long id;
    /**
     * FeaturedListTask counts this up from 0 in the server's order and skips null entries without
     * leaving a gap. For example, a server list [A, null, B] gives A 0 and B 1.
     */
    private Integer localOrder;
    /**
     * Copied unchanged from the server item's orderId; it is separate from localOrder, which the
     * app assigns itself.
     */
    private Long orderId;
    private Integer itemType;
    private String itemId;
    private String featuredImageUrl;

    /**
     * Neither link is set by either constructor, so a row built from its columns starts with post
     * and featuredItem both null.
     */
    private Post post;
    private FeaturedItem featuredItem;

    public FeaturedListItem() {
    }

    public FeaturedListItem(Long id, Integer localOrder, Long orderId, Integer itemType, String itemId, String featuredImageUrl) {
        this.id = id;
        this.localOrder = localOrder;
        this.orderId = orderId;
        this.itemType = itemType;
        this.itemId = itemId;
        this.featuredImageUrl = featuredImageUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getLocalOrder() {
        return localOrder;
    }

    public void setLocalOrder(Integer localOrder) {
        this.localOrder = localOrder;
    }

    public Long getOrderId() {
        return orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getFeaturedImageUrl() {
        return featuredImageUrl;
    }

    public void setFeaturedImageUrl(String featuredImageUrl) {
        this.featuredImageUrl = featuredImageUrl;
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public FeaturedItem getFeaturedItem() {
        return featuredItem;
    }

    public void setFeaturedItem(FeaturedItem featuredItem) {
        this.featuredItem = featuredItem;
    }

}
