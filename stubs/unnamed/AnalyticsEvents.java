// Stand-in for the analytics service's event names: an event name made from its source.
package unnamed;

public class AnalyticsEvents {
    public static String fromSource(String source) {
        return "subscription_buy_" + source;
    }
}
