// Stand-in for GeckoLib's DataTicket: a typed identity key for render-state data.
package software.bernie.geckolib.constant.dataticket;

public final class DataTicket<D> {
}
