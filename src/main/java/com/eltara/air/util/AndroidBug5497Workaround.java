/*
 * Fits a full-screen activity's content to the space the soft keyboard leaves. The constructor
 * hooks a global-layout listener on the content's first child, and every layout pass runs
 * possiblyResizeChildOfContent, which sets that child's height only when the visible height has
 * changed. The listener holds the helper, so the observer keeps it alive without a stored
 * reference.
 */
package com.eltara.air.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * In a full-screen activity the soft keyboard does not resize the content. This watches the
 * global layouts of the content view's first child and fits that child to the visible display
 * frame whenever its height changes.
 */
public class AndroidBug5497Workaround {

	/**
	 * Call after setContentView: with no child yet, getChildAt(0) gives null and the constructor
	 * throws.
	 */
	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	private View mChildOfContent;
	/**
	 * Starts at 0, so the first layout pass always resizes.
	 */
	private int usableHeightPrevious;

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});
	}

	private void possiblyResizeChildOfContent() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		int usableHeightNow = r.bottom - r.top;
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// Example: with a root of 1920 and a visible height of 1000, the difference is 920,
			// which is over 480, so the child gets 1000. With a visible height of 1800 the
			// difference is 120, so the child gets the full 1920.
			if (heightDifference > usableHeightSansKeyboard / 4) {
				// The keyboard is probably showing.
				mChildOfContent.getLayoutParams().height = usableHeightSansKeyboard - heightDifference;
			} else {
				mChildOfContent.getLayoutParams().height = usableHeightSansKeyboard;
			}
			// The relayout fires the listener again, and the stored height makes that pass do
			// nothing instead of looping.
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}
}
