/*
 * A mutable holder for four float edges, filled one setter at a time; each edge stays 0 until its
 * setter runs.
 */
package com.vivo.ad.model;

/**
 * The four edges of a rectangle read from a template attribute.
 */
public class RectSpec {
    private float left;
    private float top;
    private float right;
    private float bottom;

    public void setLeft(float left) {
        this.left = left;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }
}
