package com.zaldefen.lan.entity;

/** One day of a month and how many files it holds. */
public class FileMonth {
    public String day;
    public int count;
}
