package com.zaldefen.lan.entity;

/** One file of a day on the device. */
public class FileDay {
    public String file;
    public int size;
}
