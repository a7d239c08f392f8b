/*
 * Feeds a list view with one row per GoodsPayInfo, each showing a pay-method icon and, when a
 * discount value is set, a badge with that value. getView reuses recycled rows through a
 * ViewHolder kept in the view tag. Each call therefore hides the badge first and then lets
 * setSellOff show it again for the current item. The row layout is picked by screen orientation
 * when a row is inflated.
 */
package com.qualatec.securitypay.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.securitypay.PayHelper;
import com.qualatec.securitypay.bean.GoodsPayInfo;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.Resource;

import java.util.ArrayList;

public class PayTypeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private ArrayList<GoodsPayInfo> goodsPayList;
	private PayHelper payHelper;
	public PayTypeAdapter(Context context,MobilePayerImpl.PayMethodType [] payTypes, PayHelper payHelper){
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.payHelper = payHelper;
	}	
	
	/**
	 * The list is kept by reference and backs the count, the items and every row.
	 */
	public PayTypeAdapter(Context context, ArrayList<GoodsPayInfo> goodsPayList, PayHelper payHelper){
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.goodsPayList = goodsPayList;
		this.payHelper = payHelper;
	}
	
	@Override
	public int getCount() {
		return goodsPayList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsPayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// A row's id is its position in the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;		
		
		// Only new rows are inflated. The layout is chosen by isLandScape at that moment, and a
		// recycled row keeps whatever layout it was inflated with.
		if (convertView == null){
			if(MobileUtil.isLandScape(mContext)){
				convertView = mInflater.inflate(Resource.getLayout(mContext, "tw_offline_paytype_item"), parent, false);
			}else{
				convertView = mInflater.inflate(Resource.getLayout(mContext, "tw_offline_paytype_item_port"), parent, false);
			}
			viewHolder = new ViewHolder();
			viewHolder.mImageView = (ImageView) convertView.findViewById(Resource.getId(mContext, "imageView1"));
			viewHolder.mLayout = (FrameLayout) convertView.findViewById(Resource.getId(mContext, "off_layout"));
			viewHolder.mOffText = (TextView) convertView.findViewById(Resource.getId(mContext, "off_text"));
			// Caching the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}	
		// A recycled row may still show a badge from an earlier item, so the badge is hidden here
		// and only setSellOff makes it visible again.
		viewHolder.mLayout.setVisibility(View.GONE);

		MobilePayerImpl.PayMethodType payInfo = goodsPayList.get(position).getPayType();
		String sellOff = goodsPayList.get(position).getSellOff();
		// Picks the icon by pay type. PHONEPAY never gets a badge. WEIXIN, YYBWX, JINLIWX and XMWX
		// share one drawable, as do AIBEI and TW. A type not listed falls to default and keeps
		// whatever icon the row view already has.
		switch (payInfo) {
		case PHONEPAY:
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_huafeizhifu"));
			break;
		case MIGAME:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_xmzf"));
			break;
		case QIHU:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_360zf"));
			break;
		case WEIXIN:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_wxzf"));
			break;
		case ANZHI:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_azzf"));
			break;
		case BAIDU:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_bdzf"));
			break;
		case OPPO:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_oppozf"));
			break;
		case AIBEI:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_twzf"));
			break;
		case LESHI:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_lszf"));
			break;
		case TW:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_twzf"));
			break;
		case WDJ:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_wdjzf"));
			break;
		case GAME4399:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_4399zf"));
			break;
		case QQ:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_qqzf"));
			break;
		case YYBWX:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_wxzf"));
			break;
		case MUMAYI:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_mmyzf"));
			break;
		case JINLIWX:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_wxzf"));
			break;
		case JINLIALIPAY:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_alipay"));
			break;
		case VIVO:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_vivozf"));
			break;
		case PYW:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_pywzf"));
			break;
		case XMWX:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_wxzf"));
			break;	
		case HUAWEI:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_hwzf"));
			break;
		case COOLPAD:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_cpzf"));
			break;		
		case MZ:
			setSellOff(sellOff,viewHolder);
			viewHolder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_mzzf"));
			break;
		default:
			break;
		}
		return convertView;
	}

	/**
	 * Shows the badge unless the value is null or "100". Any other value must parse as an int, or
	 * parseInt throws NumberFormatException. A multiple of ten is shown divided by ten, so "80"
	 * shows "8" while "85" shows "85".
	 */
	private void setSellOff(String sellOff, ViewHolder viewHolder) {
		if(sellOff == null){
			System.err.println("sellOff is null");
		}
		if(sellOff != null && !sellOff.equals("100")){
			int sellOffCount = Integer.parseInt(sellOff);
			if(sellOffCount%10 == 0){
				viewHolder.mOffText.setText(sellOffCount/10+"");
			}else{
				viewHolder.mOffText.setText(sellOff);
			}
			viewHolder.mLayout.setVisibility(View.VISIBLE);
		}		
	}

	/**
	 * Holds a row's looked-up child views so getView can reuse them without searching again.
	 */
	private final class ViewHolder{
		ImageView mImageView;
		TextView mOffText;
		FrameLayout mLayout;
	}
}
