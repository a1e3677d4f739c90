package com.zaldefen.lan.entity;

/** Temperature and humidity a device measured. */
public class Temp {
    public String curHum;
    public String curTemp;
    public int curtime;
    public int tempType;
}
