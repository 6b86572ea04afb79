/*
 * Holds one row of the featured list table: a local row id, a list key, two string cursors named
 * olderThan and newerThan, and a hasNext flag. The full constructor sets every column; the empty
 * one leaves them all null.
 */
package unnamed;

/**
 * Entity mapped to table FEATURED_LIST (see FeaturedListDao).
 */
public class FeaturedList {

    private Long id;
    private String listKey;
    private String olderThan;
    private String newerThan;
    /**
     * Boxed, so it can be null as well as true or false; unboxing a null getHasNext() into a
     * boolean throws NullPointerException.
     */
    private Boolean hasNext;

    public FeaturedList() {
    }

    public FeaturedList(Long id, String listKey, String olderThan, String newerThan, Boolean hasNext) {
        this.id = id;
        this.listKey = listKey;
        this.olderThan = olderThan;
        this.newerThan = newerThan;
        this.hasNext = hasNext;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getListKey() {
        return listKey;
    }

    public void setListKey(String listKey) {
        this.listKey = listKey;
    }

    public String getOlderThan() {
        return olderThan;
    }

    public void setOlderThan(String olderThan) {
        this.olderThan = olderThan;
    }

    public String getNewerThan() {
        return newerThan;
    }

    public void setNewerThan(String newerThan) {
        this.newerThan = newerThan;
    }

    public Boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(Boolean hasNext) {
        this.hasNext = hasNext;
    }

}
