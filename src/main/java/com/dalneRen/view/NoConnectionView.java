/*
 * A RelativeLayout that inflates the "no_connection" layout into itself and passes clicks on its
 * image to a newToConnectionListener. start and close show and hide the whole view. The layout and
 * image are looked up by resource name through ResourcesHelper, so both must exist in the app's
 * resources.
 */
package com.dalneRen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalneRen.ResourcesHelper;

public class NoConnectionView extends RelativeLayout {
   private newToConnectionListener connectionListener;
	
	
	public NoConnectionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public NoConnectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NoConnectionView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Every constructor calls this, so a view created from XML or from code gets the same content.
	 */
	protected void init(Context context) {
		setGravity(Gravity.CENTER);
		View view = View.inflate(context, ResourcesHelper.getLayoutId(context,
				"no_connection"), this); // 描画に必要なviewを生成する
		View image = view.findViewById(ResourcesHelper.getViewId(
				context, "no_connection_image"));
		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// connectionListener stays null until setConnectionListener is called, so it has
				// to be set before the image can be clicked.
				connectionListener.connection();
			}
		});
	}


	public void start() {
		setVisibility(VISIBLE);
	}

	public void close() {
		// GONE also takes the view out of layout, unlike INVISIBLE.
		setVisibility(GONE);
	}



	public void setConnectionListener(newToConnectionListener listener) {

		this.connectionListener = listener;
	}
	
	/**
	 * Implemented by the host to retry connecting when the image is clicked.
	 */
	public interface newToConnectionListener{
		void connection();
	}
}
