/*
 * Loads bitmaps into ImageViews in the background, keyed by the string in each view's tag, which
 * is either an image URL or a drawable resource id. loadImage first looks in a static map of weak
 * references shared by every loader. On a miss it cancels any task already bound to the view for a
 * different key. It then binds a new ImageTask through an AsyncDrawable that shows the loading
 * bitmap until the task finishes. When the task completes, it paints the view only if the view's
 * drawable still points at that task, and then caches the bitmap under its key.
 */
package com.telvovo.pushdialog;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.gal.GalHttpRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ImageLoader {
	public static final String TAG = "ImageLoader";
	/**
	 * Static and created by the first constructor, so it exists before any loadImage call; a
	 * cleared weak reference counts as a miss and triggers a reload.
	 */
	private static HashMap<String, WeakReference<Bitmap>> mBitmapMap;
	private Bitmap mLoadingBitmap;
	private Resources mResources;

	public ImageLoader(Resources res, int loadingId) {
		if (mBitmapMap == null)
			mBitmapMap = new HashMap<String, WeakReference<Bitmap>>();
		mResources = res;
		mLoadingBitmap = BitmapFactory.decodeResource(res, loadingId);
	}

	public void loadImage(ImageView imageView,boolean isPictureInResources) {
		final String currentUrl = (String) imageView.getTag();
		// A view with no tag looks up the null key, which HashMap permits.
		WeakReference<Bitmap> bmpReference = mBitmapMap.get(currentUrl);
		if (bmpReference != null) {
			Bitmap bmp = bmpReference.get();
			if (bmp != null) {
				imageView.setImageBitmap(bmp);
				return;
			}
		}

		// False only when the view already carries a task for this same key, so rebinding a row
		// does not restart its load.
		if (cancelPotentialWork(currentUrl, imageView)) {
			final ImageTask task = new ImageTask(currentUrl,isPictureInResources);
			final AsyncDrawable asyncDrawable = new AsyncDrawable(mResources,
					mLoadingBitmap, task);
			imageView.setImageDrawable(asyncDrawable);
			// AsyncTask.execute must be called on the UI thread.
			task.execute(imageView);
		}
	}

	/**
	 * 安全的判断arg：imageView上的ImageTask所指向Image地址是否为arg。
	 * 否则调用cancel()方法使之取消执行，返回true。
	 * 
	 * @param data
	 *            arg
	 * @param imageView
	 * @return true，若imageView上目前绑定的AsyncTask和data表示不同的ImageData。 false，否则。
	 */
	public static boolean cancelPotentialWork(Object data, ImageView imageView) {
		final ImageTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

		if (bitmapWorkerTask != null) {
			final String bitmapData = bitmapWorkerTask.mUrl;
			// 若imageView上的AsyncTask所绑定的URL为null或存在明显冲突，取消任务。
			if (bitmapData == null || !bitmapData.equals(data)) {
				bitmapWorkerTask.cancel(true);
			} else {
				// 同一个View，同样的URL，不需要重新执行任务。
				return false;
			}
		}
		// 当前view上没有绑定AsyncTask，或需要使用新的AsyncTask覆盖原对象
		return true;
	}

	/**
	 * @param imageView
	 *            特定的ImageView对象。
	 * @return 该图片的ImageTask。当该view未与ImageTask绑定时，返回null。
	 */
	private static ImageTask getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getBitmapWorkerTask();
			}
		}
		return null;
	}

	private class ImageTask extends AsyncTask<ImageView, Void, Bitmap> {
		public static final int BUFFER_SIZE = 8196;
		private String mUrl;
		private WeakReference<ImageView> mReferencedImageView;
		private boolean isPictureInResources=false;

		public ImageTask(String url,boolean isPictureInResources) {
			super();
			this.mUrl = url;
			this.isPictureInResources = isPictureInResources;
		}

		@Override
		protected Bitmap doInBackground(ImageView... params) {

			ImageView imageView = params[0];
			Bitmap bitmap = null;
			if (imageView != null) {
				// The key is reread from the tag on the worker thread, so a view re-tagged before
				// the task starts is loaded and cached under its new tag.
				mUrl = (String) imageView.getTag();
				mReferencedImageView = new WeakReference<ImageView>(imageView);
				if(isPictureInResources){
					// For resource images, the tag must hold a decimal integer resource id, such
					// as the result of an int concatenated with ""; other text throws
					// NumberFormatException.
					bitmap=BitmapFactory.decodeResource(imageView.getResources(), Integer.parseInt(mUrl));
					return bitmap;
				}
				
				GalHttpRequest httpRequest = new GalHttpRequest(imageView.getContext(), mUrl);
				// Runs on the worker thread, so the request blocks only this task.
				bitmap = httpRequest.startSyncRequestBitmap(false);
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			ImageView imageView = mReferencedImageView.get();
			if (imageView != null) {
				// Only the task still bound to the view paints it, and the bitmap is cached under
				// the address it was loaded from.
				if (bitmap != null && getBitmapWorkerTask(imageView) == this) {
					imageView.setImageBitmap(bitmap);

					mBitmapMap.put(mUrl, new WeakReference<Bitmap>(bitmap));
				}
			} else {
				// imageView已被回收，位图无处显示，直接回收位图
				if (bitmap != null) {
					// No view is left to show the bitmap, so its memory is released at once.
					bitmap.recycle();
				}

			}
		}

		
	}

	private static class AsyncDrawable extends BitmapDrawable {
		/**
		 * A weak reference, so the drawable on the view does not keep a finished or cancelled task
		 * alive.
		 */
		private final WeakReference<ImageTask> bitmapWorkerTaskReference;

		public AsyncDrawable(Resources res, Bitmap bitmap,
				ImageTask bitmapWorkerTask) {
			super(res, bitmap);
			bitmapWorkerTaskReference = new WeakReference<ImageTask>(
					bitmapWorkerTask);
		}

		public ImageTask getBitmapWorkerTask() {
			return bitmapWorkerTaskReference.get();
		}
	}

}
