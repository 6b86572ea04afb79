package unnamed;

/**
 * Adds nothing; every setting comes from BasePageConfig.
 */
public class DefaultOverlayPagerConfig extends BasePageConfig {
}
