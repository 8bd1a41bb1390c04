/*
 * Title bar widget inflated from R.layout.title_view, holding an image left button, an alternate
 * image left button, a text right button and a title. Every part starts hidden; setters reveal a
 * part and store its listener, and onClick routes taps by view id to the matching listener. Both
 * left buttons share one listener. The remove methods hide a button and drop its listener, while
 * the hidden and show methods only toggle visibility and keep the listener.
 */
package com.ixberex.shucheng.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixberex.shucheng.R;

public class TitleView extends FrameLayout implements View.OnClickListener {
    private LinearLayout mLinearLayout;
    private ImageView mLeftBtn;
    private Button mRightBtn;
    private ImageView mLeftBtn_c;
    private TextView mTitle;

    /**
     * Null means taps on either left button are ignored.
     */
    private OnLeftButtonClickListener mOnLeftButtonClickListener;

    private OnRightButtonClickListener mOnRightButtonClickListener;

    /**
     * Makes the image left button visible and stores the listener; the button's image comes from
     * the layout.
     */
    public void setLeftButton(String text, OnLeftButtonClickListener listener) {
        mLeftBtn.setVisibility(View.VISIBLE);
        mOnLeftButtonClickListener = listener;
    }

    public void setLeftButton(int stringID, OnLeftButtonClickListener listener) {
        mLeftBtn.setVisibility(View.VISIBLE);
        mOnLeftButtonClickListener = listener;
    }

    /**
     * Switches to the alternate left button: sets its image, shows it, and takes the standard left
     * button out of layout with GONE so the alternate one occupies that space.
     */
    public void setLeftButton_c(int resId, OnLeftButtonClickListener listener){
    	mLeftBtn_c.setImageResource(resId);
    	mLeftBtn_c.setVisibility(View.VISIBLE);
    	mLeftBtn.setVisibility(View.GONE);
    	mOnLeftButtonClickListener = listener;
    }
    
    /**
     * Changes only the alternate button's image, leaving its visibility and listener as they are.
     */
    public void setLeftButton_c_imgsrc(int resId) {
		mLeftBtn_c.setImageResource(resId);
	}

    /**
     * INVISIBLE keeps the button's space in the bar; with the listener cleared, taps do nothing
     * even if showLeftButton later makes it visible.
     */
    public void removeLeftButton() {
        mLeftBtn.setVisibility(View.INVISIBLE);
        mOnLeftButtonClickListener = null;
    }

    /**
     * Keeps the listener, so showLeftButton restores a working button.
     */
    public void hiddenLeftButton() {
        mLeftBtn.setVisibility(View.INVISIBLE);
    }

    public void showLeftButton() {
        mLeftBtn.setVisibility(View.VISIBLE);
    }

    public void setRightButton(String text,
                               OnRightButtonClickListener listener) {
        mRightBtn.setText(text);
        mRightBtn.setVisibility(View.VISIBLE);
        mOnRightButtonClickListener = listener;
    }

    /**
     * The color is a packed ARGB int for the button text.
     */
    public void setRightButton(String text, int color,
                               OnRightButtonClickListener listener) {
        mRightBtn.setTextColor(color);
        mRightBtn.setText(text);
        mRightBtn.setVisibility(View.VISIBLE);
        mOnRightButtonClickListener = listener;
    }

    public void setRightButton(int stringID, OnRightButtonClickListener listener) {
        mRightBtn.setText(stringID);
        mRightBtn.setVisibility(View.VISIBLE);
        mOnRightButtonClickListener = listener;
    }

    public void setRightButton(int stringID, int color,
                               OnRightButtonClickListener listener) {
        mRightBtn.setTextColor(color);
        mRightBtn.setText(stringID);
        mRightBtn.setVisibility(View.VISIBLE);
        mOnRightButtonClickListener = listener;
    }

    /**
     * Clears the text as well as the listener, so showRightButton afterwards shows an empty
     * button.
     */
    public void removeRightButton() {
        mRightBtn.setText("");
        mRightBtn.setVisibility(View.INVISIBLE);
        mOnRightButtonClickListener = null;
    }

    public void hiddenRightButton() {
        mRightBtn.setVisibility(View.INVISIBLE);
    }

    public void showRightButton() {
        mRightBtn.setVisibility(View.VISIBLE);
    }

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching the inflated layout to this view (third argument true) lets the findViewById
        // calls below find its parts.
        inflater.inflate(R.layout.title_view, this, true);
        mLinearLayout = (LinearLayout) findViewById(R.id.title_bar);
        mLeftBtn = (ImageView) findViewById(R.id.left_btn);
        mLeftBtn.setVisibility(View.INVISIBLE);
        mLeftBtn.setOnClickListener(this);
        mRightBtn = (Button) findViewById(R.id.right_btn);
        mRightBtn.setVisibility(View.INVISIBLE);
        mRightBtn.setOnClickListener(this);
        mLeftBtn_c = (ImageView) findViewById(R.id.left_btn_c);
        // GONE, unlike the INVISIBLE parts, takes no space until setLeftButton_c shows it.
        mLeftBtn_c.setVisibility(View.GONE);
        mLeftBtn_c.setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title_text);
        // The title stays hidden until a setTitle overload is called.
        mTitle.setVisibility(View.INVISIBLE);
    }

    public void setTitle(String text) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(text);
    }

    public void setTitle(int stringID) {
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(stringID);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setBarColor(int color) {
        mLinearLayout.setBackgroundColor(color);
    }

    @Override
    public void onClick(View v) {
        // Only these three ids are registered with this listener, so no other view reaches this
        // switch.
        switch (v.getId()) {
              case R.id.left_btn:
                 if (mOnLeftButtonClickListener != null) {
                      mOnLeftButtonClickListener.onClick(v);
                 }
                 break;
             case R.id.left_btn_c:
            	 if (mOnLeftButtonClickListener != null) {
                     mOnLeftButtonClickListener.onClick(v);
                }
                break;
                
             case R.id.right_btn:
                 if (mOnRightButtonClickListener != null) {
                     mOnRightButtonClickListener.onClick(v);
                 }
                 break;
        }
    }

    public interface OnLeftButtonClickListener {
        public void onClick(View v);
    }
    
    
    public interface OnRightButtonClickListener {
        public void onClick(View v);
    }
}
