package unnamed;

/**
 * Data of the ad bound to a template view ({@link ads.nativ.NativeExpressAdView#getBoundData}).
 */
public interface BoundAdData {
}
