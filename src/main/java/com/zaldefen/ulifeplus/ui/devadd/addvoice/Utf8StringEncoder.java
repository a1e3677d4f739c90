/*
 * Converts between strings and bytes as UTF-8 for the voice codec, and falls back to the platform
 * default charset if the UTF-8 name is rejected.
 */
package com.zaldefen.ulifeplus.ui.devadd.addvoice;

import java.io.UnsupportedEncodingException;

import voice.StringEncoder;

public class Utf8StringEncoder implements StringEncoder {

    @Override
    public String bytes2String(byte[] data, int off, int len) {
        String txt = null;
        try {
            txt = new String(data, off, len, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        // txt is null here only if the UTF-8 lookup threw.
        if(txt==null) txt = new String(data, off, len);
        return txt;
    }

    @Override
    public byte[] string2Bytes(String txt){
        byte[] data = null;
        try {
            data = txt.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        if(data==null) data = txt.getBytes();
        return data;
    }
}
