package com.vivo.advv.vaf.virtualview.loader;

/**
 * Stand-in for the vivo virtual-view engine's string table (com.vivo.advv, not part of this project): an attribute
 * name's id is its hash code, the scheme of the engine's built-in attribute keys (e.g. "text" is 3556653). Every name
 * has an id, so whether to create a missing one does not matter.
 */
public class StringLoader {

    public int getStringId(String name, boolean create) {
        return name == null ? 0 : name.hashCode();
    }
}
