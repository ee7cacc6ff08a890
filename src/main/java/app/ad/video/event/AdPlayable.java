/*
 * Marker interface with no methods, used to tag objects that can be played.
 */
package app.ad.video.event;

public interface AdPlayable {
}
