/*
 * Adds nothing to ImageView except the XML-inflation constructor, so it can only be built from a
 * layout or with attributes.
 */
package com.solsatra.android.ANMP.GloftM3HM.installhelper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 安装步骤的状态图标
 */
public class LoadingImageView extends ImageView {

	public LoadingImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
