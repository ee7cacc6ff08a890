package ad.sdk.adapter;

/**
 * An event of a loaded ad, delivered through AdEventHandler.onEvent. Nothing in the app reads
 * its content, so it carries none.
 */
public class AdEvent {
}
