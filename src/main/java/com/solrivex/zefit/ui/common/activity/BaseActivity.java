/*
 * Provides a shared base for the app's activities: a final onCreate runs subclass hooks in a fixed
 * order, the first onResume loads data on a worker thread and then builds views on the UI thread,
 * and a single progress dialog is shown and hidden around that work. Each activity registers with
 * the application process in onCreate and onNewIntent and unregisters in finish, and
 * getLastActivity reads that registry back. The flags isShowing and isActive follow the lifecycle
 * callbacks, and the toast helpers route messages through the shared ToastManager on the UI
 * thread.
 */
package com.solrivex.zefit.ui.common.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Window;

import com.avos.avoscloud.AVAnalytics;
import com.avos.avoscloud.AVException;
import com.zenmelin.service.base.SingletonFactory;
import com.zenmelin.service.log.Logger;
import com.zenmelin.service.pool.ThreadUtil;
import com.zenmelin.service.pool.interfaces.IRunnableExecuteWork;
import com.zenmelin.service.utils.json.FastJsonUtil;
import com.solrivex.zefit.R;
import com.solrivex.zefit.logic.common.appprocess.ApplicationProcessFactory;
import com.solrivex.zefit.logic.common.exception.vo.AVExceptionVo;
import com.solrivex.zefit.ui.common.widget.CommonUntouchedDialog;
import com.solrivex.zefit.ui.common.window.ToastManager;

public abstract class BaseActivity extends FragmentActivity{

	public static final String TAG = BaseActivity.class.getSimpleName();

	/**
	 * Read by onCreate only after onCreateFindView returns, so a subclass can switch off the
	 * startup progress dialog from inside that hook with setShowProgressDialog(false).
	 */
	private boolean isShowProgressDialog = true;
	
    /**
     * 首次onResume时在后台线程加载数据，之后置为false
     */
    private boolean isBaseOnCreate = true;
    
    /**
     * True from onStart, onResume or a fully successful onCreate until onPause, onStop or
     * onDestroy clears it.
     */
    public boolean isShowing = false;

    /**
     * Set in onStart and cleared in onStop only when the application process reports the app is no
     * longer in the foreground, so it stays true while the app as a whole is still in front.
     */
    protected boolean isActive = false;
    
    /**
     * Message codes dispatched by baseHandler.
     */
    private static final int SHOW_PROGRESS_DIALOG = 10;

    private static final int DISMISS_PROGRESS = 11;
    
    /**
     * Read when the posted show runnable actually runs, so the most recently assigned message is
     * the one displayed.
     */
    private String progressDialogMessage;
    
	/**
	 * Created lazily on the first show and set back to null on dismiss, so each show after a
	 * dismiss builds a fresh dialog.
	 */
	private CommonUntouchedDialog progressDialog;

	/**
	 * Built without an explicit Looper, so it dispatches on the thread that constructs the
	 * activity; any exception while showing or dismissing is logged rather than thrown.
	 */
	Handler baseHandler = new Handler() {
        public void handleMessage(Message msg) {
			try {
				switch(msg.what){
					case SHOW_PROGRESS_DIALOG:
						if (progressDialog == null) {
							// The dialog is attached to the activity most recently registered with
							// the application process, which need not be this one.
							progressDialog = new CommonUntouchedDialog(getLastActivity());
						}
						progressDialog.setMessage(progressDialogMessage);
						progressDialog.show();
						break;
					case DISMISS_PROGRESS:
						dismissProgress();
						break;
					default:
	                    super.handleMessage(msg);
						break;
				}
			} catch (Exception e) {
				Logger.w(TAG, e.getLocalizedMessage(), e);
			}
        }
	};
    /**
     * 首次加载任务完成后是否隐藏进度框
     */
    private boolean isOnCreateDismiss = true;
    
