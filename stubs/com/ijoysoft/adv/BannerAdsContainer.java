// Stand-in for the ad library's banner view: an empty FrameLayout that only names its ad group
// (the ad service is not part of this project).
package com.ijoysoft.adv;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerAdsContainer extends FrameLayout {
	private String groupName;

	public BannerAdsContainer(Activity activity) {
		super(activity);
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupName() {
		return groupName;
	}

	/** Display option of the real banner; no ads are shown here. */
	public void setAutoControl(boolean autoControl) {
	}

	/** Display option of the real banner; no ads are shown here. */
	public void setLoadNextAd(boolean loadNextAd) {
	}
}
