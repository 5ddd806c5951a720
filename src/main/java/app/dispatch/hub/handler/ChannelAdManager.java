package app.dispatch.hub.handler;

/**
 * The lost-orders module, third version: the members of the second.
 */
public interface ChannelAdManager extends NewIntegralHandler {
}
