package com.zaldefen.lan.entity;

/** Carries the text a native call writes back. */
public class DataCarrier {
    public String strData;
}
