// Stand-in for the jdsjlzx LRecyclerView library (not served by a registry): load-more callback.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
