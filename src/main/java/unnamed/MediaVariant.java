package unnamed;

/**
 * One image or video size of a post. type is the slot code ApiModelMapper gives: 0 image460,
 * 1 image700, 2 image460sa, 3 image700ba, 4 video preview, 5 image460c, 6 thumbnail, 7 image460sv.
 */
public class MediaVariant {

    public int width;

    public int height;

    public String url;

    public int type;

    public String youtubeId;

    public int provider;
}
