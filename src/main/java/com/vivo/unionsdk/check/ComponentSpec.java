/*
 * Immutable base for spec entries: the name is set once and never changes.
 */
package com.vivo.unionsdk.check;

/**
 * A component of a manifest, by its name.
 */
public class ComponentSpec {
    private final String name;

    public ComponentSpec(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
