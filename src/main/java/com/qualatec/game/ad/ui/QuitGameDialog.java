/*
 * Builds a non-cancelable quit-game dialog that shows one screen-ad image above back, exit, close
 * and download buttons. The constructor reads the orientation, configures the image loader,
 * inflates and sizes the layout, shows the first locally stored ad or a default placeholder, then
 * requests a fresh ad list whose success replaces the list and redisplays its first ad. Back,
 * close and exit dismiss the dialog and notify the optional TwQuitGameCallback. Taps on the image
 * or download button go through AdUtils to download, open a browser or open an app, and the
 * download and browser actions store an access log tagged with the current version number.
 */
package com.qualatec.game.ad.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qualatec.android.FinalBitmap;
import com.qualatec.android.bitmap.display.SimpleDisplayer;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.android.utils.Utils;
import com.qualatec.game.ad.AdSdkManager;
import com.qualatec.game.ad.PathConfig;
import com.qualatec.game.ad.bean.AccessLogBean;
import com.qualatec.game.ad.bean.BaseReqBean;
import com.qualatec.game.ad.bean.ScreenBean;
import com.qualatec.game.ad.bean.json.ScreenAdJson;
import com.qualatec.game.ad.listener.TwQuitGameCallback;
import com.qualatec.game.ad.service.AdService;
import com.qualatec.game.ad.service.ServiceUtils;
import com.qualatec.game.ad.tools.AdUtils;
import com.qualatec.game.ad.tools.DateUtils;
import com.qualatec.game.ad.tools.DownFileTool;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.game.ad.tools.SPUtils;
import com.qualatec.game.ad.tools.ViewUtil;

import java.util.List;

/**
 * 游戏退出图片广告
 */
public class QuitGameDialog extends Dialog implements View.OnClickListener {
	private static final String TAG = "QuitGameDialog";

	private Button mBackBtn;
	private Button mExitBtn;
	private Button mCloseBtn;
	private ImageView mAdImage;
	private View mView;
	private AdService mService;
	/** 广告位ID **/
	private String mAdpid;
	private List<ScreenBean> mAdList;
	private ScreenBean mAdInfo;
	/**
	 * Starts at -1 so the first nextAd() increments it to index 0; the server callback resets it
	 * to -1 for the same reason.
	 */
	private int mAdPosition = -1;
	private int mAdType = 0;
	private boolean isClick = false;
	public Button mDownBtn;
	private boolean currentIsPortrait = false;
	private Context mContext;
	private FinalBitmap fb;

	/**
	 * 游戏通知回调
	 */
	private TwQuitGameCallback quitGameCallback;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param adpid
	 */
	public QuitGameDialog(Context context, String adpid) {
		super(context, Resource.getStyle_tw_ad_BaseDialog(context));
		mContext = context;
		mAdpid = adpid;
		// currentIsPortrait picks the sizing branch in loadView().
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			currentIsPortrait = true;
		else
			currentIsPortrait = false;
		// Order matters: nextAd() uses fb, mDownBtn and mAdImage, so initData() and loadView()
		// must run before it. The stored list is shown before the network request so something is
		// on screen while it runs.
		initData();
		loadView();
		loadScreenAdInfo();
		nextAd();
		getAdScreenInfo();
	}

	private void initData() {
		mService = AdService.getInstance(mContext);
		fb = FinalBitmap.create(mContext);
		fb.configDisplayer(new SimpleDisplayer());
		fb.configDiskCachePath(PathConfig.getServiceImagePath());
		fb.configLoadingImage(Resource.getDrawable_tw_ad_default_logo(mContext));
		fb.configLoadfailImage(Resource.getDrawable_tw_ad_default_logo(mContext));
	}

	/**
	 * 加载View的方法
	 */
	private void loadView() {
		mView = LayoutInflater.from(mContext).inflate(Resource.getLayout_quitgame_dialog(mContext), null);
		mBackBtn = (Button) mView.findViewById(Resource.getId_tw_ad_quitgame_cancel_btn(mContext));
		mExitBtn = (Button) mView.findViewById(Resource.getId_tw_ad_quitgame_confirm_btn(mContext));
		mCloseBtn = (Button) mView.findViewById(Resource.getId_tw_ad_screen_close_btn(mContext));
		mAdImage = (ImageView) mView.findViewById(Resource.getId_tw_ad_scrren_image(mContext));
		mDownBtn = (Button) mView.findViewById(Resource.getId_screen_down(mContext));
		mDownBtn.setVisibility(View.GONE);

		mBackBtn.setOnClickListener(this);
		mExitBtn.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);
		mAdImage.setOnClickListener(this);
		mDownBtn.setOnClickListener(this);
		
		
		// The context is cast to Activity, so constructing the dialog with a non-Activity context
		// throws ClassCastException here.
		int width = ViewUtil.getScreenWidth((Activity) mContext);
		int height = ViewUtil.getScreenHeight((Activity) mContext);

