// Stand-in for the jdsjlzx LRecyclerView library (not served by a registry): pull-to-refresh callback.
package com.github.jdsjlzx.interfaces;

public interface OnRefreshListener {
    void onRefresh();
}
