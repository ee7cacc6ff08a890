package app.sdk.ad.impl.core.platform.channel.bind;

/**
 * The bind parameters a native ad's view is created with (BaseNativeAdData.createView); no member
 * of it is read yet.
 */
public interface AdRequestDispatcher {
}