		int imageWidth;
		int imageHeight;
		
		if (currentIsPortrait) {
			// Integer division truncates before multiplying: width 1080 gives 720 wide and 1080
			// high, while width 1000 gives 333*2 = 666 wide and 333*3 = 999 high.
			imageWidth = width / 3 * 2;
			imageHeight = imageWidth/2*3;
		} else {
			// Sized from the height so the image fits: with height 1080, 1080/3*2 = 720 high and
			// 720/2*3 = 1080 wide.
			imageHeight = height / 3 * 2;
			imageWidth = imageHeight/2*3;
		}
		
		// The casts assume the layout puts the image inside a RelativeLayout and
		// tw_ad_screen_layout inside a LinearLayout; the container gets the same size as the
		// image.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAdImage.getLayoutParams();
		params.width = imageWidth;
		params.height = imageHeight;
		mAdImage.setLayoutParams(params);
		
		RelativeLayout rl = (RelativeLayout)mView.findViewById(Resource.getId(mContext, "tw_ad_screen_layout"));
		
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rl.getLayoutParams();
		lp.width = imageWidth;
		lp.height = imageHeight;
		rl.setLayoutParams(lp);

		setContentView(mView);
		// Back key and outside taps cannot close it, so the user leaves only through the buttons,
		// which notify the callback.
		setCancelable(false);
	}

	/**
	 * 设置游戏回调
	 */
	public void setQuitGameCallback(TwQuitGameCallback quitGameCallback) {
		this.quitGameCallback = quitGameCallback;
	}

	/**
	 * 加载广告数据
	 */
	private void loadScreenAdInfo() {
		mAdList = mService.loadScreenAdInfo();
	}

	/**
	 * 显示下一张广告
	 */
	private void nextAd() {
		// The catch covers a null list, as when nothing is stored yet. With an empty list the
		// index becomes 0, the size check fails, and mAdInfo keeps its previous value, or stays
		// null on the first call.
		try {
			mAdPosition++;
			if (mAdPosition >= mAdList.size())
				mAdPosition = 0;
			if (mAdList.size() > mAdPosition)
				mAdInfo = mAdList.get(mAdPosition);
		} catch (Exception e) {
			// 第一次获取的时候为空
			e.printStackTrace();
			mAdInfo = null;
		}
		// The placeholder uses a drawable resource id turned into a string as its image source;
		// marking it default makes image taps and adClick() ignore it.
		if (mAdInfo == null) {
			mAdInfo = new ScreenBean();
			mAdInfo.setDefault(true);
			mAdInfo.setImg1_v((Resource.getDrawable_tw_ad_default_logo(mContext)+""));
		}
		showAdInfo(mAdInfo);

	}

	private void showAdInfo(ScreenBean info) {
		if (info != null) {
			// The download button appears only for ads with a download URL and no open-app URL,
			// and only with a network; without a network it is left as it was.
			if (!mAdInfo.getDownappurl().isEmpty() && mAdInfo.getOpenappurl().isEmpty()) {
				if (Utils.isNetworkAvailable(mContext)) {
					mDownBtn.setVisibility(View.VISIBLE);
				}
			} else {
				mDownBtn.setVisibility(View.GONE);
			}
			
			fb.display(mAdImage, info.getImg1_v());
		}
	}

	/**
	 * 加载广告数据
	 */
	private void getAdScreenInfo() {
		BaseReqBean info = new BaseReqBean();
		// comJson's result replaces the fresh bean.
		info = ServiceUtils.comJson(mContext, info);
		info.setAdpid(mAdpid);
		// Sends the version held in AdSdkManager, which a successful reply updates.
		info.setVerno(AdSdkManager.getInstance(mContext).verno_gettablead);

		mService.getAdScreenInfo(info, new AjaxCallBack<String>() {

			@Override
			public void onSuccess(String t) {
				ScreenAdJson json = ServiceUtils.JsonToBean(t, ScreenAdJson.class);
				if(ServiceUtils.handleSuccess(mContext, json)) {
					// The new version is kept in memory and also in shared preferences, and
					// saveAccessLog() reports it with later logs.
					AdSdkManager.getInstance(mContext).verno_gettablead = json.getVerno();
					SPUtils.put(mContext, "tw_ad_config", "verno_gettablead", json.getVerno());
					AdService service = AdService.getInstance(mContext);
					// Stored so the next dialog's loadScreenAdInfo() can show these ads before its
					// own request finishes.
					service.saveScreenAdInfo(json.getDatalist());
					if(json.getDatalist() != null){
						mAdPosition = -1;
						mAdList = json.getDatalist();
						nextAd();
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == mBackBtn || v == mCloseBtn) {
			// Each button dismisses the dialog before notifying the callback. The close button
			// answers as the back button does.
			dismiss();
			if (quitGameCallback != null) {
				quitGameCallback.returnGame();
			}
		} else if (v == mExitBtn) {
			dismiss();
			if (quitGameCallback != null) {
				quitGameCallback.quitGame();
			}
		} else if (v == mAdImage) {
			// Taps on the default placeholder do nothing.
			if (!mAdInfo.isDefault()) {
				changeDownBtn();
			}
		} else if (v == mDownBtn) {
			adClick();
		}
	}

	/**
	 * A selected ad is deselected and its download button hidden. Otherwise, with a network, a tap
	 * acts on the ad at once only while the download button is hidden; when it is shown, the user
	 * must press it. Without a network the ad is marked selected, so the next tap takes the first
	 * branch.
	 */
	private void changeDownBtn() {
		if (mAdInfo.isSelect()) {
			mAdInfo.setSelect(false);
			mDownBtn.setVisibility(View.GONE);
		} else {
			if (Utils.isNetworkAvailable(mContext)) {
				if (mDownBtn.getVisibility() == View.GONE) {
					adClick();
				}
			} else {
				if (mAdInfo.isSelect()) {
					mAdInfo.setSelect(false);
				} else {
					mAdInfo.setSelect(true);
				}
			}
		}

	}

	private void adClick() {
		if (mAdInfo != null && !mAdInfo.isDefault()) {
			// Action 0 downloads, 1 opens the URL in a browser and logs event "2", and 2 opens the
			// app. Any other value does nothing.
			int action = AdUtils.getAdClickAction(mContext, mAdInfo.getUrl(), mAdInfo.getOpenappurl(), mAdInfo.getDownappurl());
			if (action == 0) {
				downAdInfo(mAdInfo);
			} else if (action == 1) {
				// 查看广告
				AdUtils.openBrowser(mContext, mAdInfo.getUrl());
				saveAccessLog("2");
			} else if (action == 2) {
				AdUtils.openApp(mContext, mAdInfo.getOpenappurl());
			}
		}
	}


	
	
	private void downAdInfo(ScreenBean info) {
		if(info != null) {
			if (info.getDownappurl() != null && !"".equals(info.getDownappurl())) {
				saveAccessLog("3");
				String downUrl = info.getDownappurl();
				String filePath = PathConfig.getServiceDownPath();
				// The file is named after the text after the last slash, e.g. ".../files/game.apk"
				// is saved as "game.apk".
				String saveName = downUrl.substring(downUrl.lastIndexOf("/") + 1, downUrl.length());
				// 下载APP
				DownFileTool.downFile(mContext, info.getDownappurl(), filePath,saveName);
			}
		}
	}

	private void saveAccessLog(String type) {
		System.err.println("保存了点击------------------");
		AccessLogBean log = new AccessLogBean();
		log.setAdid(mAdInfo.getAdid());
		log.setAdpid(mAdpid);
		log.setEventtype(type);
		// isPost 0 marks the log as not yet sent, and the job id is the current time in
		// milliseconds.
		log.setIsPost(0);
		log.setJobid(System.currentTimeMillis()+"");
		log.setLogtime(DateUtils.getSystemDate());
		log.setVerno(AdSdkManager.getInstance(mContext).verno_gettablead);
		AdService.getInstance(mContext).saveAccessLog(log);
	}

}
