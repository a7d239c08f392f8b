/*
 * Shows a dialog that cannot be cancelled, holding an auto-scrolling pager of ad pages sized to a
 * 2:3 frame. getAdScreenInfo parses a response, caches its version and list, and rebuilds the
 * pages through initPageViewData. initPageViewData reveals the dialog view only once a page has an
 * image, and dismisses the dialog otherwise. Listeners on each page choose between download,
 * browser or app launch, and saveAccessLog records events under type codes: "1" for shown, "2" for
 * browser click and "3" for download. The shown flag on each bean keeps a page's show event from
 * being logged twice.
 */
package com.qualatec.game.ad.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualatec.android.FinalBitmap;
import com.qualatec.android.bitmap.display.SimpleDisplayer;
import com.qualatec.android.utils.Utils;
import com.qualatec.game.ad.AdSdkManager;
import com.qualatec.game.ad.PathConfig;
import com.qualatec.game.ad.bean.AccessLogBean;
import com.qualatec.game.ad.bean.ScreenBean;
import com.qualatec.game.ad.bean.json.ScreenAdJson;
import com.qualatec.game.ad.listener.AdScreenListener;
import com.qualatec.game.ad.service.AdService;
import com.qualatec.game.ad.service.ServiceUtils;
import com.qualatec.game.ad.tools.AdUtils;
import com.qualatec.game.ad.tools.DateUtils;
import com.qualatec.game.ad.tools.DownFileTool;
import com.qualatec.game.ad.tools.LogUtils;
import com.qualatec.game.ad.tools.MJDes;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.game.ad.tools.SPUtils;
import com.qualatec.game.ad.tools.ViewUtil;
import com.qualatec.game.ad.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告内容显示窗口帮助类
 */
public class AdScreenDialog extends Dialog implements View.OnClickListener{
	private static final String TAG = "AdScreenDialog";
	private Context mContext = null;
	private View mView;	//对话框显示视图
	private Button mCloseBtn;   //关闭按钮
	public Button mDownBtn; //下载按钮
	private AutoScrollViewPager mViewPager;	 //多页显示面板
	private List<View> mPageViews;	//多页面列表
	private List<ScreenBean> mAdList; 	//广告数据列表
	private AdService mService;		//广告服务对象
	private ViewPagerAdapter mPageAdapter;	//页面适配器对象
	private boolean currentIsPortrait = false;   //当前横竖屏
	private FinalBitmap fb ;
	private String mAdpid;
	private AdScreenListener listener;	//开屏广告回调事件监听器;

