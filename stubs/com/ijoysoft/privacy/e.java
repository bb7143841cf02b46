// Small replacement for the ad library's privacy-consent listener.
package com.ijoysoft.privacy;

public interface e {
	void onAgree();

	void onRefuse();
}
