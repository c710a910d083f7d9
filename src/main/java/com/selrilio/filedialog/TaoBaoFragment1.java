/*
 * Shows a layout of image buttons and opens a fixed web address when one is tapped. onCreateView
 * inflates taobao_1, looks up ten ImageViews by id and gives each its own click listener. Every
 * listener passes its own hard-coded URL string to setIntent, which wraps it in an ACTION_VIEW
 * Intent and starts it from the host activity. The only field state is mContent, which
 * onSaveInstanceState writes into the saved Bundle.
 */
package com.selrilio.filedialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class TaoBaoFragment1 extends Fragment {
	    /**
	     * Bundle key used by onSaveInstanceState for mContent. The other fragments in this package
	     * use the same string, so the key does not tell them apart.
	     */
	    private static final String KEY_CONTENT = "TestFragment:Content";

	    /**
	     * Set only here, so the value saved is always this empty string.
	     */
	    private String mContent = "";

	    /**
	     * Sets no arguments Bundle, so the instance carries no data of its own and can be
	     * recreated through the implicit no-argument constructor.
	     */
	    public static TaoBaoFragment1 newInstance() {
	        return new TaoBaoFragment1();
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	    	TextView text = new TextView(getActivity());
	        text.setGravity(Gravity.CENTER);
	        text.setText("fragment1");
	        text.setTextSize(20 * getResources().getDisplayMetrics().density);
	        text.setPadding(20, 20, 20, 20);
	        // attachToRoot is false because the fragment framework adds the returned view to
	        // container itself; attaching it here as well would make that later add fail.
	        View layout = inflater.inflate(R.layout.taobao_1, container, false);
	        // Button n is looked up as btn_1_n, for n from 1 to 10. Each id must exist in taobao_1
	        // and name an ImageView: a missing id gives null and setOnClickListener throws, and
	        // any other view type fails the cast.
	        ImageView btn1 = (ImageView) layout.findViewById(R.id.btn_1_1);
	        // Each anonymous listener holds a reference to this fragment, which is how onClick
	        // reaches setIntent. The ten listeners differ only in the URL string they pass.
	        btn1.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://redirect.simba.taobao.com/rd?w=unionnojs&f=http%3A%2F%2Fre.taobao.com%2Feauction%3Fe%3DSPxco%252BrEni4jmraEDZVrLrmtyi8f6rhA%252FgRj6p39QSeLltG5xFicOSZqewpHPyZzfcIWOtBZYE8dE%252FTWA2CAClZatX8ks5V8%26ptype%3D100010&k=e2e107a2b72ca1b1&c=un&b=alimm_0&p=mm_42944962_0_0");
							}
	        	
	        });
	        ImageView btn2 = (ImageView) layout.findViewById(R.id.btn_1_2);
	        btn2.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://redirect.simba.taobao.com/rd?w=unionnojs&f=http%3A%2F%2Fre.taobao.com%2Feauction%3Fe%3DzGgA1aP1xP7ebLdhAWchHHJcDqNeXaBQ%252BsMsoDJoEyOLltG5xFicOSZqewpHPyZzfcIWOtBZYE8dE%252FTWA2CAClZatX8ks5V8%26ptype%3D100010&k=e2e107a2b72ca1b1&c=un&b=alimm_0&p=mm_42944962_0_0");
							}
	        	
	        });
	        ImageView btn3 = (ImageView) layout.findViewById(R.id.btn_1_3);
	        btn3.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://redirect.simba.taobao.com/rd?w=unionnojs&f=http%3A%2F%2Fre.taobao.com%2Feauction%3Fe%3D4oqyesWB12UjmraEDZVrLlkyILaj0vlzd0WM9ezukg2LltG5xFicOSZqewpHPyZzfcIWOtBZYE8dE%252FTWA2CAClZatX8ks5V8%26ptype%3D100010&k=e2e107a2b72ca1b1&c=un&b=alimm_0&p=mm_42944962_0_0");
							}
	        	
	        });
	        ImageView btn4 = (ImageView) layout.findViewById(R.id.btn_1_4);
	        btn4.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://redirect.simba.taobao.com/rd?w=unionnojs&f=http%3A%2F%2Fre.taobao.com%2Feauction%3Fe%3DQrrY2uf%252F4j0jmraEDZVrLlJ6Vz53HV1%252FwTF0nIgV33SLltG5xFicOSZqewpHPyZzfcIWOtBZYE8dE%252FTWA2CAClZatX8ks5V8%26ptype%3D100010&k=e2e107a2b72ca1b1&c=un&b=alimm_0&p=mm_42944962_0_0");
							}
	        	
	        });
	        ImageView btn5 = (ImageView) layout.findViewById(R.id.btn_1_5);
	        btn5.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://redirect.simba.taobao.com/rd?w=unionnojs&f=http%3A%2F%2Fre.taobao.com%2Feauction%3Fe%3DCwLcZL9L4lsjmraEDZVrLme%252FTBb3VTHqorm1Hj1YRiaLltG5xFicOSZqewpHPyZzfcIWOtBZYE8dE%252FTWA2CAClZatX8ks5V8%26ptype%3D100010&k=e2e107a2b72ca1b1&c=un&b=alimm_0&p=mm_42944962_0_0");
							}
	        	
	        });
	        ImageView btn6 = (ImageView) layout.findViewById(R.id.btn_1_6);
	        btn6.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://redirect.simba.taobao.com/rd?w=unionnojs&f=http%3A%2F%2Fre.taobao.com%2Feauction%3Fe%3DXuRWFhsW4mkjmraEDZVrLjEt28vZxrNvENbBVuy6U6CLltG5xFicOSZqewpHPyZzfcIWOtBZYE8dE%252FTWA2CAClZatX8ks5V8%26ptype%3D100010&k=e2e107a2b72ca1b1&c=un&b=alimm_0&p=mm_42944962_0_0");
							}
	        	
	        });
	        ImageView btn7 = (ImageView) layout.findViewById(R.id.btn_1_7);
	        btn7.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://redirect.simba.taobao.com/rd?w=unionnojs&f=http%3A%2F%2Fre.taobao.com%2Feauction%3Fe%3Dekqch7P%252FHdfebLdhAWchHIjRaB6mH0L7zqBA8MB81Q%252BLltG5xFicOSZqewpHPyZzfcIWOtBZYE8dE%252FTWA2CAClZatX8ks5V8%26ptype%3D100010&k=e2e107a2b72ca1b1&c=un&b=alimm_0&p=mm_42944962_0_0");
							}
	        	
	        });
	        ImageView btn8 = (ImageView) layout.findViewById(R.id.btn_1_8);
	        btn8.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://redirect.simba.taobao.com/rd?w=unionnojs&f=http%3A%2F%2Fre.taobao.com%2Feauction%3Fe%3DQMuVdwUKxm4jmraEDZVrLganQXJlHXMisfSjPqrk7DyLltG5xFicOSZqewpHPyZzfcIWOtBZYE8dE%252FTWA2CAClZatX8ks5V8%26ptype%3D100010&k=e2e107a2b72ca1b1&c=un&b=alimm_0&p=mm_42944962_0_0");
							}
	        	
	        });
	        ImageView btn9 = (ImageView) layout.findViewById(R.id.btn_1_9);
	        btn9.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lq4GjNxYfHiaDngMmWWRPN7o85V7TuArpoujxh%2Ffb%2Bvlfqd10%2FbKEZ9yi%2Fw1KStneOTnSR1A%3D%3D");
							}
	        	
	        });
	        ImageView btn10 = (ImageView) layout.findViewById(R.id.btn_1_10);
	        btn10.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lq4GjDfEjRKvbWHfyYcCUIyxLPcif1BCStsCif%2BZfQbgzNHviZnFb%2BkIBNGzDrKBFA%2BV0%3D");
							}
	        	
	        });
	        return layout;
	    }

        /**
         * Uri.parse does not validate its input, so a malformed string still yields an Intent. If
         * no installed app handles it, startActivity throws ActivityNotFoundException.
         * getActivity() is null once the fragment is detached, so this must be called while
         * attached.
         */
        public void setIntent(String sValue){
      	  Uri myBlogUri = Uri.parse(sValue);    
      	  Intent returnIt = new Intent(Intent.ACTION_VIEW, myBlogUri);    
      	  getActivity().startActivity(returnIt);
        }
	    
	    /**
	     * super runs first so the base Fragment state is written before mContent is added under
	     * KEY_CONTENT.
	     */
	    @Override
	    public void onSaveInstanceState(Bundle outState) {
	        super.onSaveInstanceState(outState);
	        outState.putString(KEY_CONTENT, mContent);
	    }
	}