	public AdScreenDialog(Context context, String adpid,String mSettingInfoStr) {
		super(context, Resource.getStyle_tw_ad_BaseDialog(context));
		this.mContext = context;
		this.mAdpid = adpid;
		if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			currentIsPortrait = true;
		} else {
			currentIsPortrait = false;
		}
		// initData must run first because loadView hands mPageAdapter to the pager, and the
		// orientation flag set above decides the sizing in loadView.
		initData();
		loadView();
	}

	/**
	 * 初始化数据
	 * */
	private void initData(){
		fb = FinalBitmap.create(mContext);
		fb.configDisplayer(new SimpleDisplayer());
		fb.configDiskCachePath(PathConfig.getServiceImagePath());
		fb.configLoadingImage(Resource.getDrawable_tw_ad_default_logo(mContext));
		fb.configLoadfailImage(Resource.getDrawable_tw_ad_default_logo(mContext));
		mPageViews = new ArrayList<View>();
		mPageAdapter = new ViewPagerAdapter();
	}

	/**
	 * 装载对话框视图
	 * */
	private void loadView(){
		mView = LayoutInflater.from(mContext).inflate(
				Resource.getLayout_screen_dialog(mContext), null);

		mCloseBtn = (Button) mView.findViewById(Resource.getId_tw_ad_screen_close_btn(mContext));
		mCloseBtn.setOnClickListener(this);	//关闭按钮响应事件
		mViewPager = (AutoScrollViewPager) mView.findViewById(Resource.getId_tw_ad_scrren_viewpager(mContext));  
		mViewPager.setAdapter(mPageAdapter);
		mViewPager.setInterval(2000);
		mViewPager.startAutoScroll();
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				LogUtils.i(TAG, "onPageSelected" + position);
				try{
					ScreenBean info = mAdList.get(position);
					// Together with the shown flag, this logs each non-default page once, however
					// often it is paged back to.
					if(!info.isShow() && !info.isDefault()){//没有显示过
						info.setShow(true);	//设置成已经显示
						saveAccessLog("1", info);	//记录显示日志
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});


		// The cast requires the dialog to be created from an Activity context.
		int width = ViewUtil.getScreenWidth((Activity) mContext);
		int height = ViewUtil.getScreenHeight((Activity) mContext);
		int entireWidth=0;
		int entireHeight=0;
		if(currentIsPortrait){
			// Keeps a 2:3 width-to-height frame. A portrait screen 1080 wide gives 270*3=810 wide
			// and 405*3=1215 high; a landscape screen 1080 high gives 810 high and 270*2=540 wide.
			entireWidth = (width / 4) * 3;	//四分之三为页面显示宽度
			// 广告模式：400:600(宽:高)
			entireHeight = ((entireWidth / 2) * 3);   //宽除以2*3
			
		}else{
			entireHeight = (height / 4) * 3;	//四分之三为页面显示高度
			// 广告模式：400:600(宽:高)
			entireWidth = ((entireHeight / 3) * 2);    //高除以3*2
		}
		LogUtils.i(TAG , currentIsPortrait+"WIDTH:"+ entireHeight + ","+ entireWidth);
		// The cast assumes the pager sits inside a LinearLayout in the inflated layout.
		LinearLayout.LayoutParams params=(android.widget.LinearLayout.LayoutParams) mViewPager.getLayoutParams();
		params.width=entireWidth;
		params.height=entireHeight;
		mViewPager.setLayoutParams(params);

		// Stays hidden until initPageViewData builds a page that can be shown.
		mView.setVisibility(View.GONE);	//默认情况下，设置为隐藏
		setContentView(mView);
		setCancelable(false);	//触点，回撤按钮均不能关闭对话框
	}

	/**
	 * 拉屏广告信息
	 * */
	private void loadScreenAdInfo(){
		mAdList = mService.loadScreenAdInfo();
		if(mAdList == null){
			mAdList = new ArrayList<ScreenBean>();
		}

		if(mAdList.size() == 0){
			ScreenBean info = new ScreenBean();
			info.setImg1_v(String.valueOf(Resource.getDrawable_tw_ad_default_logo(mContext)));
			info.setAdid("0");
			info.setDefault(true);	//设置为默认广告数据
			mAdList.add(info);
		}

		initPageViewData();
	}

	/**
	 * 根据传回来的数据获取开屏广告信息
	 * 
	 * @param settingInfoStr
	 *            设置信息的json字符串
	 */
	public void getAdScreenInfo(String settingInfoStr) {
		try {
			// Only this printout uses the decrypted text; the JSON parse below works on the string
			// as it was received.
			System.out.println("TAG=AdScreenDialog---返回的数据--"+ MJDes.decrypt(settingInfoStr));
		} catch (Exception e) {
			e.printStackTrace();
		}
		ScreenAdJson json = ServiceUtils.JsonToBean(settingInfoStr, ScreenAdJson.class);
		if (ServiceUtils.handleSuccess(mContext,json)) {	
			if(listener != null){
				listener.onReceiveAd(); //通知处理接收方法
			}
			// saveAccessLog reads this field, so later logs carry this response's version; the
			// preference copy keeps the version across restarts.
			AdSdkManager.getInstance(mContext).verno_gettablead  = json.getVerno();	//缓存json请求的版本号
			SPUtils.put(mContext, "tw_ad_config", "verno_gettablead", json.getVerno());
			// The list is cached even when it is empty, before the code decides whether to show or
			// dismiss.
			AdService.getInstance(mContext).saveScreenAdInfo(json.getDatalist());	//缓存保存到本地
			if(json.getDatalist() != null && json.getDatalist().size() > 0){
				mAdList = json.getDatalist(); //更新数据至最新数据列表
				initPageViewData();	//初始化页面资源
				} else {
					dismiss();	//关闭弹出框
				}
			} else {
				dismiss();	//关闭弹出框
				if(listener != null){	//通知错误事件
					listener.onFailedToReceiveAd(json.getResultcode(), json.getResultmsg());
			}
		}
	}

	//页面点击事件监听
	@Override
	public void onClick(View v) {
		if(v == mCloseBtn){	//关闭按钮
			dismiss();	//关闭对话框
		}
	}

	//页面数据初始化
	private void initPageViewData(){
		mPageViews.clear();	//清空数据列表
    boolean hasImage=false;
		for (int i = 0; i < mAdList.size(); i++) {
			final ScreenBean adInfo =  mAdList.get(i);
			
			System.out.println("mAdInfo.getTitle() "+adInfo.getTitle());
			System.out.println("mAdInfo.getImg1_v() "+adInfo.getImg1_v());

			View view = LayoutInflater.from(mContext).inflate(Resource.getLayout_tw_ad_screen_item_layout(mContext), null);
			// Reassigned for each page, so the field ends up holding the last page's button.
			mDownBtn= (Button) view.findViewById(Resource.getId_screen_down(mContext));
			final ImageView adImage = (ImageView) view
					.findViewById(Resource.getId_tw_ad_scrren_image(mContext));
			adImage.setBackgroundResource(Resource.getDrawable(mContext, "tw_ad_default_logo"));
			mDownBtn.setOnClickListener(new DownBtnClick(adInfo));//下载按钮点击事件
			adImage.setOnClickListener(new AdImageClick(adInfo,mDownBtn));	//显示广告详睛

			// The download button shows only when a download URL is given and no open-app URL is.
			if (adInfo.getDownappurl().isEmpty()
					|| !adInfo.getOpenappurl().isEmpty()) {//下载不存在,或者打开app存在
				// 隐藏下载
				mDownBtn.setVisibility(View.GONE);
			} else {
				// 显示下载
				mDownBtn.setVisibility(View.VISIBLE);
			}
			if(!adInfo.getImg1_v().isEmpty()){
				hasImage=true;
			}
      // With a single ad that has no image, the dialog closes and the method returns before any
      // page is added or the adapter is notified.
      if(mAdList.size()==1 && adInfo.getImg1_v().isEmpty()){

      	//没有广告
				//隐藏之
				dismiss();
				return ;
      }

			mView.setVisibility(View.VISIBLE);	//显示广告对话框
			fb.display(adImage, adInfo.getImg1_v());
			mPageViews.add(view);

			// 记录广告数据显示信息
			if (i == 0 && !adInfo.isDefault() && !adInfo.isShow()) {// 没有显示过
				adInfo.setShow(true); // 设置成已经显示
				saveAccessLog("1", adInfo); // 记录显示日志
			}
		}
    // Pages without images are still added; the dialog closes only when none of the pages had an
    // image.
    if(!hasImage){

      //隐藏之
       dismiss();
    }
		mPageAdapter.notifyDataSetChanged();	//刷新当前页面

	}

	/**
	 * 广告下载事件监听器
	 * */
	private class DownBtnClick implements View.OnClickListener{

		private ScreenBean info;
		public DownBtnClick(ScreenBean info){
			this.info = info;
		}
		@Override
		public void onClick(View v) {
			if(!info.isDefault()){//不是默认图片
				// Action codes from AdUtils: 0 downloads, 1 opens the browser and logs a click,
				// and 2 launches the app; any other value does nothing. Default placeholder beans
				// are ignored.
				int state = AdUtils.getAdClickAction(mContext, info.getUrl(),info.getOpenappurl(),info.getDownappurl()); //获取状态
				if(state == 0){	//下载广告
					downAdInfo(info);	//下载广告apk
				}else if(state == 1){
					AdUtils.openBrowser(mContext, info.getUrl());	//打开浏览器
					saveAccessLog("2", info);	//记录点击日志
				}else if(state == 2){
					AdUtils.openApp(mContext, info.getOpenappurl());	//打开应用
				}
			}
		}

	}

	/**
	 * 广告显示
	 * */
	private class AdImageClick implements View.OnClickListener{

		private ScreenBean info;
		private Button  downBtn;
		public AdImageClick(ScreenBean info,Button downBtn){
			this.info = info;
			this.downBtn=downBtn;
		}
		@Override
		public void onClick(View v) {
			if(!info.isDefault()){//不是默认图片
				// A selected bean is deselected and its button hidden. Otherwise, when online, a
				// hidden button is clicked programmatically so that the DownBtnClick action runs
				// directly.
				if(info.isSelect()){	//已选择 
					info.setSelect(false);
					downBtn.setVisibility(View.GONE);//隐藏
				}else{
					if(Utils.isNetworkAvailable(mContext)){//有网络
						if (downBtn.getVisibility() == View.GONE) {//按钮隐藏
							// 显示下载
							downBtn.performClick();//执行下载按钮的点击事件
						}
					}else{//无网络
						// In this branch the bean is not selected, so an offline tap only marks it
						// selected without taking any action.
						if (info.isSelect()) {
							// 不显示下载
							info.setSelect(false);
						} else {
							// 显示下载
							info.setSelect(true);
						}
					}
				}
			}
		}

	}

	//下载广告
	private void downAdInfo(ScreenBean info){
		if(info != null && info.getDownappurl() != null && !"".equals(info.getDownappurl())){
			// The download event is logged before the download starts, whatever the download's
			// outcome.
			saveAccessLog("3", info);	//记录下载日志
			String downUrl = info.getDownappurl();
			String filePath = PathConfig.getServiceDownPath();
			// The save name is the text after the last slash, so "a/b/game.apk" gives "game.apk";
			// with no slash, the whole URL is used.
			String saveName = downUrl.substring(downUrl.lastIndexOf("/") + 1, downUrl.length());
			DownFileTool.downFile(mContext, info.getDownappurl(), filePath, saveName);	//启动下载
		}
	}

	/**
	 * 页面适配器
	 * */
	private class ViewPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mPageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			LogUtils.i("destroyItem", position);
			((ViewPager) container).removeView(mPageViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LogUtils.i("instantiateItem", position);
			((ViewPager) container).addView(mPageViews.get(position));
			// The view itself serves as the page key, which is why isViewFromObject compares by
			// identity.
			return mPageViews.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged,
			// which is needed because mPageViews is rebuilt with new views.
			return POSITION_NONE;
		}

	}
	
	/**
	 * 保存广告日志事件表
	 * */
	private void saveAccessLog(String type,ScreenBean info){
		AccessLogBean log = new AccessLogBean();
		log.setAdid(info.getAdid());
		log.setAdpid(mAdpid);
		log.setEventtype(type);
		// isPost 0 marks the entry as not yet sent; the job id is the current time in
		// milliseconds.
		log.setIsPost(0);
		log.setJobid(String.valueOf(System.currentTimeMillis()));
		log.setLogtime(DateUtils.getSystemDate());
		log.setVerno(AdSdkManager.getInstance(mContext).verno_gettablead);	//更新日志的请求版本号
		AdService.getInstance(mContext).saveAccessLog(log);
	}
	
	/**
	 * 设置回调事件监听器
	 * @param listener 回调事件监听器
	 */
	public void setListener(AdScreenListener listener) {
		// Set this before getAdScreenInfo runs, because that method notifies the listener only if
		// one is present.
		this.listener = listener;
	}
}
