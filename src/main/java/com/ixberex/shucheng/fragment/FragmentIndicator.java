/*
 * Builds in code a horizontal row of five equal-width tabs, each an icon over a label. A tap reads
 * the tab's index from its tag, recolours every tab through setIndicator and then passes the index
 * to the listener. The icon and text views sit in static arrays, so setIndicator works without an
 * instance but acts on the views of whichever indicator was built last.
 */
package com.ixberex.shucheng.fragment;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberex.shucheng.R;

/**
 * The bottom tab bar: home, shelf, rank, search, user.
 */
public class FragmentIndicator extends LinearLayout implements View.OnClickListener {

	private static final int[] ICON_FOCUSED = { R.drawable.ic_home_focused, R.drawable.ic_shelf_focused,
			R.drawable.ic_rank_focused, R.drawable.ic_search_focused, R.drawable.ic_user_focused };
	private static final int[] ICON_NORMAL = { R.drawable.ic_home_normal, R.drawable.ic_shelf_normal,
			R.drawable.ic_rank_normal, R.drawable.ic_search_normal, R.drawable.ic_user_normal };
	private static final int[] LABELS = { R.string.tab_home, R.string.tab_shelf, R.string.tab_rank,
			R.string.tab_search, R.string.tab_user };
	private static final int COLOR_FOCUSED = 0xFF0057A3, COLOR_NORMAL = Color.DKGRAY;

	/**
	 * The loops index all four arrays together, so they must have the same length.
	 */
	private static ImageView[] mIcons = new ImageView[LABELS.length];
	private static TextView[] mTexts = new TextView[LABELS.length];

	private OnIndicateListener mOnIndicateListener;

	public FragmentIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		for (int i = 0; i < LABELS.length; i++) {
			LinearLayout tab = new LinearLayout(context);
			tab.setOrientation(VERTICAL);
			tab.setGravity(Gravity.CENTER);
			// The index tag is how onClick tells the tabs apart.
			tab.setTag(i);
			tab.setOnClickListener(this);
			mIcons[i] = new ImageView(context);
			mTexts[i] = new TextView(context);
			mTexts[i].setText(LABELS[i]);
			mTexts[i].setTextSize(12);
			mTexts[i].setGravity(Gravity.CENTER);
			tab.addView(mIcons[i]);
			tab.addView(mTexts[i]);
			// Width 0 with weight 1 gives each tab an equal share of the row.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// Tab 0 starts marked.
		setIndicator(0);
	}

	/** Marks the tab which as chosen and the others as not. */
	public static void setIndicator(int which) {
		for (int i = 0; i < mIcons.length; i++) {
			mIcons[i].setImageResource(i == which ? ICON_FOCUSED[i] : ICON_NORMAL[i]);
			mTexts[i].setTextColor(i == which ? COLOR_FOCUSED : COLOR_NORMAL);
		}
	}

	@Override
	public void onClick(View v) {
		// Unboxes the Integer that the constructor stored as the tag.
		int which = (Integer) v.getTag();
		setIndicator(which);
		// The tabs are recoloured even when no listener is set.
		if (mOnIndicateListener != null)
			mOnIndicateListener.onIndicate(v, which);
	}

	public void setOnIndicateListener(OnIndicateListener listener) {
		mOnIndicateListener = listener;
	}

	public interface OnIndicateListener {
		public void onIndicate(View v, int which);
	}
}
