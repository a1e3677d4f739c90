package com.zaldefen.lan.entity;

/** A device's picture settings. */
public class ImageColor {
    public int brightness;
    public int contrast;
    public int saturation;
}
