package com.jalnotra.adfill.ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnotra.adfill.a.AdUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * the base of the ad views: sizes, listener, messages to the main thread, requests, images and
 * the animations that the views share
 */
public abstract class KyAdBaseView extends RelativeLayout {

	public static boolean isTestMode = false;

	private static final int GIF_FRAME_DELAY = 100;
	private static final int ROTATE_DURATION = 400;

	protected int screenWidth;
	protected int screenHeight;
	protected int adWidth;
	protected int adHeight;

	protected OnAdListener onAdListener = null;

	protected GifFrame mGifFrame = null;

	public interface OnAdListener {
		void onReceivedAd(KyAdBaseView view);

		void onConnectFailed(KyAdBaseView view, String msg);
	}

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			handlerMsgs(msg);
			if (msg.what == 0)
				reportImpression();
		}
	};

	private final Runnable nextGifFrame = new Runnable() {
		public void run() {
			if (mGifFrame == null)
				return;
			mGifFrame.next();
			notifyMsg(3, null);
			postDelayed(this, GIF_FRAME_DELAY);
		}
	};

	public KyAdBaseView(Context context) {
		super(context);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// a 320x50 banner
		adWidth = (int) (320 * metrics.density);
		adHeight = (int) (50 * metrics.density);
	}

	public void setOnAdListener(OnAdListener onAdListener) {
		this.onAdListener = onAdListener;
	}

	public abstract void handlerMsgs(Message msg);

	public abstract void reportImpression();

	public abstract void onAdClick(int missTouch);

	/**
	 * hands the message to the main thread
	 */
	protected void notifyMsg(int what, String text) {
		handler.sendMessage(handler.obtainMessage(what, text));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP)
			onAdClick(0);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(nextGifFrame);
		super.onDetachedFromWindow();
	}

	/**
	 * GET of url + content: the body, or null when the request fails
	 */
	protected String getResponse(String url, String content) {
		byte[] body = AdUtil.fetch(getContext(), url + content);
		return body == null ? null : new String(body, StandardCharsets.UTF_8);
	}

	/**
	 * the md5 hex of the request's identifying fields and its time
	 */
	protected String getMd5Token(ApplyAdBean applyAdBean) {
		try {
			String key = applyAdBean.getAppId() + applyAdBean.getPackageName() + applyAdBean.getDeviceId() + applyAdBean.getTime();
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8")))
				sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (Exception e) {
			AdUtil.logError("md5", e);
			return "";
		}
	}

	/**
	 * decodes the fetched image, null when it can't; the first picture of a gif starts its
	 * frames
	 */
	protected Bitmap getBitmap(byte[] data, boolean isGif, boolean isSecond) {
		if (data == null)
			return null;
		try {
			if (isGif && !isSecond) {
				Movie movie = Movie.decodeByteArray(data, 0, data.length);
				if (movie != null && movie.width() > 0 && movie.height() > 0) {
					mGifFrame = new GifFrame(movie);
					mGifFrame.next();
					Bitmap first = mGifFrame.getFrame();
					postDelayed(nextGifFrame, GIF_FRAME_DELAY);
					return first;
				}
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			AdUtil.logError("image", e);
			return null;
		}
	}

	protected void openWebBrowser(String url) {
		AdUtil.start(getContext(), new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * turns the view about its vertical axis from one angle to the other, shows bitmap in its
	 * image there and turns on as far again
	 */
	protected void applyRotation(final View view, final float from, final float to, final Bitmap bitmap) {
		view.setRotationY(from);
		view.animate().rotationY(to).setDuration(ROTATE_DURATION).withEndAction(new Runnable() {
			public void run() {
				ImageView image = (ImageView) view.findViewById(10001);
				if (image != null)
					image.setImageBitmap(bitmap);
				view.animate().rotationY(to + to - from).setDuration(ROTATE_DURATION);
			}
		});
	}

	/**
	 * the frames of a gif: next() draws the next one, getFrame() gives it and abandon() lets it go
	 */
	protected static final class GifFrame {
		private final Movie movie;
		private int time = 0;
		private Bitmap frame = null;

		GifFrame(Movie movie) {
			this.movie = movie;
		}

		void next() {
			Bitmap bitmap = Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888);
			movie.setTime(movie.duration() > 0 ? time % movie.duration() : 0);
			movie.draw(new Canvas(bitmap), 0, 0);
			time += GIF_FRAME_DELAY;
			frame = bitmap;
		}

		public Bitmap getFrame() {
			return frame;
		}

		public void abandon() {
			frame = null;
		}
	}
}
