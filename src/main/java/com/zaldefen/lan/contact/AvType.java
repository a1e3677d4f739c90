package com.zaldefen.lan.contact;

/** What a stream frame carries. */
public enum AvType {
    VIDEO, AUDIO
}
