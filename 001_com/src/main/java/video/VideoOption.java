package video;

/**
 * Play mode of a template video ad ({@link ads.nativ.NativeExpressAdView#setVideoOption}).
 */
public class VideoOption {
}
