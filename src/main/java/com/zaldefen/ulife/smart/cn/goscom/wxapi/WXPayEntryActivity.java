/*
 * Receives payment responses from the WeChat SDK and relays them inside the app: the SDK API is
 * created with PayActivity's app id, fed the launch intent and each new intent, and calls back
 * onResp. For pay responses it broadcasts action PAY_RESULT to this package only, with errCode and
 * transaction extras, then finishes; other response types leave the activity open.
 */
package com.zaldefen.ulife.smart.cn.goscom.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.zaldefen.ulifeplus.ui.cloud.pay.PayActivity;
import com.livezon.anygate.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_result);
		
    	api = WXAPIFactory.createWXAPI(this, PayActivity.wxAppId);
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent being handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		req.checkArgs();
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			
			// The dialog is shown and dismissed within this same call, just before finish.
			AlertDialog dialog = new AlertDialog.Builder(this).show();

			
			int errCode = resp.errCode;
			String orderId = resp.transaction;
			
			Intent intent = new Intent();
			intent.putExtra("errCode", errCode);
			intent.putExtra("transaction", orderId);
			intent.setAction("PAY_RESULT");
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
			
			dialog.dismiss();
			finish();
		}
	}
}
