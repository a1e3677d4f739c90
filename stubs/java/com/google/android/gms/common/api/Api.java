// Stand-in for Play services (the host has no Play services app): an API a client may add.
package com.google.android.gms.common.api;

public class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
