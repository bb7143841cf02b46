/*
 * Makes a new ad container set to the main rect group the dialog's whole content; cancelable alone
 * decides whether the user can cancel it.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Dialog;

import com.ijoysoft.adv.BannerAdsContainer;

/**
 * Dialog that shows the rect ad of group ADMOB_RECT_MAIN.
 */
public class advDialog extends Dialog {
	public advDialog(Activity activity, int num, boolean cancelable) {
		super(activity);
		BannerAdsContainer rect = new BannerAdsContainer(activity);
		rect.setGroupName(AdvertisementFactory.ADMOB_RECT_MAIN);
		setContentView(rect);
		setCancelable(cancelable);
	}
}