    /**
     * Posts the show to the UI thread and skips it if the activity is finishing; with
     * isAutomaticDismiss a DISMISS_PROGRESS message is queued for 30 * 1000 = 30000 ms, so the
     * dialog hides after 30 seconds even if nothing else dismisses it. This overload keeps
     * whatever message was set earlier.
     */
    public void showProgress(boolean isAutomaticDismiss){
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try{
					if(!isFinishing()){
						
						if (progressDialog == null) {
							progressDialog = new CommonUntouchedDialog(getLastActivity());
						}
						progressDialog.setMessage(progressDialogMessage);
						progressDialog.show();
					}
				} catch (Exception e) {
					Logger.w(TAG, e.getLocalizedMessage(), e);
				}
			}
		});

    	if(isAutomaticDismiss){
    		baseHandler.sendEmptyMessageDelayed(DISMISS_PROGRESS, 30 * 1000);
    	}
    }
    
    /**
     * Uses the default wait text and always enables the 30-second auto dismiss.
     */
    public void showProgress(){
    	progressDialogMessage = getResources().getString(R.string.common_progress_wait_message);
    	showProgress(true);
    }
    
    public void showProgress(String message){
    	progressDialogMessage = message;
    	showProgress(true);
    }
	
    /**
     * 隐藏进度条
     */
	public void dismissProgress() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Drops any queued show message so a dismiss is not followed by a late show.
				baseHandler.removeMessages(SHOW_PROGRESS_DIALOG);
				if (progressDialog != null) {
					try {
						progressDialog.dismiss();
						progressDialog = null;
					} catch (Exception e) {
						// Cleared even on failure so the next show creates a new dialog instead of
						// reusing the failed one.
						progressDialog = null;
						Logger.w(TAG, e.getLocalizedMessage(), e);
					}
				}
			}
		});
	}
	
	public static BaseActivity getLastActivity(){
		BaseActivity lastActivity = (BaseActivity)ApplicationProcessFactory.getIApplicationProcess().getLastActivity();
		return lastActivity;
	}

	/**
	 * Final, so subclasses hook in through the abstract steps instead; a step returning false
	 * skips every later step, and isShowing is set here only when all of them succeed.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		
		ApplicationProcessFactory.getIApplicationProcess().addActivity(this);
		
		
		boolean flag = true;
		
		//获取控件
		if (flag) {
			flag = onCreateFindView(savedInstanceState);
			// Runs whenever onCreateFindView has been called, even if it returned false.
			initNav();
		}
		
		//显示进度框
		if(flag){
			if(isShowProgressDialog){
				// Shows the default wait message; with isOnCreateDismiss left true the
				// first-resume task hides it, otherwise the 30-second timer does.
				showProgress();
			}
		}
		
		//给控件添加监听
		if (flag) {
			flag = onCreateAddListener();
		}
		
		//初始化数据
		if (flag) {
			flag = onCreateInitData(savedInstanceState);
		}
		
		if (flag) {
			isShowing = true;
		}
	}
	
	protected abstract boolean onCreateFindView(Bundle savedInstanceState);

	@Override
	protected void onStart() {
		super.onStart();
		// 程序从后台回到前台执行
		if (!isActive) {
			isActive = true;
		}
		isShowing = true;
	}
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // Registers this activity with the application process again, as onCreate does, when an
        // existing instance receives a new intent.
        ApplicationProcessFactory.getIApplicationProcess().addActivity(this);
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
        isShowing = false;
		if (!ApplicationProcessFactory.getIApplicationProcess().isAppOnForeground()) {
			// 程序切换到后台
			isActive = false;
		}
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	AVAnalytics.onResume(this);
        
        isShowing = true;
        
        // Only the first resume after creation runs the load task: onCreateTaskLoadData on a
        // ThreadUtil worker, then onCreateTaskAddView on the UI thread, after which the progress
        // dialog is hidden unless setOnCreateDismiss(false) was called.
        if(isBaseOnCreate){
        	isBaseOnCreate = false;
			ThreadUtil.execute(new IRunnableExecuteWork() {
				@Override
				public void run() {
					// Checked again on the UI thread below because the activity can start
					// finishing while the worker is still loading.
					if(!isFinishing()){
						onCreateTaskLoadData();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if(!isFinishing()){
									onCreateTaskAddView();
									if(isOnCreateDismiss){
										dismissProgress();
									}
								}
							}
						});
					}
				}
			});
        } else {
        	// Later resumes only clear any progress left showing and then hand over to
        	// onBaseResume.
        	dismissProgress();
        	onBaseResume();
        }
    }
    
    /**
     * Empty hook for subclasses, called on every resume except the first.
     */
    protected void onBaseResume(){
    	
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        isShowing = false;
        AVAnalytics.onPause(this);
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
		isShowing = false;
    }
    
    public void toastInfor(final String message){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
		        SingletonFactory.getInstance(ToastManager.class).showMessage(message);
			}
		});
    }
    
    public void toastInfor(final String errorTip,final AVException e){
    	runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The exception message is parsed as JSON into AVExceptionVo; when parsing yields
				// null no toast appears, otherwise errorTip is joined directly to the error text.
				AVExceptionVo avExceptionVo = FastJsonUtil.fromJson(e.getMessage(), AVExceptionVo.class);
				if(avExceptionVo!=null)SingletonFactory.getInstance(ToastManager.class).showMessage(errorTip + avExceptionVo.getError());
			}
		});
    }
    
    public void toastInfor(final int message) {
    	// Resolves the string resource on the calling thread before the toast is posted to the UI
    	// thread.
    	toastInfor(this.getString(message));
    }

    /**
     * 初始化导航
     */
    protected void initNav() {

	}

    protected abstract boolean onCreateAddListener();
	
	/**
	 * 线程加载数据
	 */
	protected abstract void onCreateTaskLoadData();
	/**
	 * UI线程添加view
	 */
	protected abstract void onCreateTaskAddView();
	
    /**
     * The default lets onCreate complete and set isShowing; returning false stops it there.
     */
    protected boolean onCreateInitData(Bundle savedInstanceState) {
        return true;
    }

    /**
	 * @param isOnCreateDismiss the isOnCreateDismiss to set
	 */
	public void setOnCreateDismiss(boolean isOnCreateDismiss) {
		this.isOnCreateDismiss = isOnCreateDismiss;
	}

	public boolean isShowProgressDialog() {
		return isShowProgressDialog;
	}

	public void setShowProgressDialog(boolean isShowProgressDialog) {
		this.isShowProgressDialog = isShowProgressDialog;
	}

	@Override
	public void finish() {
    	// Hides the progress dialog and unregisters from the application process before the
    	// framework finish runs.
    	dismissProgress();
		ApplicationProcessFactory.getIApplicationProcess().removeActivity(this);
        super.finish();
	}
	/**
	 * 获取版本名称
	 */
	protected String getVersionName() {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = null;
		try {
			// Flags 0 request only the basic package info, which already carries versionName and
			// versionCode.
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = packInfo.versionName;

		return version;
	}
	/**
	 * 获取手机安装的应用程序的版本编号
	 */
	protected int getVersionCode() {

		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		// getPackageName()是你当前类的包名，0代表是获取版本信息
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		int version = packInfo.versionCode;

		return version;
	}

}
