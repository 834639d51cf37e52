package unnamed;

/**
 * Size of a template ad ({@link ads.nativ.NativeExpressAdView#setAdSize}).
 */
public class AdSize {
}
