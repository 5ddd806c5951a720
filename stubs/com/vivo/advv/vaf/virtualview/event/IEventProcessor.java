package com.vivo.advv.vaf.virtualview.event;

/**
 * Stand-in for the vivo virtual-view engine's event handler (com.vivo.advv, not part of this project): answers
 * whether it handled the event.
 */
public interface IEventProcessor {

    boolean process(EventData eventData);
}
