package com.zaldefen.lan.entity;

import com.zaldefen.lan.contact.AvType;

/** One audio or video frame of a LAN stream. */
public class AvFrame {
    public boolean nIFrame;
    public AvType nAVType;
    public byte[] data;
    public int dataLen;
    public int dwSize;
    public int dwFrameRate;
    public int dwTimeStamp;
    public int gsVideoCap;
    public int gsReserved;
    public long lanTimeStamp;
}
