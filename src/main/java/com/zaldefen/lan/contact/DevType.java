package com.zaldefen.lan.contact;

/** Which devices a LAN search looks for. */
public enum DevType {
    ALL
}
