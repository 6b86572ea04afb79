/*
 * Holds one row of the featured item table: a local row id and four strings from the server (its
 * own item id, link, title and image link). The full constructor sets every column at once. The
 * empty one leaves every field null, and the setters fill them one at a time.
 */
package unnamed;

/**
 * Entity mapped to table FEATURED_ITEM (see FeaturedItemDao). id is the row id and stays null
 * until the item is inserted.
 */
public class FeaturedItem {

    private Long id;
    /**
     * The server's string id, kept apart from id, which is the local row id. FeaturedListTask puts
     * the server item's id into FeaturedListItem.itemId, with item type 2.
     */
    private String featuredItemId;
    private String url;
    private String title;
    private String featuredImageUrl;

    public FeaturedItem() {
    }

    public FeaturedItem(Long id, String featuredItemId, String url, String title, String featuredImageUrl) {
        this.id = id;
        this.featuredItemId = featuredItemId;
        this.url = url;
        this.title = title;
        this.featuredImageUrl = featuredImageUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFeaturedItemId() {
        return featuredItemId;
    }

    public void setFeaturedItemId(String featuredItemId) {
        this.featuredItemId = featuredItemId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFeaturedImageUrl() {
        return featuredImageUrl;
    }

    public void setFeaturedImageUrl(String featuredImageUrl) {
        this.featuredImageUrl = featuredImageUrl;
    }

}
