/*
 * Empty abstract base with no fields or methods.
 */
package ad.sdk.adapter;

public abstract class AdSlotBase {

}
