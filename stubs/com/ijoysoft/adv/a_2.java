// Stand-in for the ad library's init parameters (the ad service is not part of this project).
package com.ijoysoft.adv;

public class a_2 {
	/** An init option; it changes nothing in this stand-in. */
	public void a(boolean option) {
	}
}
