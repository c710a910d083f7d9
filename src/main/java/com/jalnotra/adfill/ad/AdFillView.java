/*
 * Builds and runs one banner ad view. The constructor fills a request bean and fetches an ad on a
 * background thread. AdRequestRunnable parses the JSON reply into AdBean objects, keeps the first
 * one, loads its bitmaps and signals the outcome through notifyMsg. handlerMsgs reacts to those
 * signals: it lays the ad out with initLayout, fills in images and text, starts the rotating text
 * or the image flip, and calls the listener. Clicks and impressions go to the click and display
 * endpoints through ReportRunnable, which retries failed sends every 30 seconds using a
 * content-keyed counter shared by all instances.
 */
package com.jalnotra.adfill.ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnotra.adfill.a.AdUtil;
import com.jalnotra.adfill.a.ColorText;
import com.kyview.DownloadService;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdFillView extends KyAdBaseView implements View.OnClickListener{
	
	/**
	 * Request, click and display endpoints. praseFromAds reassigns the click and display ones
	 * whenever an ad carries a server address, and because they are static the change applies to
	 * every instance.
	 */
	private static String adfillAddr = "https://ads.example/ssp/getAd?";
	private static String adfillAgent1 = "https://ads.example/ssp/click?";
	private static String adfillAgent2 = "https://ads.example/ssp/display?";
	
	private static String adfillAddr_test = "https://ads-test.example/ssp/getAd?";
	private static String adfillAgent1_test = "https://ads-test.example/ssp/click?";
	private static String adfillAgent2_test = "https://ads-test.example/ssp/display?";
	
	/**
	 * When true, the static block below swaps all three endpoints for the test ones when the class
	 * is loaded.
	 */
	private static boolean isTest = false;
	
	/**
	 * Vertical distance of each text slide. handlerMsgs resets it to adHeight - 1 before
	 * animating, and because it is static, the last view to do so sets it for every running text
	 * cycle.
	 */
	public static int ANIM_OFF = 30;
	
	static {
		if (isTest) {
			adfillAddr = adfillAddr_test;
			adfillAgent1 = adfillAgent1_test;
			adfillAgent2 = adfillAgent2_test;
		}
	}
	
	/**for receiving the material and send apply for matrials*/
	private ApplyAdBean applyAdBean = null;
	/**
	 * Ads parsed from the last successful reply. Only the first one is shown, held in adsBean, and
	 * retAdBean keeps the parsed reply that praseFromAds reads the source id from.
	 */
	private ArrayList adsBeanList = null;
	private AdBean adsBean = null;
	private RetAdBean retAdBean = null;
	
	/**
	 * Placement key, sent as the aid value in requests and reports.
	 */
	private String keyAdView;
	
	private long refreashTime;
	
	private Bitmap bitmap = null;
	private Bitmap secondBitmap = null;
	private Bitmap behavBitmap = null;
	/**
	 * Pixel sizes set by createBitmap from the icon height; initLayout subtracts them from adWidth
	 * to size the text column, and they stay zero while no icon is loaded.
	 */
	private int behavIconSize = 0;
	private int iconSize = 0;
	//define the layout types of ads
	private static final int FULLIMAGE = 0;
	/**
	 * Values of the ad's at field; initLayout builds no layout for any other value.
	 */
	private static final int INTERLINK = 1;
	private static final int MIXED = 2;
	
	
	/**
	 * Sent as the ca value of a click report; onClick passes CLICKERROR for taps outside the
	 * behaviour icon of an interlink ad.
	 */
	private static final int CLICKNORMAL = 0;
	private static final int CLICKERROR = 1;
	
	
	//define the type of action
	private static final int ACT_OPENWEB = 1;
	/**
	 * Action codes are single bits, but clickEvent compares them by switch equality, so a combined
	 * value such as 3 (open web plus download) matches no case.
	 */
	private static final int ACT_DOWNLOAD = 1<<1;
	private static final int ACT_OPENMAP = 1<<2;
	private static final int ACT_SENDMSG = 1<<3;
	private static final int ACT_SENDEMAIL = 1<<4;
	private static final int ACT_CALL = 1<<5;
	private static final int ACT_PALYVIDEO = 1<<6;
	
	//define the steps of the text animation
	private static final int UP_OUT = 0;
	/**
	 * Steps of the two-line text cycle, run in the order UP_OUT, UP_IN, DOWN_OUT, DOWN_IN and then
	 * again from UP_OUT.
	 */
	private static final int UP_IN = 1;
	private static final int DOWN_OUT = 2;
	private static final int DOWN_IN = 3;
	
	//define the type of ads the data are from
	private static final int ADS_BAIDU = 2;
	/**
	 * Source ids compared with adsBean.getSrc(); clickEvent handles any other source by opening
	 * the ad link.
	 */
	private static final int ADS_LIMEI = 4;
	
	/**
	 * Maps report content to the number of retries already made. It is created lazily, shared by
	 * all ReportRunnable instances, and only touched while holding the AdFillView class lock.
	 */
	private static HashMap reportMaps = null;
	
	private Context context = null;
	
	/**
	 * Sets the base class's static test flag, builds the request bean and immediately starts the
	 * ad request on a new thread, so the result arrives later through notifyMsg. showRate is
	 * passed on as initApplyBean's type, where 997 selects rotation 0.
	 */
	public AdFillView(Context context, String keyAdView, int showRate, boolean isTestMode, int backgroundAlpha) {
		super(context);
		KyAdBaseView.isTestMode = isTestMode;
		this.context = context;
		this.keyAdView = keyAdView;
		initApplyBean(showRate,isTestMode);
		new Thread(new AdRequestRunnable(getApplyInfoContent(applyAdBean),
				adfillAddr)).start();
		
	}
	
	/**
	 * handle the click event, 
	 * check what type of event user taped,then makes a proper process.
	 */
	private void clickEvent(int missTouch){
		// The click report starts first on its own thread, so it is sent whatever the action below
		// does.
		new Thread(new ReportRunnable(getContent(adsBean, applyAdBean, missTouch),
				adfillAgent1)).start();
		 // Baidu ads branch on their action code, Limei ads take no action after the report, and
		 // every other source opens the ad link in a browser.
		 switch(adsBean.getSrc()){
		 case ADS_BAIDU:
			 switch(adsBean.getAction()){
			 case ACT_OPENWEB:
				 openWebBrowser(adsBean.getLink());
				 break;
			 case ACT_OPENMAP:
				 AdUtil.openMap(context, "39", "112"); 
				 break;
			 case ACT_DOWNLOAD:
				 Intent downloadIntent = new Intent();
				 downloadIntent.setClass(context, DownloadService.class);
				 downloadIntent.putExtra("adview_url", adsBean.getLink());
				 context.startService(downloadIntent);
				 break;
			 case ACT_SENDMSG:
				 AdUtil.sendSms(context, adsBean.getNumber());
				 break;
			 case ACT_SENDEMAIL:
				 AdUtil.sendEmail(context, "address?");
				 break;
			 case ACT_CALL:
				 AdUtil.call(context, adsBean.getNumber());
				 break;
			 case ACT_PALYVIDEO:
				 AdUtil.playVideo(context, adsBean.getLink());
				 break;
			 }
			 break;
			
		 case ADS_LIMEI:
			
			 break;
		 
		 default:
			 openWebBrowser(adsBean.getLink());
			 break;
		 }
		 
	}
	
	/**
	 * the content imformation that will send to the server;
	 */
	private String getApplyInfoContent(ApplyAdBean applyAdBean){
		// Keys are sent in this fixed order with values appended as they are. Only lat and lon
		// were URL-encoded, in initApplyBean, and a null String value appears as the text null.
		StringBuilder sb=new StringBuilder();
		sb.append("bi=").append(applyAdBean.getPackageName())
		.append("&an=").append(applyAdBean.getAppName())
		.append("&aid=").append(applyAdBean.getAppId())
		.append("&sv=").append(applyAdBean.getSdkVersion())
		.append("&cv=").append(applyAdBean.getClientVersion())
		.append("&sy=").append(applyAdBean.getSystem())
		.append("&st=").append(applyAdBean.getSdkType())
		.append("&as=").append(applyAdBean.getAdSize())
		.append("&ac=").append(applyAdBean.getAdCount())
		.append("&tm=").append(applyAdBean.getTestMode())
		.append("&se=").append(applyAdBean.getCarrier())
		.append("&ti=").append(applyAdBean.getTime())
		.append("&ud=").append(applyAdBean.getDeviceId())
		.append("&to=").append(applyAdBean.getToken())
		.append("&re=").append(applyAdBean.getResolution())
		.append("&ro=").append(applyAdBean.getRotation())
		.append("&dt=").append(applyAdBean.getModel())
		.append("&db=").append(applyAdBean.getBrand())
		.append("&lat=").append(applyAdBean.getLat())
		.append("&lon=").append(applyAdBean.getLon())
		.append("&nt=").append(applyAdBean.getNetType())
		.append("&src=").append(applyAdBean.getSrc())
		.append("&du=").append(applyAdBean.getDensity());
		
		return sb.toString();
	}
	/*
	 * the content will be send to report the clicks on the view
	 */
	private String getContent(AdBean adsBean, ApplyAdBean applyAdBean, int missTouch){
		// The click time in seconds is written into applyAdBean before the token is built, so the
		// token and ti refer to the same second. Two reports for the same ad and ca within one
		// second give identical strings and so share one retry entry in reportMaps.
		long clickTime = System.currentTimeMillis()/1000;
		applyAdBean.setTime(String.valueOf(clickTime));
		StringBuilder sb = new StringBuilder();
		sb.append("adi=").append(adsBean.getAdId())
		.append("&ai=").append(adsBean.getAppId())
		.append("&bi=").append(applyAdBean.getPackageName())
		.append("&sv=").append(applyAdBean.getSdkVersion())
		.append("&st=").append(applyAdBean.getSdkType())
		.append("&cv=").append(applyAdBean.getClientVersion())
		.append("&aid=").append(applyAdBean.getAppId())
		.append("&sy=").append(applyAdBean.getSystem())
		.append("&as=").append(applyAdBean.getAdSize())
		.append("&tm=").append(applyAdBean.getTestMode())
		.append("&se=").append(applyAdBean.getCarrier())
		.append("&ud=").append(applyAdBean.getDeviceId())
		.append("&ti=").append(clickTime)
		.append("&ca=").append(missTouch)
		.append("&to=").append(super.getMd5Token(applyAdBean))
		.append("&ro=").append(applyAdBean.getRotation())
		.append("&src=").append(adsBean.getSrc());
		
		
		return sb.toString();
	}
	
	/**
	 * to prase json string
	 */
	private ArrayList praseFromAds(String json){
		
		// Returns null for null input, otherwise a list. A parse error partway through keeps the
		// ads already added, because the list exists before the try block. Each ad's source is
		// copied from retAdBean, so praseFromJson's result must be stored there first.
		ArrayList adsBeanList = null;
		if(json!=null){
			adsBeanList = new ArrayList();
		try {		
				JSONArray ads = new JSONArray(json);
				JSONObject adJsonObj;
				AdBean adBean;
				for(int i = 0; i<ads.length(); i++){
					adJsonObj = ads.getJSONObject(i);
					adBean = new AdBean();		
					 
					adBean.setIcon(adJsonObj.optString("aic", null));
					adBean.setAppId(adJsonObj.optString("ai", null));
					
					// Only the first element of api is kept; createBitmap later splits that string
					// on commas.
					JSONArray api = adJsonObj.optJSONArray("api");
					if(api!=null)
					adBean.setImages(api.getString(0));
					adBean.setLink(adJsonObj.optString("al", null));					
					adBean.setBackgroundImage(adJsonObj.optString("abi", null));				
					adBean.setBackgroundColor(adJsonObj.optString("abc", null));
					adBean.setAdTextColor(adJsonObj.optString("atc", null));
					adBean.setSubText(adJsonObj.optString("ast", null));
					adBean.setTitle(adJsonObj.optString("ati", null));
					adBean.setLayoutType(adJsonObj.optInt("at", 0));				
					adBean.setAdId(adJsonObj.optString("adi", null));
					adBean.setAdText(adJsonObj.optString("ate", null));
					adBean.setServerAddress(adJsonObj.optString("su", null));
					adBean.setBehaviourIcon(adJsonObj.optString("giu", null));
					adBean.setAction(adJsonObj.optInt("act", 0));
					adBean.setNumber(adJsonObj.optString("apn", null));
					adBean.setDisplayLink(adJsonObj.optString("adl", null));
					adBean.setSrc(retAdBean.getSrc());
					adJsonObj.optString("dan", null);
					adJsonObj.optString("dai", null);
					adJsonObj.optString("dpn", null);
					adJsonObj.optInt("das", 0);
					// A non-empty su value rewrites both static report endpoints: su of host gives
					// host/ssp/click? and host/ssp/display?.
					if(adBean.getServerAddress()!=null&&(!adBean.getServerAddress().equals(""))){// server address given by the ad, without path
						adfillAgent1 = adBean.getServerAddress()+"/ssp/click?";
						adfillAgent2 = adBean.getServerAddress()+"/ssp/display?";
					}
					// Colours arrive without a hash sign and may be quoted; ff0000, with or
					// without quotes, becomes #ff0000, the form Color.parseColor reads in
					// initLayout.
					if(adBean.getBackgroundColor()!=null&&(!adBean.getBackgroundColor().equals("")))
						adBean.setBackgroundColor("#"+adBean.getBackgroundColor().replace("\"", ""));
					if(adBean.getAdTextColor()!=null&&(!adBean.getAdTextColor().equals("")))
						adBean.setAdTextColor("#"+adBean.getAdTextColor().replace("\"", ""));		
					adsBeanList.add(adBean);	
					
					
				}
			
			} catch (Exception e) {
				AdUtil.logError("", e);
			}
			
		}
		return adsBeanList;
	}
	
	
	/**
	 * to prase json string
	 */
	private RetAdBean praseFromJson(String json){
		// Only a res of 1 copies the source and the ad array string; any other res keeps just the
		// mg message. On malformed JSON the exception text becomes the message and the result
		// keeps the bean's default.
		RetAdBean retAdBean = new RetAdBean(); {
			try {
				JSONObject retAd = new JSONObject(json);
				int res = retAd.optInt("res", 0);
				if(res == 1){
					retAdBean.setResult(res);
					retAdBean.setSrc(retAd.optInt("src", 0));
					retAd.optInt("co", 0);
					retAdBean.setAds(retAd.optString("ad", null));
					retAd.optString("la", null);					
				}
				else{
					retAdBean.setResult(res);
					retAdBean.setMessage(retAd.optString("mg", null));
				}
			} catch (JSONException e) {
				retAdBean.setMessage(e.getMessage());
			}
			
		
			
		}
		return retAdBean;
	}
	/**
	 * the runnable to run online ad request 
	 *
	 */
	final class AdRequestRunnable implements Runnable{
		private String content;
		private String result;
		private String url;
		public AdRequestRunnable(String content, String url){
			this.content = content;
			this.url = url;
			
		}
		/**
		 * Runs on the thread the constructor started: fetches the reply, parses it, keeps the
		 * first ad and loads its bitmaps. A full-image ad signals success from inside
		 * createBitmap, so it is not signalled again here. Each failure path sends what 1 with a
		 * reason string.
		 */
		public final void run(){			
			result = getResponse(url, content);
			if(result!=null){
				retAdBean = praseFromJson(result);				
				 if(retAdBean.getResult() != 0){
					 adsBeanList = praseFromAds(retAdBean.getAds());
				 }else{
					 notifyMsg(1, retAdBean.getMessage());
				 }
				
				if(adsBeanList != null&&(!adsBeanList.isEmpty())){
					adsBean = (AdBean)adsBeanList.get(0);
					if(createBitmap(adsBean)){
						 
						if(adsBean.getLayoutType()!= FULLIMAGE)
							notifyMsg(0, "OK");
						
						 
					}
					else
						notifyMsg(1, "CREATE_BITMAP_FAILED");
					
				}
				else
					notifyMsg(1, "NO_FILL");

				
			}
			else
				notifyMsg(1, "GET_AD_FAILED");
			
		}
		
	}
	
	/**
	 * Posted by handlerMsgs after refreashTime to pass the mirrored second image to applyRotation,
	 * turning from 0 to 90. A null bitmap, as when only one image URL was given, does nothing.
	 */
	final class BitmapRotateRunnable implements Runnable{
		private Bitmap bitmap;
		
		BitmapRotateRunnable(Bitmap bitmap){
			this.bitmap = bitmap;			
		}
		
		public final void run(){

			if(bitmap!=null)
				applyRotation(AdFillView.this, 0, 90, bitmap);
		}
	}
	
	/**
	 * send footprint to server
	 *
	 */
	final class ReportRunnable implements Runnable{
		String url;
		String content;
		ReportRunnable(String content, String url){
			this.url = url;
			this.content = content;
		}
		/**
		 * Sends one report and arranges retries. Under the class lock, the content's counter
		 * starts at 0 or is increased; when it is already 3, the entry is dropped and nothing is
		 * sent. If each retry reruns this runnable, one content string is sent at most four times
		 * (counts 0, 1, 2, 3), and the fifth run discards it.
		 */
		public final void run(){		
			try{
				if(content!=null){
					
					synchronized (AdFillView.class) {
						if(reportMaps==null)
							reportMaps = new HashMap();
					
						if(reportMaps.isEmpty())
							reportMaps.put(content, 0);
						else if(reportMaps.containsKey(content)){
							int i = (Integer) reportMaps.get(content);
							if(i==3){
								reportMaps.remove(content);
								return;
							}
							i++;
							reportMaps.put(content, i);
						}else
							reportMaps.put(content, 0);
					}
					
					
					// A failed send, meaning a null reply or res 0, schedules the retry task 30
					// seconds later. A reply with any other res, or one that is not valid JSON,
					// clears the entry.
					Timer timer = new Timer();
					ReportRetryTask task  = new ReportRetryTask(this);
					String result = getResponse(url, content);
					if(result==null){
						timer.schedule(task, 30000);						
					}else{
						JSONObject json = new JSONObject(result);
						int i = json.optInt("res", 0);
						if(i==0)
							timer.schedule(task, 30000);	
						else
							synchronized (AdFillView.class) {
								reportMaps.remove(content);
							}
					}		
					
				}
				
				
			}catch(JSONException je){
				synchronized (AdFillView.class) {
					reportMaps.remove(content);
				}
			}
			
		}
	}

	/**
	 * loads the bitmaps needed by the layout type of the ad
	 */
	public boolean createBitmap(Object object) {
		// Loads the bitmaps for adsBean. Full-image ads need their first image and signal success
		// themselves; interlink and mixed ads load the icon and, if given, the behaviour icon.
		// Exceptions are printed and fall through to the final check, which accepts Baidu
		// interlink or mixed ads without any bitmap and otherwise needs bitmap to be non-null.
		try {
			switch (adsBean.getLayoutType()) {
			case FULLIMAGE:

				if (adsBean.getImages() != null && !adsBean.getImages().trim().equals("")) {
					String[] jpgUrls = adsBean.getImages().split(",");
						
					bitmap = getBitmap(AdUtil.fetch(context,adsBean.getImagePrefix()+jpgUrls[0]), jpgUrls[0].contains(".gif"), false);					
					if(bitmap==null)
						return false;
					else
						bitmap = Bitmap.createScaledBitmap(bitmap, adWidth, adHeight, false);
					//if only one url, will show the gif, can not rolling,  don't show gif if two;
					if(!jpgUrls[0].contains(".gif")&&jpgUrls.length>1){
						// The second image is scaled to the ad size and mirrored horizontally by
						// an x scale of -1 before BitmapRotateRunnable uses it; a gif second image
						// is kept without scaling or mirroring.
						secondBitmap = getBitmap(AdUtil.fetch(context,adsBean.getImagePrefix()+jpgUrls[1]), jpgUrls[0].contains(".gif"), true);
						if(secondBitmap!=null&&(!jpgUrls[1].contains(".gif"))){
							Matrix matrix = new Matrix(); 
							matrix.reset(); 
							matrix.postScale(-1, 1);//horizontal mirror
							secondBitmap = Bitmap.createScaledBitmap(secondBitmap, adWidth, adHeight, false);
							secondBitmap = Bitmap.createBitmap(secondBitmap, 0, 0, secondBitmap.getWidth(), secondBitmap.getHeight(), matrix, true);
						}
						
					}					
					notifyMsg(0, "OK");
					
				}

				break;
			 case INTERLINK:
				case MIXED:

				if (adsBean.getIcon() != null && !adsBean.getIcon().trim().equals("")) {
					bitmap = getBitmap(AdUtil.fetch(context,adsBean.getImagePrefix()+adsBean.getIcon()), adsBean.getIcon().contains(".gif"), false);
				}
				 
				if (bitmap != null) {
					iconSize = bitmap.getHeight();
				}
				

				// The behaviour icon is scaled to a square of the icon's height, so a 64-pixel
				// icon gives a 64 by 64 behaviour icon. behavIconSize is set even when the
				// behaviour image fails to load.
				if (bitmap != null
						&& adsBean.getBehaviourIcon() != null
						&& !adsBean.getBehaviourIcon().trim().equals("")) {
					behavBitmap = getBitmap(AdUtil.fetch(context,adsBean.getImagePrefix()+adsBean
							.getBehaviourIcon()), adsBean.getBehaviourIcon().contains(".gif"), false);
					if(behavBitmap!=null)
						behavBitmap = Bitmap.createScaledBitmap(behavBitmap,
							bitmap.getHeight(), bitmap.getHeight(), false);
					behavIconSize = bitmap.getHeight();
				}

				

				break;
			default:
				break;
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}

		if (adsBean.getSrc() == ADS_BAIDU && (adsBean.getLayoutType() == INTERLINK||adsBean.getLayoutType()==MIXED)) {
			return true;
		}

		return bitmap != null ;
	}

	/**
	 * handler the messages: success, error and gif frame.
	 */
	public void handlerMsgs(Message msg) {
		// Handles what codes 0 (ad ready), 1 (error) and 3 (gif frame). While an ad exists, the
		// layout is built before the switch for every message. A layout type outside the three
		// known ones gives a null view, and the resulting exception is reported as UnknowError.
		View view = adsBean == null ? this : initLayout(adsBean);

		try {
			// These are the ids initLayout assigns. In a full-image layout only the image exists,
			// so the other lookups return null and are not used on that path.
			ImageView image = (ImageView) view.findViewById(10001);
			TextView up = (TextView) view.findViewById(10002);
			TextView down = (TextView) view.findViewById(10003);
			ImageView behav = (ImageView) view.findViewById(10004);

			String upText = null;
			String downText = null;
			
			switch (msg.what) {
			case 0:
				switch (adsBean.getLayoutType()) {
				case FULLIMAGE:
					// Non-gif full images start the flip with the second bitmap after refreashTime
					// milliseconds.
					if(!adsBean.getImages().contains(".gif"))
					postDelayed(new BitmapRotateRunnable(secondBitmap), refreashTime);
					break;
				case INTERLINK:
					upText = adsBean.getTitle();
					downText = adsBean.getSubText();

					// Short titles get larger text: 9 characters or fewer use 20, 10 to 14 use 18,
					// and longer ones keep the 16 set by initLayout, so a 12-character title gets
					// 18.
					if (upText.length() < 10) {
						up.setTextSize(20.0f);
					} else if (upText.length() > 9 && upText.length() <= 14) {
						up.setTextSize(18.0f);
					}
					if (behav != null  && behavBitmap!=null) {
						behav.setImageBitmap(behavBitmap);
						behav.setOnClickListener(this);
					}
					break;
				case MIXED:
					downText = adsBean.getAdText();
					 
					break;
				default:
					break;

				}
				
				// The image is skipped only for Baidu interlink or mixed ads with no icon, the
				// case createBitmap accepts without a bitmap.
				if (!(adsBean.getSrc() == ADS_BAIDU && (adsBean.getLayoutType() == INTERLINK||adsBean.getLayoutType()==MIXED) && bitmap==null)) {
					image.setImageBitmap(bitmap);
				}
					
				// The text cycle starts only when both a title and a second line exist, which only
				// the interlink case sets. The title goes through ColorText.highlight with a
				// pattern for brace-enclosed spans and Color.RED.
				if (upText != null) {
					up.setText(ColorText.highlight(
									upText,
									"\\{([^\\}]*)\\}",
									Color.RED));

					if (downText != null) {
						invalidate();
					int [] startXY = new int[2];
					up.getLocationOnScreen(startXY);
					
					final int startX = startXY[0];
					final int startY = startXY[1];
					// With adHeight 50, each slide moves 49 pixels. This first step waits 3000 ms,
					// then fades the title out while moving it up over 400 ms; AnimationCallback
					// runs every later step.
					ANIM_OFF = adHeight-1;

					AnimationSet animation = new AnimationSet(false);
					AlphaAnimation upOut = new AlphaAnimation(1, 0);
					TranslateAnimation tranUpOut = new TranslateAnimation(
							startX, startX, startY, startY - ANIM_OFF);
					upOut.setStartOffset(3000);
					upOut.setDuration(400);
					tranUpOut.setDuration(400);
					tranUpOut.setStartOffset(3000);

					animation
							.setAnimationListener(new AnimationCallback(up, down,
									upText, downText, UP_OUT, startX, startY));
					animation.addAnimation(tranUpOut);
					animation.addAnimation(upOut);
					up.setAnimation(animation);
					up.startAnimation(animation);

					
				}
				}
				
				if (onAdListener != null) {
					onAdListener.onReceivedAd(this);
				}
				break;
			case 3:		 

				// The decoded gif frame replaces bitmap, and abandon is called on mGifFrame after
				// each frame is taken.
				bitmap = mGifFrame.getFrame();
				mGifFrame.abandon();//abandon the gifFrame
				if(bitmap!=null)
				image.setImageBitmap(bitmap);

				break;
			case 1:
				// A null obj becomes the text null through String.valueOf, and only an empty
				// string becomes UNKNOW_ERROR. The listener is called in finally, so a non-null
				// listener hears of the error even if the conversion throws.
				String errCase = "";
				try {
					errCase = String.valueOf(msg.obj);
					if(errCase.equals(""))
						errCase = "UNKNOW_ERROR";
				} catch (Exception e) {
				} finally {
					if (onAdListener != null) {
						onAdListener.onConnectFailed(this, errCase);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			if (onAdListener != null) {
				onAdListener.onConnectFailed(this, "UnknowError");
			}
		}
		
	}

	/**
	 * init applyBean here, according to the different view
	 */
	public void initApplyBean(int type, boolean isTest) {
		// Fills the request bean used by the ad request and by every report, with time in seconds.
		// type 997 gives rotation 0 and any other value gives 1; isTest gives test mode 1,
		// otherwise 0. adWidth, adHeight, screenWidth and screenHeight must already hold their
		// sizes, because they are copied into as and re.
		long time = System.currentTimeMillis()/1000;
		String [] logLat = AdUtil.getLocation(context);
		applyAdBean = new ApplyAdBean();
		applyAdBean.setAppId(this.keyAdView); 
		
		applyAdBean.setAdCount(1);
		applyAdBean.setSdkType(0);
		applyAdBean.setSystem(0);
		applyAdBean.setClientVersion(0);
		applyAdBean.setSdkVersion(201);
		applyAdBean
				.setAppName(AdUtil.getAppName(context));
		applyAdBean.setPackageName(context.getPackageName());//packageName
		applyAdBean.setDeviceId(AdUtil.getDeviceId(context));
		applyAdBean.setCarrier(AdUtil.getCarrier(context));
		applyAdBean.setTime(String.valueOf(time));		
		if(type==997)
			applyAdBean.setRotation(0);
		else
			applyAdBean.setRotation(1);
		applyAdBean.setBrand(AdUtil.getBrand());
		applyAdBean.setModel(AdUtil.getModel());
		applyAdBean.setSrc(3);
		applyAdBean.setNetType(AdUtil.getNetworkType(context));
		applyAdBean.setDensity(AdUtil.getDensity(context));
		// When getLocation returns null, lat and lon stay unset.
		if(logLat!=null){
			applyAdBean.setLon(URLEncoder.encode(logLat[1]));//经度
			applyAdBean.setLat(URLEncoder.encode(logLat[0]));//纬度
		}		
		
		if(!isTest)
	      applyAdBean.setTestMode(0);
		else
		  applyAdBean.setTestMode(1);
		applyAdBean.setAdSize(adWidth+"x"+adHeight);
		applyAdBean.setResolution(screenWidth+"x"+screenHeight);
		// The token is taken from the bean, so it is computed after every field above is set.
		applyAdBean.setToken(super.getMd5Token(applyAdBean));
	}

	/**
	 * builds the layout according to the type of the ad
	 */	
	public View initLayout(Object object) {
		// Builds the view tree for the ad and returns the view holding the looked-up ids: this
		// view for full images, the background layout for interlink and mixed ads, and null for
		// any other type.
		AdBean adsBean = (AdBean) object;
		if(adsBean==null)
			return null;
		
		int height = adHeight;
		
		// the text gets what is left beside the icon and the behaviour icon
		int textWidth = adWidth - (int) (iconSize * 1.5) - behavIconSize;
		// For example, adWidth 480 with a 64-pixel icon and a 64-pixel behaviour icon gives 480 -
		// 96 - 64 = 320; a result of zero or less falls back to wrap content.
		if(textWidth<=0)
			textWidth=RelativeLayout.LayoutParams.WRAP_CONTENT;
		RelativeLayout.LayoutParams icon = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams up = new RelativeLayout.LayoutParams(
				textWidth,
				RelativeLayout.LayoutParams.FILL_PARENT);
		RelativeLayout.LayoutParams down = new RelativeLayout.LayoutParams(
				textWidth,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams behav = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams without = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
				adWidth,
				height);
		ll.addRule(RelativeLayout.CENTER_IN_PARENT);
		icon.addRule(RelativeLayout.CENTER_IN_PARENT);
		 
		ImageView image = new ImageView(context);
		TextView up1 = new TextView(context);
		TextView down1 = new TextView(context);
		ImageView behavImg = new ImageView(context);
		LinearLayout textLayout = new LinearLayout(context);
		RelativeLayout backGround = new RelativeLayout(context);
		
		image.setId(10001);
		up1.setId(10002);
		down1.setId(10003);
		behavImg.setId(10004);
		backGround.setId(10005);
		
		// The second text view is created hidden; the interlink cycle shows both lines in turn in
		// the first view.
		down1.setVisibility(View.GONE);
		
		up1.setTextSize(16.0f);
		down1.setTextSize(14.0f);
		up1.setMaxLines(2);
		down1.setMaxLines(2);
		up1.setEllipsize(TextUtils.TruncateAt.END);
		down1.setEllipsize(TextUtils.TruncateAt.END);
		
		// A server colour applies to both lines; interlink ads without one fall back to white
		// below.
		if(adsBean.getAdTextColor()!=null&&(!adsBean.getAdTextColor().equals(""))){
			up1.setTextColor((Color.parseColor(adsBean.getAdTextColor())));
			down1.setTextColor((Color.parseColor(adsBean.getAdTextColor())));
		}
		
		switch (adsBean.getLayoutType()) {// according to the type.
		case FULLIMAGE:
			icon.addRule(RelativeLayout.CENTER_IN_PARENT);
			// Full-image ads add the image straight to this view, take the background colour on
			// this view and listen for clicks on it.
			addView(image, icon);
			if(adsBean.getBackgroundColor()!=null&&(!adsBean.getBackgroundColor().equals("")))
				setBackgroundColor((Color.parseColor(adsBean.getBackgroundColor())));	
			
			this.setOnClickListener(this);
			return this;
		case INTERLINK:
			// Without a server background colour, interlink ads get a vertical dark-grey gradient
			// on this view.
			if(adsBean.getBackgroundColor()==null||adsBean.getBackgroundColor().equals("")){
				setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, 
		                new int[] {Color.DKGRAY,Color.GRAY, Color.DKGRAY}));				
			}
			
			if(adsBean.getAdTextColor()==null||adsBean.getAdTextColor().equals("")){
				up1.setTextColor(Color.parseColor("#ffffff"));
				down1.setTextColor(Color.parseColor("#ffffff"));
			}
			icon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			without.addRule(RelativeLayout.RIGHT_OF, image.getId());
			// Margins scale with screen width: on a 720-pixel screen, the text column is offset by
			// 24 pixels, the title by 30 and the second line by 34 (720/21, rounded down).
			without.setMargins(screenWidth/30, 0, 0, 0);
			up.addRule(RelativeLayout.RIGHT_OF, image.getId());
			up.setMargins(screenWidth/24, 0, 0, 0);
			down.addRule(RelativeLayout.RIGHT_OF, image.getId());
			down.addRule(RelativeLayout.BELOW, up1.getId());
			down.setMargins(screenWidth/21, 0, 0, 0);
			up1.setGravity(Gravity.CENTER_VERTICAL);
			backGround.addView(image, icon);
			textLayout.addView(up1, up);
			textLayout.addView(down1, down);
			backGround.addView(textLayout, without);
			textLayout.setGravity(Gravity.CENTER_VERTICAL);
			textLayout.setOrientation(LinearLayout.VERTICAL);
			addView(backGround, ll);
			behav.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			behav.addRule(RelativeLayout.CENTER_VERTICAL);
			backGround.addView(behavImg, behav);
			// Both the behaviour icon and the background route taps to onClick, which tells them
			// apart by id.
			behavImg.setOnClickListener(this);

			if(adsBean.getBackgroundColor()!=null&&(!adsBean.getBackgroundColor().equals("")))
				backGround.setBackgroundColor((Color.parseColor(adsBean.getBackgroundColor())));	
			backGround.setOnClickListener(this);
			return backGround;
		case MIXED:
			// Mixed ads show only the icon on the left and the text view beside it, centred
			// vertically and offset by screenWidth/20.
			icon.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			down.addRule(RelativeLayout.RIGHT_OF, image.getId());
			down.addRule(RelativeLayout.CENTER_VERTICAL);
			down.setMargins(screenWidth/20, 0, 0, 0);
			backGround.addView(image, icon);
			backGround.addView(down1, down);
			this.addView(backGround, ll);
			if(adsBean.getBackgroundColor()!=null&&(!adsBean.getBackgroundColor().equals("")))
				backGround.setBackgroundColor((Color.parseColor(adsBean.getBackgroundColor())));	
			backGround.setOnClickListener(this);

			return backGround;

		}
		return null;

	}


	/**
	 * Interlink ads with a behaviour icon are left to onClick. Every other ad, and any interlink
	 * ad without one, reports and acts on the click here; a null adsBean only logs.
	 */
	public void onAdClick(int missTouch) {
		if(adsBean!=null){
			if(adsBean.getLayoutType()!=INTERLINK)
				clickEvent(missTouch);
			else{
				if(behavBitmap==null)
					clickEvent(missTouch);
			}
		}
		AdUtil.log("MissTouch: "+missTouch);
	}

	/**
	 * a switch to according to the type of behav, reserved now
	 */
	public void onClick(View v) {
		// Acts only for interlink ads with a behaviour icon: a tap on that icon (id 10004) counts
		// as a normal click, and a tap anywhere else on the ad as a miss touch.
		if(adsBean.getLayoutType()==INTERLINK&&behavBitmap!=null){
		switch (v.getId()) {
		case 10004:
			clickEvent(CLICKNORMAL);
			break;
		default:
			clickEvent(CLICKERROR);
			break;
		}
		}
	}

	/**
	 * notify server that a view has been loaded
	 * send footprint to server
	 */
	public void reportImpression() {
		// Baidu ads also send an empty report to their own display link. Every ad then reports to
		// the display endpoint with ca 0, and the empty content still passes through the
		// reportMaps counter under the empty-string key.
		if(adsBean.getSrc()==ADS_BAIDU)
			new Thread(new ReportRunnable("",adsBean.getDisplayLink())).start();
		else if(adsBean.getSrc()==ADS_LIMEI){

		}
		new Thread(new ReportRunnable(getContent(adsBean, applyAdBean, 0),
				adfillAgent2)).start();		
	}



	/**
	 * Drives the endless two-line cycle on the title view: each finished step sets the next text,
	 * builds the next fade and slide, and registers itself again as their listener.
	 */
	final class AnimationCallback implements Animation.AnimationListener {

		private TextView textView = null;
		private String upText = null;
		private String downText = null;
		private int startX = 0;
		private int startY = 0;
		private int type = 0;

		public AnimationCallback(TextView up, TextView down, String upText,
				String downText, int type, int startX, int startY) {
			this.textView = up;
			this.downText = downText;
			this.upText = upText;
			this.startX = startX;
			this.startY = startY;
			// The cycle begins at UP_OUT, the step handlerMsgs starts first.
			this.type = UP_OUT;

		}

		/**
		 * type of the finished step: 0 UP_OUT, 1 UP_IN, 2 DOWN_OUT, 3 DOWN_IN
		 */
		public final void onAnimationEnd(Animation animation) {

			// Each case names the step that just finished and queues the next one. After UP_OUT,
			// the second line enters from ANIM_OFF below after 400 ms. After UP_IN, it stays 3400
			// ms and then slides down and fades out. After DOWN_OUT, the title enters from
			// ANIM_OFF above, and after DOWN_IN it stays 3400 ms and slides up.
			String text = "";
			long dur = 400;
			float alphas = 1.0f;
			float alphae = 0.0f;
			int xs = 0;
			int xe = 0;
			int ys = 0;
			int ye = 0;
			AdUtil.log("onAnimationEnd");
			switch (type) {
			case UP_OUT:
				AdUtil.log("UP_OUT finish");
				xs = xe = startX;
				ys = startY+ANIM_OFF;
				ye = startY;
				text = downText;
				type = UP_IN;
				alphas = 0.0f;
				alphae = 1.0f;
				break;
			case UP_IN:// shown long enough, now moves out
				AdUtil.log("UP_IN finish");
				xs = xe = startX;
				ys = startY;
				ye = startY+ANIM_OFF;
				type = DOWN_OUT;
				text = downText;
				alphas = 1.0f;
				dur = 3400;
				break;
			case DOWN_OUT:
				AdUtil.log("DOWN_OUT finish");
				xs = xe = startX;
				ys = startY-ANIM_OFF;
				ye = startY;
				text = upText;
				type = DOWN_IN;
				alphas = 0.0f;
				alphae = 1.0f;
				break;
			case DOWN_IN:// shown long enough, now moves out
				AdUtil.log("DOWN_IN finish");
				xs = xe = startX;
				ys = startY;
				ye = startY - ANIM_OFF;
				dur = 3400;
				alphas = 1.0f;
				type = UP_OUT;
				text = upText;
				break;

			}
			// For the two entering steps this swaps the line; for the leaving steps it sets the
			// same text again.
			textView.setText(ColorText.highlight(text,"\\{([^\\}]*)\\}",Color.RED));

			AnimationSet animaState = new AnimationSet(false);
			AlphaAnimation alpha = new AlphaAnimation(alphas, alphae);
			alpha.setStartOffset(dur);
			alpha.setDuration(400);

			TranslateAnimation translate = new TranslateAnimation(xs, xe, ys,
					ye);
			translate.setDuration(400);
			translate.setStartOffset(dur);

			animaState.setAnimationListener(AnimationCallback.this);// listens again to run the next step
			animaState.addAnimation(alpha);
			animaState.addAnimation(translate);

			textView.setAnimation(animaState);
			textView.startAnimation(animaState);

		}

		public final void onAnimationRepeat(Animation animation) {
		}

		public final void onAnimationStart(Animation animation) {
			AdUtil.log("onAnimationStart");
		}

	}



}
