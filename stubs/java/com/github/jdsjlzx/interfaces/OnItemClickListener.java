// Stand-in for the jdsjlzx LRecyclerView library (not served by a registry): item-click callback.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
