package com.vivo.advv.vaf.virtualview.core;

/**
 * Stand-in for the vivo virtual-view engine's container (com.vivo.advv, not part of this project): the Android view
 * that shows a template and hands out its root virtual view.
 */
public interface IContainer {

    ViewBase getVirtualView();
}
