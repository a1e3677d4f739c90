/*
 * Draws each shared user as an "ID:" row and forwards taps on the row's delete view to an
 * OnDeleteClickListener with the row position.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.view.View;

import com.zaldefen.ulifeplus.adapter.CommonViewHolder;
import com.zaldefen.ulifeplus.adapter.ItemViewDelegate;
import com.livezon.anygate.R;

public class ShareUserAdapter implements ItemViewDelegate<String> {

    private OnDeleteClickListener listener;
    @Override
    public int getItemViewType() {
        // The layout id doubles as the view type.
        return R.layout.item_share_list_gosbell;
    }

    @Override
    public boolean isForViewType(String item, int position) {
        // Matches every item, whatever its position.
        return true;
    }

    @Override
    public void convert(CommonViewHolder holder, String userBean, int position) {
        holder.setText2(R.id.tv_user_id, "ID:" + userBean);
        View view = holder.getView(R.id.tv_del_share);
        if(view != null) {
            // A new listener on each bind carries the position given to that bind call; the delete
            // view is optional in the layout.
            view.setOnClickListener(new DeleteClickListener(position));
        }
    }

    public void setListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    private class DeleteClickListener implements View.OnClickListener{
        private int position;

        public DeleteClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Taps made before setListener is called do nothing.
            if(listener != null){
                listener.onDeleteClick(view, position);
            }
        }
    }

    public interface OnDeleteClickListener{
        void onDeleteClick(View view, int position);
    }
}
