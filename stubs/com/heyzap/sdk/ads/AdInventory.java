// Stand-in for the Heyzap ads SDK: the fetched ads of one ad type, kept by tag.
package com.heyzap.sdk.ads;

import java.util.HashSet;
import java.util.Set;

class AdInventory {
	static final String DEFAULT_TAG = "default";

	private final Set<String> fetched = new HashSet<String>();
	HeyzapAds.OnStatusListener statusListener = null;

	void fetch(String tag) {
		fetched.add(tag);
	}

	boolean isAvailable(String tag) {
		return fetched.contains(tag);
	}

	/** Uses up the ad fetched under the tag; true when there was one to show. */
	boolean display(String tag) {
		if (!fetched.remove(tag)) {
			if (statusListener != null) {
				statusListener.onFailedToShow(tag);
			}
			return false;
		}
		if (statusListener != null) {
			statusListener.onShow(tag);
			statusListener.onHide(tag);
		}
		return true;
	}
}
