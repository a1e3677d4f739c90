package com.zaldefen.lan.entity;

/** A stream's resolution. */
public class VideoResolutionInfo {
    public int width;
    public int height;
}
