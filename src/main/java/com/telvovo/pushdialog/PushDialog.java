/*
 * Shows a dialog listing recommended apps. It builds a RelativeLayout holding a one-column
 * GridView, a centred progress bar and a marquee text line, sizes the content from the screen
 * metrics and orientation, and then requests the app list for clientId through BabyApi.excuteInfo.
 * The listener parses the reply's "apps" array into Info objects. onFinaly removes the progress
 * bar and attaches an Adapter, using generateDefaultInfos when nothing was parsed. Each row is a
 * PushDialogItem whose tags carry the app link and package name for InstallApk on click, and whose
 * icon loads through ImageLoader.
 */
package com.telvovo.pushdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.gal.BabyApi;
import com.gal.JSONPARAS;
import com.jalritec.baby.http.DownloadPublication;
import com.jalritec.baby.http.Response;
import com.jalritec.baby.http.ResponseException;

import java.util.ArrayList;
import java.util.List;

public class PushDialog {
	/**
	 * Resource ids serve as view-tag keys because View.setTag(int, Object) accepts only
	 * application resource ids as keys.
	 */
	public static final int TAG_URL = R.drawable.bg_window;
	public static final int TAG_PACKAGENAME = R.string.toast_IO_bad;

	private PushDialog() {

	};

	
	public static void showDialog(final Context activity, String clientId){

		final Dialog dialog = new Dialog(activity, R.style.PushDialogTheme);
		dialog.setCanceledOnTouchOutside(true);
		final Context c = activity.getApplicationContext();
		final RelativeLayout contentView = new RelativeLayout(c);
		contentView.setBackgroundResource(R.drawable.bg_apps);
		final GridView gv = new GridView(c);
		final RelativeLayout.LayoutParams lp_gv = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp_gv.addRule(RelativeLayout.CENTER_IN_PARENT);
		// Anchors the grid above the view with id ID_ABOUT, which is added later; the rule is
		// resolved only at layout time.
		lp_gv.addRule(RelativeLayout.ABOVE, ID_ABOUT);

		contentView.addView(gv, lp_gv);
		gv.setGravity(Gravity.LEFT);
		gv.setNumColumns(1);
		gv.setHorizontalSpacing(5);
		gv.setVerticalSpacing(5);
		// The dialog is shown before its content is set below; setContentView replaces the window
		// content afterwards.
		dialog.show();
		
		final ProgressBar pb = new ProgressBar(c);
		final RelativeLayout.LayoutParams lp_pb = new LayoutParams(60, 60);
		lp_pb.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The grid is child 0 and this bar is child 1, which is the index onFinaly removes.
		contentView.addView(pb, lp_pb);

		// Reporting itself as always focused lets the marquee scroll without the view ever taking
		// focus.
		TextView about = new TextView(activity.getApplicationContext()) {
			public boolean isFocused() {
				return true;
			};
		};
		about.setSingleLine(true);
		about.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// The marquee scrolls three times and then stops.
		about.setMarqueeRepeatLimit(3);
		about.setId(ID_ABOUT);
		about.setSingleLine(true);
		about.setGravity(Gravity.CENTER_HORIZONTAL);
		about.setBackgroundColor(Color.argb(0, 0, 0, 0));
		LayoutParams lp_about = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp_about.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp_about.addRule(RelativeLayout.CENTER_HORIZONTAL);
		contentView.addView(about, lp_about);
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		boolean landscape=false;
		int orientation = c.getResources().getConfiguration().orientation;
		if(orientation == Configuration.ORIENTATION_LANDSCAPE) 
			landscape = true;

		if (landscape) {
			gv.setColumnWidth(dm.heightPixels / 5);
			// For a landscape display of 1280x720, columns are 144 px wide, the side padding is 13
			// px, the top padding is 72 px, and the content is 896x547.
			contentView.setPadding((int) (dm.heightPixels * 13 / 720f), dm.heightPixels/10, (int) (dm.heightPixels * 13 / 720f), 0);
			dialog.setContentView(contentView, new ViewGroup.LayoutParams((int)(dm.widthPixels*0.7),(int) (dm.heightPixels*0.76)));
		}else {
			gv.setColumnWidth(dm.widthPixels / 5);
			int width = (int)(dm.widthPixels*0.9);
			// For a portrait display 720 px wide, columns are 144 px wide and the content is 648
			// px wide and 453 px tall.
			dialog.setContentView(contentView, new ViewGroup.LayoutParams(width,(int) (width*0.7) ));
		}
		// clientId is appended to the query string as bundleId exactly as given.
		BabyApi.excuteInfo(c, "http://social.example/mobile/app/commend?os=android&i18n=1&bundleId=" + clientId,
				new DownloadPublication.myOnsendInfomationListener() {
					private List<Info> infos;

					@Override
					public void onSendSuccess(Object obj) {
						try {
							Log.i("TAG", "apps="+obj.toString());
							infos = JSONPARAS.getViews(Info.class, ((Response) obj).asJSONObject().optJSONArray("apps"));
						} catch (InstantiationException e) {
							e.printStackTrace();
							// After a parse failure infos is not assigned, so onFinaly, if it
							// runs, falls back to the default list.
							onSendFaild();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
							onSendFaild();
						} catch (ResponseException e) {
							e.printStackTrace();
							onSendFaild();
						}
					}

					@Override
					public void onSendFaild() {
						Toast.makeText(c, R.string.toast_IO_bad, Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onNetWorksError() {
						Toast.makeText(c, R.string.toast_net_bad,
								Toast.LENGTH_SHORT).show();
					}

					// Declared without @Override; when the list is null or empty it substitutes
					// generateDefaultInfos before building the adapter.
					public void onFinaly() {
						if (infos == null || infos.size() <= 0) {
							infos = generateDefaultInfos();
						}

						// index 1 is the progress bar
						contentView.removeViewAt(1);
						gv.setAdapter(new Adapter(infos, activity.getApplicationContext()));

					};

				});
		
		
	}

	/**
	 * Used both as the footer's view id and as the anchor for the grid's ABOVE rule.
	 */
	private static final int ID_ABOUT = 10;
	
	/**
	 * Returns an empty list, so the fallback adapter shows no rows.
	 */
	private static List<Info> generateDefaultInfos() {
		List<Info> infos = new ArrayList<Info>(20);
		
		return infos;
	}

	/**
	 * Builds one entry whose icon is a drawable id written as a decimal string and flagged as a
	 * resource, so ImageLoader decodes it locally instead of downloading it.
	 */
	private static List<Info> generate91Infos() {
		List<Info> infos = new ArrayList<Info>(20);
		
		int support91=R.drawable.support91;
		Info info=new Info(true);
		info.name="MoboMarket";
		info.icon=support91+"";
		info.link="http://c.appcpa.co/a?k=YOUR_APPCPA_KEY";
		info.id=22L;
		info.bundle_id="com.dragon.android.mobomarket";
		infos.add(info);
		
		return infos;
	}

	
	static class Adapter extends BaseAdapter{
		private List<Info> infos;
		private Context c;
		private ImageLoader imageLoader;
		
		public Adapter(List<Info> infos, Context c) {
			super();
			this.infos = infos;
			this.c=c;
			this.imageLoader=new ImageLoader(c.getResources(), R.drawable.loadingimage);
		}

		@Override
		public int getCount() {
			return infos.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			final Info data=infos.get(position);
			PushDialogItem item;
			if (convertView == null) {

				item = new PushDialogItem(c);
				// The listener is attached only when a row is first created, but it reads the tags
				// when clicked, so a recycled row launches the app it currently shows.
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String url = (String) v.getTag(TAG_URL);
						String packagename = (String) v.getTag(TAG_PACKAGENAME);

						InstallApk ia=new InstallApk(c,url,packagename);
						ia.go();
					}
				});

			} else
				item = (PushDialogItem) convertView;
			
			item.mTextView.setText(data.name);
			item.memo.setText(data.description);
			item.setTag(TAG_URL, data.link);
			item.setTag(TAG_PACKAGENAME, data.bundle_id);
			
			// The tag becomes ImageLoader's cache key: either the raw resource id string or the
			// attachment URL built from the icon.
			if(data.icon!=null) {
				if(data.isPictureInResources)
				{
					item.mImageView.setTag(data.icon);
				}else {
					item.mImageView.setTag(BabyApi.CreateAttachmentUrl(data.icon));
				}
				
				this.imageLoader.loadImage(item.mImageView, data.isPictureInResources);
			}
			
			return item;
		}
	}

}
