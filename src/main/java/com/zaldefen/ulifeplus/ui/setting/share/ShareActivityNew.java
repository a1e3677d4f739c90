/*
 * Manages the list of accounts a device is shared with. The presenter loads the users on start,
 * and the username field enables the add button. Add and delete requests go to
 * ShareActivityNewPresenter, which calls back showUsers and clearInput. The recycler adapter is
 * built from the first list and reused afterwards.
 */
package com.zaldefen.ulifeplus.ui.setting.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.adapter.BaseRecyclerAdapter;
import com.zaldefen.ulifeplus.base.BaseActivity;
import com.zaldefen.ulifeplus.views.GosSwipeMenuRecyclerView;
import com.livezon.anygate.R;

import java.util.List;

public class ShareActivityNew extends BaseActivity<ShareActivityNewPresenter> implements ShareListView {

    @BindView(R.id.text_title)
    TextView mTextTitle;


    @BindView(R.id.btn_add_dev)
    Button mBtnAddDev;
    @BindView(R.id.recycler_view)
    GosSwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.et_username)
    EditText mEtUsername;
    /**
     * Stays null until the first non-null list arrives in showUsers; its data is read back when a
     * row's delete is clicked.
     */
    BaseRecyclerAdapter mAdapter;

    public static void start(Activity activity, String devId){
        Intent intent = new Intent(activity, ShareActivityNew.class);
        intent.putExtra("EXTRA_DEVICE_ID", devId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_new_gosbell;
    }

    @Override
    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTextTitle.setText(getString(R.string.share_page_title));
        // Starts disabled because the field is empty. The watcher below re-enables it once the
        // trimmed text is non-empty, so whitespace-only input such as "  " keeps it off.
        mBtnAddDev.setEnabled(false);
        mEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String username = mEtUsername.getText().toString().trim();
                mBtnAddDev.setEnabled(!TextUtils.isEmpty(username));
            }
        });
        presenter.queryShareUsers();
    }

    @Override
    public void showUsers(List<String> users) {
        // A null list is ignored, and any existing adapter is left as it was.
        if(users == null) return;

        if(mAdapter == null) {
            mAdapter = new BaseRecyclerAdapter<>(this, users);
            ShareUserAdapter adapter = new ShareUserAdapter();
            adapter.setListener(new ShareUserAdapter.OnDeleteClickListener() {
                @Override
                public void onDeleteClick(View view, int position) {
                    // Looks up the username at the position captured when the row was bound, then
                    // asks the presenter to unbind that user.
                    presenter.removeShareUser((String) mAdapter.getData().get(position));
                }
            });
            mAdapter.addItemViewDelegate(adapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(mAdapter);
        }else{
            // Later lists replace the adapter's data instead of building a new adapter and layout
            // manager.
            mAdapter.setData(users);
        }
    }

    @Override
    public void clearInput() {
        mEtUsername.setText("");
        mEtUsername.requestFocus();
    }

    @OnClick(R.id.btn_add_dev)
    public void onClick(){
        // Trimmed the same way as in the watcher, so the presenter gets the name without
        // surrounding spaces.
        String username = mEtUsername.getText().toString().trim();
        presenter.addShareUser(username);
    }
}
