/*
 * Builds a vertical dialog body with a title on top and, at the bottom, a row of three equal-width
 * buttons that stay hidden until set. Content added through addView lands between the title and
 * the button row, and setButton_1, _2 and _3 reveal the buttons at index 0, 1 and 2.
 */
package com.solsatra.android.ANMP.GloftM3HM.installhelper.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 对话框内容：标题、内容、按钮栏
 */
public class MyDialogContentView extends LinearLayout {

	private final TextView title;
	private final LinearLayout buttons;

	public MyDialogContentView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		title = new TextView(context);
		title.setTextSize(18);
		title.setPadding(20, 20, 20, 20);
		buttons = new LinearLayout(context);
		// Width 0 with weight 1 makes the three buttons share the row equally; GONE buttons take
		// no space, so a single visible button fills the whole row.
		for (int i = 0; i < 3; i++) {
			Button b = new Button(context);
			b.setVisibility(GONE);
			buttons.addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		// super.addView bypasses the override, so the title and the button row become the first
		// and last children.
		super.addView(title);
		super.addView(buttons);
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setTitle(int resId) {
		title.setText(resId);
	}

	/** 内容放在标题和按钮栏之间 */
	@Override
	public void addView(View child) {
		// Inserting at childCount-1 keeps the button row last and keeps content in order; with the
		// title, one content view and the row present (count 3), a new child goes to index 2,
		// after the earlier content.
		super.addView(child, getChildCount() - 1);
	}

	public void setButton_1(String text, View.OnClickListener l) {
		setButton(0, text, l);
	}

	public void setButton_1(int resId, View.OnClickListener l) {
		setButton(0, getContext().getString(resId), l);
	}

	public void setButton_2(String text, View.OnClickListener l) {
		setButton(1, text, l);
	}

	public void setButton_3(String text, View.OnClickListener l) {
		setButton(2, text, l);
	}

	private void setButton(int i, String text, View.OnClickListener l) {
		Button b = (Button) buttons.getChildAt(i);
		b.setText(text);
		b.setOnClickListener(l);
		b.setVisibility(VISIBLE);
	}
}
