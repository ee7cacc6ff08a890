package ad.sdk.adapter;

/**
 * The GDT splash of a request-made load. Splash ads are loaded by the ad engine, so this loader
 * reports the kind unsupported and the request goes on to its next source.
 */
public class SplashAdLoader extends AdFailureReporter {
    public SplashAdLoader(AdConfig adConfig, AdConfig2 source) {
        super(adConfig, source);
    }
}
