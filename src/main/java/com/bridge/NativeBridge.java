package com.bridge;

/** Only ClassRegistry names this class: it is kept in its list, and nothing else uses it. */
public class NativeBridge {
}
