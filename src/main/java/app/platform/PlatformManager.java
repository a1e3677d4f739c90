/*
 * Wraps a native platform session in one app-wide object. Each public request method packs its
 * arguments into a request, wraps it in a PlatformRequest with a timeout and runs it on a shared
 * executor pool. The method returns before any answer exists. Replies come back through
 * onRecvCallBack, where ResultParser turns them into results. handleResult then updates shared
 * state: the crypt key, the two session ids, the server table in ServerConfig and the heartbeat.
 * Finally the result is posted to the main thread for the weakly held listeners. init must run
 * before replies arrive, and getBsAddress's reply fills the server table that netConnect reads.
 */
package app.platform;

import app.core.sdk.common.LoginNotifier;
import app.core.sdk.common.thread.TaskExecutor;
import app.core.sdk.platform.listener.ResultListener;
import app.core.sdk.platform.model.ServerAddress;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obravia.platform.api.jni.PlatformSession;
import com.obravia.platform.api.request.AddSubDeviceRequest;
import com.obravia.platform.api.request.AppGetBSAddressRequest;
import com.obravia.platform.api.request.AppGetSubDeviceListRequest;
import com.obravia.platform.api.request.AppHeartRequest;
import com.obravia.platform.api.request.BindSmartDeviceRequest;
import com.obravia.platform.api.request.CheckAppVersionRequest;
import com.obravia.platform.api.request.CheckDevcieBindStatusRequest;
import com.obravia.platform.api.request.CheckDeviceRegisterRequest;
import com.obravia.platform.api.request.CheckNewerVerRequest;
import com.obravia.platform.api.request.ForceUnbindDeviceRequest;
import com.obravia.platform.api.request.GetDevPushStatusRequest;
import com.obravia.platform.api.request.GetDevSensorListRequest;
import com.obravia.platform.api.request.GetDeviceListRequest;
import com.obravia.platform.api.request.GetMsgRequest;
import com.obravia.platform.api.request.GetPinPortStatusRequest;
import com.obravia.platform.api.request.GetSceneIfExeListRequest;
import com.obravia.platform.api.request.GetSceneTaskListRequest;
import com.obravia.platform.api.request.GetShareUserListRequest;
import com.obravia.platform.api.request.GetSubDevListRecordRequest;
import com.obravia.platform.api.request.GetUserForceDevRequest;
import com.obravia.platform.api.request.GetVerifyCodeRequest;
import com.obravia.platform.api.request.LoginRequest;
import com.obravia.platform.api.request.ModifyDeviceAttrRequest;
import com.obravia.platform.api.request.ModifyPasswordByVerifyRequest;
import com.obravia.platform.api.request.ModifySubDeviceNameRequest;
import com.obravia.platform.api.request.ModifyUserPasswordRequest;
import com.obravia.platform.api.request.QueryNewerVersionUPSRequest;
import com.obravia.platform.api.request.QuerySubDevReportRequest;
import com.obravia.platform.api.request.RegistPushRequest;
import com.obravia.platform.api.request.RegistRequest;
import com.obravia.platform.api.request.SetDevPushStatusRequest;
import com.obravia.platform.api.request.UnRegistPushRequest;
import com.obravia.platform.api.request.UnbindSmartDeviceRequest;
import com.obravia.platform.api.response.BaseResponse;
import com.obravia.platform.api.result.AppGetBsAddressResult;
import com.obravia.platform.api.result.LoginResult;
import com.obravia.platform.api.result.NetConnectResult;
import com.obravia.platform.api.result.PlatResult;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PlatformManager implements PlatformSession.OnRecvCallback {
	/**
	 * Set only by init and read in onRecvCallBack, so it stays null until init has run.
	 */
	static Context appContext;

	/**
	 * Created lazily by the synchronized getInstance; creating it is also what registers the
	 * receive callback with the session.
	 */
	private static PlatformManager instance;
	/**
	 * Default timeout in milliseconds for most requests; getBsAddress passes its own 3000 instead.
	 */
	protected int timeoutMs = 10000;
	/**
	 * Taken from PlatformSession.getSession() in the constructor; its cryptKey field decides
	 * whether a successful connect installs a key.
	 */
	private PlatformSession session;
	protected TaskExecutor.Pool executor;
	protected Handler mainHandler;
	/**
	 * Filled from a successful login reply and only handed out by getSessionId; a failed login
	 * leaves the previous value in place.
	 */
	protected String sessionId;
	/**
	 * Set on login success and set to null on login failure. The heartbeat runnable and
	 * unRegistPush read it at the moment they run, so a heartbeat started before any login sends
	 * null.
	 */
	protected String sessionIdEx;
	/**
	 * Must run before any reply arrives, because onRecvCallBack passes appContext to ResultParser.
	 * The session key comes later, with the BS-address reply.
	 */
	public static void init(Context context, int appType, int netType, int projectType, int userType,
							boolean cloud, Object... extra) {
		appContext = context;
		PlatformSession.NativeNetInit(null);
	}

	public static void setDebug(boolean debug) {
		PlatformSession.NativeSetDebug(debug);
	}


	/**
	 * Runs on the main thread, posted from onRecvCallBack. A listener whose weak reference has
	 * been collected returns null and is skipped, but its entry stays in the queue. The queue's
	 * iterator is weakly consistent, so a listener added during a dispatch may or may not receive
	 * that result.
	 */
	private void dispatchResult(final PlatResult result) {

		Iterator<WeakReference<ResultListener>> localIterator = listeners.iterator();
		while (localIterator.hasNext()) {
			WeakReference<ResultListener> resultListenerWeakReference = localIterator.next();
			ResultListener listener = (ResultListener) resultListenerWeakReference.get();
			if (listener!=null) {
				listener.onPlatResult(result);
			}
		}
	}

	/**
	 * Applies each reply's side effects on the callback thread before any listener sees it.
	 * Returns false only for a netConnect result with status 2, which suppresses dispatch. Every
	 * other command, handled or not, is forwarded unchanged.
	 */
	private boolean handleResult(PlatResult result,String dataSession) {
		boolean doDispatch =true;

		switch (result.getPlatCmd()) {
			case netConnect: {
				NetConnectResult connectResult = (NetConnectResult) result;
				// Status 0 with response code 0 counts as a successful connect, which installs the
				// key and starts the heartbeat. Status 0 with response code 5 does neither, but
				// the result is still dispatched.
				if (connectResult.getConnectStatus() == 0) {
					if (connectResult.getResponseCode() == 0) {
						// The key is installed only when the session holds a non-empty cryptKey
						// and ServerConfig.encryptEnabled is set.
						if (isEncryptionEnabled()) {
							PlatformSession obj = session;
							String cryptKey = obj.cryptKey;
							obj.NativeSetKey(cryptKey, cryptKey.length());
						}

						startHeartBeat();
					}
				} else if (connectResult.getConnectStatus() != 1 && connectResult.getConnectStatus() == 2) {
					doDispatch = false;
				}

				break;
			}
			case login: {
				LoginResult loginResult = (LoginResult) result;
				// Both ids are stored and LoginNotifier is told before the result is posted, so
				// listeners already see the new sessionIdEx.
				if (result.getResponseCode() == 0) {

					sessionId = loginResult.getSessionId();

					loginResult.getAreaId();

					sessionIdEx = loginResult.sessionIdEx;

					LoginNotifier.onLoginSuccess();


				} else {

					sessionIdEx = null;


				}
				break;
			}
			case appGetBSAddress: {
				// A non-empty key in the reply is handed to the session for decoding; an empty one
				// leaves the session key as it was. The server infos then replace the table that
				// netConnect reads.
				if (result.getResponseCode() == 0) {
					AppGetBsAddressResult bsAddressResult = (AppGetBsAddressResult)result;
					if (!TextUtils.isEmpty(bsAddressResult.cryptKey)) {
						PlatformSession obj1 = session;
						String crypt = bsAddressResult.cryptKey;
						obj1.decCrypKey(crypt, crypt.length());
					}
					ServerConfig.getInstance().setServerInfos(bsAddressResult.getServerInfos());
				}
				break;

			}
		}
		return doDispatch;
	}



	/**
	 * The first call builds the instance on the calling thread, which also registers the receive
	 * callback. Replies sent before that have no handler here.
	 */
	public static synchronized PlatformManager getInstance() {
        if (instance == null) {
            instance = new PlatformManager();
        }
        return instance;
	}
	/**
	 * Weak references, so a listener must be held strongly elsewhere; otherwise it silently stops
	 * receiving results once collected.
	 */
	protected ConcurrentLinkedQueue<WeakReference<ResultListener>> listeners=new ConcurrentLinkedQueue();
	/**
	 * Registers this object as a receive callback under a fixed key. Results are delivered through
	 * a Handler bound to the main looper, whatever thread the session calls back on.
	 */
	private PlatformManager() {
		this.executor = TaskExecutor.getPool();
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.session = PlatformSession.getSession();

		this.session.addOnRecvCallback("CALL_BACK_PLATORM", this);
	}
	private boolean isEncryptionEnabled() {
		return !TextUtils.isEmpty(session.cryptKey) && ServerConfig.encryptEnabled;
	}


	public String getSessionId() {
		return sessionId;
	}


	/**
	 * Scans by identity, so adding the same listener twice keeps one entry; null is ignored.
	 */
	public void addListener(ResultListener resultListener) {
		Iterator<WeakReference<ResultListener>> localIterator = listeners.iterator();
		while (localIterator.hasNext()) {
			if (((ResultListener) ((WeakReference) localIterator.next()).get()) == resultListener) {
				return;
			}
		}
		if (resultListener != null) {
			this.listeners.add(new WeakReference(resultListener));
		}
	}
	/**
	 * Every request, and the heartbeat start, runs on the pool rather than the caller's thread.
	 */
	protected void post(Runnable runnable) {
		executor.execute(runnable);
	}
	/**
	 * Like every request method here, it returns true at once; the outcome arrives later as a
	 * PlatResult through the listeners.
	 */
	public boolean getSceneIfExeList(int sceneId) {
		GetSceneIfExeListRequest req = new GetSceneIfExeListRequest(sceneId);

		PlatformRequest plaformReq = new PlatformRequest(req,timeoutMs);
		post(plaformReq);
		return true;
	}

	/**
	 * With encryption set, the password goes through encryptCryptKey, which depends on the
	 * session's key; an empty or null password is sent unchanged.
	 */
	public boolean regist(int appId, int type, String userName,
                          String password, String email, String phone, String verifyCode,
                          String countryCode, String devAuthKey,boolean encryption) {


		String enPassword = password;
		if(encryption) {
			enPassword = encryptCryptKey(password);
		}
		RegistRequest params = new RegistRequest(appId,type,userName,enPassword,email,phone,verifyCode,countryCode,devAuthKey);

		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);
		return true;

	}
	public boolean getVerifyCode(int appId,String account,int type,int codeType,String countryCode,String authKey){
		GetVerifyCodeRequest params = new GetVerifyCodeRequest(appId,account,type,codeType,countryCode,authKey);

		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);

		return true;
	}
	public boolean modifyPasswordByVerify(int appId,String account,String password,String verifyCode,boolean encryption) {

		String enPassword = password;
		if(encryption) {
			enPassword = encryptCryptKey(password);
		}
		ModifyPasswordByVerifyRequest params = new ModifyPasswordByVerifyRequest(
				appId, account, enPassword, verifyCode);
		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);

		return true;
	}
	public boolean getSubDeviceList(String sdeviceId) {
		AppGetSubDeviceListRequest params = new AppGetSubDeviceListRequest(sdeviceId);

		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);
		return true;
	}
	public boolean modifySubDeviceName(String sdeviceId,
                                       int subDeviceId, String name){
		ModifySubDeviceNameRequest params = new ModifySubDeviceNameRequest(sdeviceId,subDeviceId,name);

		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);
		return true;

	}
	/**
	 * Resets ServerConfig first, so the reply handled in handleResult refills the server table. It
	 * asks for server types 3 and 4, and netConnect later looks up type 3. It uses the
	 * five-argument PlatformRequest with a 3000 ms timeout.
	 */
	public boolean getBsAddress(String sdeviceId, String sessionId){
		ServerConfig.getInstance().reset();
		int[] servers = new int[]{3,4};

		AppGetBSAddressRequest params = new AppGetBSAddressRequest(sdeviceId, sessionId, servers);

		PlatformRequest task = new PlatformRequest(0,params,3000,10,0);
		post(task);
		return true;
	}
	public boolean addSubDevice(String sdeviceId, String sessionId, String code, int time){
		AddSubDeviceRequest params = new AddSubDeviceRequest(sdeviceId,sessionId,code,time);

		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);
		return true;
	}
	/**
	 * Uses the five-argument PlatformRequest with the values 3, 9 and 0, the same set used by
	 * getMsg, registPush, setDevPushStatus and unRegistPush. The platform string is fixed to
	 * "android".
	 */
	public boolean getDevPushStatus(String sdeviceId, String sessionId, String appType, String deviceId) {
		GetDevPushStatusRequest params = new GetDevPushStatusRequest("android",sdeviceId,sessionId,appType,deviceId);

		PlatformRequest task = new PlatformRequest(3,params,timeoutMs,9,0);
		post(task);
		return true;
	}
	public boolean getMsg(String userId, String sessionId, String appType,
						  String appId, String deviceId, int status, int cameraId, int subdeviceId,
						  int limit) {

		GetMsgRequest params = new GetMsgRequest("android",userId, sessionId, appType, appId,deviceId,status,cameraId,subdeviceId,limit);

		PlatformRequest task = new PlatformRequest(3,params,timeoutMs,9,0);
		post(task);
		return true;
	}
	public boolean queryNewerVersionUps(String appId, String appType,
                                        String sysType, String areaId, String userId, String sessionId) {

		QueryNewerVersionUPSRequest params = new QueryNewerVersionUPSRequest(appId, appType, sysType,
				areaId, userId, sessionId);
		// Shares the value set 4, 10, 0 with checkAppVersion.
		PlatformRequest task = new PlatformRequest(4,params,timeoutMs,10,0);
		post(task);
		return true;
	}
	public boolean registPush(String pUserId, String appId, String appType,
                              String sessionId, String pAppId, String deviceToken, String sysType) {
		RegistPushRequest params = new RegistPushRequest("android",appId, appType, sessionId,pUserId,pAppId,deviceToken,sysType);

		PlatformRequest task = new PlatformRequest(3,params,timeoutMs,9,0);
		post(task);
		return true;
	}
	public boolean setDevPushStatus(String sdeviceId, String sessionId,
                                    String puid, String appId, String[] name, boolean[] value) {

		SetDevPushStatusRequest params = new SetDevPushStatusRequest("android",sdeviceId, sessionId, puid, appId,
				name,value);

		PlatformRequest task = new PlatformRequest(3,params,timeoutMs,9,0);
		post(task);
		return true;
	}
	/**
	 * pwdSave decides whether the password is encrypted with the session key before sending. The
	 * reply's session ids are stored in handleResult's login case.
	 */
	public boolean login(String userId,String pwd, String messageToken, boolean pwdSave) {
		String encodePassword = pwd;
		if(pwdSave) {
			encodePassword = encryptCryptKey(pwd);
		}
		LoginRequest params = new LoginRequest(userId, encodePassword, messageToken);
		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);
		return true;
	}
	public boolean unbindSmartDevice(String sdeviceId, String sessionId, boolean encryption) {
		UnbindSmartDeviceRequest params = new UnbindSmartDeviceRequest(sdeviceId,sessionId,encryption);


		// Uses the values 3, 10 and 1, as bindSharedSmartDevice does; unbindSharedSmartDevice uses
		// the two-argument form.
		PlatformRequest task = new PlatformRequest(3,params,timeoutMs,10,1);
		post(task);
		return true;
	}
	public boolean bindSmartDevice(String sdeviceId, String serial,
                                   boolean withQr, String sessionId, int maxRelateId, String messageToken,String gosId,String code) {

		BindSmartDeviceRequest params = new BindSmartDeviceRequest(sdeviceId,serial,withQr,sessionId,maxRelateId,messageToken,gosId,code);

		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);
		return true;
	}
	public boolean getPinPortStatus(String... nameKeys){
		GetPinPortStatusRequest params = new GetPinPortStatusRequest(nameKeys);

		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);
		return true;
	}

	/**
	 * The JSON is built on the pool thread, so it carries whatever sessionIdEx holds when the
	 * runnable runs. The method returns 0 before that happens. It is also started automatically
	 * after a successful connect.
	 */
	public int startHeartBeat() {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				AppHeartRequest req = new AppHeartRequest(sessionIdEx);

				String json = req.toJSON();
				session.NativeStartHeartBeat(json);
			}
		};
		post(runnable);
		return 0;

	}

	/**
	 * forceExit is handed straight to the native close.
	 */
	public boolean netClose(int forceExit) {
		session.NativeNetClose(forceExit);
		return true;
	}

	public boolean checkNewerVer(String userId) {
		CheckNewerVerRequest req = new CheckNewerVerRequest(userId);

		PlatformRequest task = new PlatformRequest(req,timeoutMs);
		post(task);
		return true;
	}

	public boolean checkAppVersion(String version,String appId) {
		CheckAppVersionRequest req = new CheckAppVersionRequest(version,appId);

		PlatformRequest task = new PlatformRequest(4,req,timeoutMs,10,0);
		post(task);
		return true;
	}
	public boolean modifyDeviceAttr(String sdeviceId, String sessionId, String attrName,
                                    String attrValue) {
		ModifyDeviceAttrRequest params = new ModifyDeviceAttrRequest(sdeviceId, sessionId, attrName, attrValue);

		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);
		return true;
	}
	public boolean modifyUserPassword(String userId, String oldPwd, String newPwd,
                                      boolean pwdSave) {

		String oldUserPwd = oldPwd;
		String newUserPwd = newPwd;
		if (pwdSave) {
			oldUserPwd = encryptCryptKey(oldPwd);
			newUserPwd = encryptCryptKey(newPwd);
		}
		ModifyUserPasswordRequest params = new ModifyUserPasswordRequest(userId, oldUserPwd, newUserPwd);
		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);
		return true;

	}

	/**
	 * Same request class as unbindSmartDevice but with the unbindSharedSmartDevice command, so
	 * listeners can tell the two replies apart by getPlatCmd.
	 */
	public boolean unbindSharedSmartDevice(String sdeviceId, String sessionId, boolean encryption) {
		UnbindSmartDeviceRequest params = new UnbindSmartDeviceRequest(PlatResult.PlatCmd.unbindSharedSmartDevice,sdeviceId,sessionId,encryption);

		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);
		return true;

	}

	public boolean bindSharedSmartDevice(String sdeviceId, String serial,
                                         boolean withQr, String sessionId, int maxRelateId, String messageToken,String gosId,String code) {
		// The shareSmartDevice command separates this reply from an ordinary bind.
		BindSmartDeviceRequest params = new BindSmartDeviceRequest(PlatResult.PlatCmd.shareSmartDevice,sdeviceId,serial,withQr,sessionId,maxRelateId,messageToken,gosId,code);

		PlatformRequest task = new PlatformRequest(3,params,timeoutMs,10,1);
		post(task);

		return true;

	}



	/**
	 * Calls the native side directly on the caller's thread, unlike startHeartBeat, which is
	 * posted to the pool.
	 */
	public int stopHeartBeat() {
		session.NativeStopHeartBeat();
		return 0;
	}

	/**
	 * A null or empty value is returned as is without a native call. Otherwise the native side
	 * gets the value and its length in chars, so "abc" passes 3.
	 */
	public String encryptCryptKey(String value) {
		if (!TextUtils.isEmpty(value)) {
			return session.NativeGetEncCryptKey(value, value.length());
		}
		return value;
	}
	/**
	 * Only cmd 3 does anything; any other value returns false without touching the session. With
	 * no type-3 server stored, it connects to an empty address on port 0. The outcome returns as a
	 * netConnect result handled in handleResult.
	 */
	public boolean netConnect(int cmd){
		if (3 ==cmd) {
			int port = 0;
			String address = "";
			ServerAddress serverAddress = ServerConfig.getInstance().getServer(3);
			if(serverAddress!=null){
				address = serverAddress.host;
				port = serverAddress.port;
			}
			session.NativeNetConnect(address, port, cmd);
			return true;
		}
		return false;
	}
	public boolean checkDevcieBindStatus(String sdeviceId, String sessionId) {
		CheckDevcieBindStatusRequest params = new CheckDevcieBindStatusRequest(sdeviceId,sessionId);

		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);
		return true;


	}

	public boolean unRegistPush(String sdeviceId, String sessionId, String puid, String appId) {

		// Adds sessionIdEx from the last successful login, or null after a failed one.
		UnRegistPushRequest params = new UnRegistPushRequest("android",sdeviceId,sessionId,puid,appId,sessionIdEx);

		PlatformRequest task = new PlatformRequest(3,params,timeoutMs,9,0);
		post(task);
		return true;

	}

	public boolean forceUnbindDevice(String sdeviceId) {

		ForceUnbindDeviceRequest params = new ForceUnbindDeviceRequest(sdeviceId);

		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);
		return true;



	}

	public boolean checkDeviceRegister(String sdeviceId, String sessionId) {

		CheckDeviceRegisterRequest params = new CheckDeviceRegisterRequest(sdeviceId,sessionId);

		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);
		return true;



	}
	public boolean getDevSensorList(String sessionId) {

		GetDevSensorListRequest params = new GetDevSensorListRequest(sessionId);

		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);
		return true;


	}
	public boolean getSceneTaskList(String userId, String sdeviceId){
		GetSceneTaskListRequest params = new GetSceneTaskListRequest(userId,sdeviceId);

		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);
		return true;


	}
	public boolean getDeviceList(String sessionId) {
		GetDeviceListRequest params = new GetDeviceListRequest(sessionId);

		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);
		return true;



	}
	public boolean getSubDevListRecord(String sdeviceId, String sessionId){
		GetSubDevListRecordRequest params = new GetSubDevListRecordRequest(sdeviceId,sessionId);

		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);
		return true;


	}

	public boolean getShareUserList(String deviceId) {


		GetShareUserListRequest params = new GetShareUserListRequest(deviceId);

		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);
		return true;



	}
	public boolean getUserForceDev(String deviceId){
		GetUserForceDevRequest params = new GetUserForceDevRequest(deviceId);

		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);
		return true;


	}
	public boolean querySubDevReport(String deviceId) {
		QuerySubDevReportRequest params = new QuerySubDevReportRequest(deviceId);

		PlatformRequest task = new PlatformRequest(params,timeoutMs);
		post(task);
		return true;


	}

	/**
	 * Carries the parsed result into the runnable posted to the main thread.
	 */
	private abstract class ResultRunnable implements Runnable {
		public PlatResult result;

		public ResultRunnable(PlatResult result,String dataSession) {
			this.result = result;
		}
	}

	@Override
	public boolean onRecvCallBack(int cmd, int requestCode, final String cryptKey, int i1, final BaseResponse response) {

		// Parsing runs on the callback thread using appContext. A null result reports false to the
		// session. Otherwise handleResult updates state on this thread, and only results it keeps
		// are posted to the main thread for dispatch. Both of those paths return true.
		final PlatResult result = ResultParser.parse(appContext,cmd,requestCode, cryptKey,i1,response);
		if (result == null) {
			return false;
		} else if (!handleResult(result,cryptKey)) {
			return true;
		} else {
			mainHandler.post(new ResultRunnable(result,cryptKey) {
				@Override
				public void run() {
					PlatformManager.this.dispatchResult(this.result);
				}
			});
			return true;
		}
	}

}
