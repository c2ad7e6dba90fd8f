/*
 * After the normal measure pass, sets the height to the measured width, so the view is always
 * square whatever height spec it was given.
 */
package com.nt.najboljekafane.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * An ImageView whose height follows its width.
 */
public class SquareImageView extends ImageView {

	public SquareImageView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
}
