/*
 * Wraps a single-game operate-center SDK: initGame configures it and registers a recharge
 * listener, and payGame starts a recharge whose outcome that listener reports. The two share
 * static state: mOpeCenter, assigned in initGame, and callback, the Handler stored by the latest
 * payGame and read by the listener when a recharge finishes. initGame must run before payGame,
 * otherwise payGame reports failure immediately.
 */
package com.qualatec.securitypay.game4399;

import android.app.Activity;
import android.os.Handler;

import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.SingleOperateCenter;
import cn.m4399.recharge.RechargeOrder;

import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.securitypay.common.RequestHelper;
import com.qualatec.securitypay.common.Resource;

public class GameManager {
    /**
     * Stays null until initGame reaches getInstance; payGame treats null as not initialized.
     */
    public static SingleOperateCenter mOpeCenter;
    /**
     * Written by each payGame and read when a recharge finishes, so overlapping recharges report
     * to the most recent Handler.
     */
    public static Handler callback;

    public static void initGame(final Activity mContext, String gameKey,
                                String gameName) {
        try {
            System.out.println("m4399 init");
            System.out.println("gameKey---" + gameKey + "gameName---" + gameName);
            // Looking the class up by name sends a missing SDK into the catch below.
            Class<?> gameCs = Class
                    .forName("cn.m4399.operate.SingleOperateCenter");

            if (gameCs != null) {
                // 1 为竖屏，0 为横屏
                int orientation = 1;
                // A landscape activity gives orientation 0, a portrait one keeps 1.
                if (MobileUtil.isLandScape(mContext)) {
                    orientation = 0;
                }

                OperateCenterConfig.Builder builder;

                mOpeCenter = SingleOperateCenter.getInstance();

                builder = new OperateCenterConfig.Builder(mContext)
                        .setDebugEnabled(false)
                        .setOrientation(
                                orientation).
                                setSupportExcess(false)
                        .setGameKey(gameKey)  //传入真实参数
                        .setGameName(gameName);
                // The built config is not stored here; init afterwards receives only the context
                // and listener.
                builder.build();

                final SingleOperateCenter.SingleRechargeListener singleRechargeListener = new SingleOperateCenter.SingleRechargeListener() {
                    // Returns isSuccess unchanged; it only logs and sends no Handler message,
                    // leaving that to onRechargeFinished.
                    @Override
                    public boolean notifyDeliverGoods(boolean isSuccess, RechargeOrder mOrder) {
                        if (isSuccess) {
                            System.out.println("Pay Success-------");
                            return true;
                        } else {
                            System.out.println("Pay Failed----------");
                            return false;
                        }

                    }

                    // Sends code 9999 with the success string or 1000 with the failure string; the
                    // SDK's message is only printed.
                    @Override
                    public void onRechargeFinished(boolean isSuccess, String message) {
                        // isSuccess 为本次充值是否成功的标识；message 为结果信息
                        System.out.println("Pay: [" + isSuccess + ", " + message + "]");
                        if (!isSuccess) {
                            RequestHelper.sendMessage(callback, 1000,
                                    Resource.getString(mContext, "tw_paying_failed"));
                        } else {
                            RequestHelper.sendMessage(callback, 9999,
                                    Resource.getString(mContext, "tw_paying_success"));
                        }
                    }
                };
                mOpeCenter.init(mContext, singleRechargeListener);

            } else {
                System.out.println("m4399 gameCs is null");
            }
        } catch (Exception e) {
            // Any exception during setup is only printed; if it came after getInstance, mOpeCenter
            // is already set and payGame will still try to recharge.
            System.out
                    .println("cn.m4399.operate.SingleOperateCenter Not faild Class!");
        }

    }

    /**
     * callback is stored before the null check so the listener can report this recharge; price and
     * productName pass to recharge unchecked.
     */
    public static void payGame(final Activity mContext, String price,
                               String productName, Handler callback) {
        GameManager.callback = callback;
        // Without initGame there is no center to charge through, so failure is sent at once with
        // code 1000.
        if (mOpeCenter == null) {

            System.out.println("mOpeCenter is " + mOpeCenter + " ,price" + price);
            RequestHelper.sendMessage(callback, 1000,
                    Resource.getString(mContext, "tw_paying_failed"));
            return;
        }
        mOpeCenter.recharge(mContext, price, productName);
    }

}
