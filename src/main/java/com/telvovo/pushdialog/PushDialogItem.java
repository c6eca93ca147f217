/*
 * Builds one row of the app list: an icon on the left, then a bold single-line title and a
 * two-line description stacked to its right. Sizes, margins, padding and text sizes all scale from
 * the shorter screen side against a 720-pixel base. Both text views use a typeface read from the
 * app's assets.
 */
package com.telvovo.pushdialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PushDialogItem extends LinearLayout {
	public ImageView mImageView;
	public TextView mTextView;
	public TextView memo;

	public PushDialogItem(Context context) {
		super(context);
		setBackgroundResource(R.drawable.pic_apps_line);

		setGravity(Gravity.LEFT);
		setOrientation(HORIZONTAL);
		mImageView = new ImageView(context);
		LinearLayout ll=new LinearLayout(context);
		ll.setOrientation(VERTICAL);
		mTextView = new TextView(context);
		mTextView.setSingleLine();
		mTextView.setTextColor(Color.WHITE);
		TextPaint p = mTextView.getPaint();
		p.setFakeBoldText(true);
		memo = new TextView(context);
		mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		// The shorter side scales the layout the same way in either orientation; for 720x1280,
		// size is 720, the icon is 720>>3 = 90 px, and its right margin is 33 px.
		int size=Math.min(dm.heightPixels, dm.widthPixels);
		int icon_size = size>>3;
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(icon_size,icon_size);
		p1.rightMargin =(int)(size * 33 / 720f);
		addView(mImageView, p1);
		ll.setGravity(Gravity.CENTER_VERTICAL);
		addView(ll, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		ll.addView(mTextView,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		ll.addView(memo,new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		memo.setMaxLines(2);
		memo.setTextColor(Color.rgb(197, 197, 229));
		// With size 720, the description is drawn at 24 px and the title at 30 px, both set in raw
		// pixels.
		memo.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 24 / 720f);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 30 / 720f);
		mTextView.setTextColor(Color.WHITE);
		
		
		// The typeface is read from assets each time a row is constructed.
		Typeface typeface = Typeface.createFromAsset(context.getAssets(),"fonts/swtf.ttf");
		memo.getPaint().setTypeface(typeface);
		mTextView.getPaint().setTypeface(typeface);
		
		// With size 720, the padding is 50 px on the left and right and 10 px on the top and
		// bottom.
		setPadding((int) (size * 50 / 720f), (int) (size * 10 / 720f), (int) (size * 50 / 720f), (int) (size * 10 / 720f));
		
	}

}
