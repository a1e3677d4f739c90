/*
 * Renders one purchase record row: the plan length followed by a loop-recording note, and a
 * validity range from the start time to the getPreinvalidTime value. The activity registers only
 * this delegate, and isForViewType accepts every item, so every row uses this layout.
 */
package com.zaldefen.ulifeplus.ui.cloud.subscription.detail;

import android.text.format.DateFormat;
import android.widget.TextView;

import com.zaldefen.ulifeplus.data.cloud.entity.CloudSetMenuInfo;
import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.adapter.ItemViewDelegate;
import com.livezon.anygate.R;

public class PurchaseRecordItemDelegate implements ItemViewDelegate<CloudSetMenuInfo> {
    @Override
    public int getItemViewType() {
        return R.layout.item_cloud_purchase_record_list;
    }

    @Override
    public void convert(CommonViewHolder holder, CloudSetMenuInfo cloudSetMenuInfo, int position) {
        TextView tvCloudServiceSetMenu = (TextView) holder.getView(R.id.tv_cloud_service_set_menu);
        TextView tvCloudServiceExpiryDate = (TextView) holder.getView(R.id.tv_cloud_service_expiry_date);
        // Both times are Unix seconds held as strings and are multiplied by 1000 because
        // DateFormat expects milliseconds; for example, "86400" becomes 86400000. A non-numeric
        // value makes parseLong throw.
        tvCloudServiceSetMenu.setText(cloudSetMenuInfo.getDateLife() + tvCloudServiceSetMenu.getResources().getString(R.string.loop_record_notice));
        tvCloudServiceExpiryDate.setText(tvCloudServiceExpiryDate.getResources().getString(R.string.term_of_validity_of_cloud_service)
                + DateFormat.format("yyyy/MM/dd", Long.parseLong(cloudSetMenuInfo.getStartTime()) * 1000)
                + "-"
                + DateFormat.format("yyyy/MM/dd", Long.parseLong(cloudSetMenuInfo.getPreinvalidTime()) * 1000));
    }

    @Override
    public boolean isForViewType(CloudSetMenuInfo cloudSetMenuInfo, int position) {
        return true;
    }
}
