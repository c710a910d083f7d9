/*
 * Shows six image buttons from the taobao_2 layout, with ids btn_2_1 to btn_2_6, and opens a fixed
 * web address for each. onCreateView inflates the layout and binds one click listener per button,
 * each passing its own URL string to setIntent. setIntent opens that URL with an ACTION_VIEW
 * Intent through the host activity. onSaveInstanceState stores mContent in the saved Bundle.
 */
package com.selrilio.filedialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

public final class TaoBaoFragment2 extends Fragment {
	    private static final String KEY_CONTENT = "TestFragment:Content";

	    /**
	     * A fixed literal that nothing in this class reassigns; it is only written out by
	     * onSaveInstanceState.
	     */
	    private String mContent = "???";

	    /**
	     * Factory that attaches no arguments, so every instance starts identical.
	     */
	    public static TaoBaoFragment2 newInstance() {
	        return new TaoBaoFragment2();
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        // The view is not attached here because the fragment framework adds the returned root
	        // to container.
	        View layout = inflater.inflate(R.layout.taobao_2, container, false);
	        // Each btn_2_n id must be present in taobao_2 as an ImageView, otherwise the cast
	        // fails or setOnClickListener is called on null.
	        ImageView btn1 = (ImageView) layout.findViewById(R.id.btn_2_1);
	        btn1.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lpNl812iIspPAkQfF93RfWv5pnumczcrX6EwUb8S%2Frcp5cRxR6%2F5eH7mKEcpHfEyJRAElvQA%3D%3D");
							}
	        	
	        });
	        ImageView btn2 = (ImageView) layout.findViewById(R.id.btn_2_2);
	        btn2.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lpNl812e0ZqmBmjjIBhcDAaOUP%2FWrnDNz%2FDFh%2BucN5Qo5FIPXlgReR4gezuS8BB%2FASdtCisA%3D%3D");
							}
	        	
	        });
	        ImageView btn3 = (ImageView) layout.findViewById(R.id.btn_2_3);
	        btn3.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lpNl811yfZ4Jv8otCdawbDMa433%2BsTtMZtKH7BgVByGzPhGBLkhWVbSk1dDK2vGY8p%2FMbJGQ%3D%3D");
							}
	        	
	        });
	        ImageView btn4 = (ImageView) layout.findViewById(R.id.btn_2_4);
	        btn4.setOnClickListener(new OnClickListener(){
				
							@Override
							public void onClick(View v) {
								setIntent("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lpNl80%2F6YRKUeJHEWxxk%2FYMGaJH0h4XKmbti0yS%2FjkWbbxEJ9rNQAvsp8f8byTTiR%2Fn4RepQ%3D%3D");
							}
	        });
	        ImageView btn5 = (ImageView) layout.findViewById(R.id.btn_2_5);
	        btn5.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lpNl80%2BhWq6PmzPJbbT2mK2kJAQhGqGqB%2Bx7e9uWa92oSVJErcTK2EP9TW9Ks0reE6N9Da");
							}
	        	
	        });
	        ImageView btn6 = (ImageView) layout.findViewById(R.id.btn_2_6);
	        btn6.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CFcRfH0GoT805sipKkOCipJQEnnAQqjM%2FDFanqQSVlPZPrlP2%2Fx5NYd8XC%2FFMLpNEtvuVA4sODVs109%2BcELbQyQhg%3D%3D");
							}
	        	
	        });
	        return layout;
	    }
        /**
         * Builds an ACTION_VIEW Intent from the parsed string and starts it from the host
         * activity. This needs the fragment attached, since getActivity() is null otherwise, and
         * at least one app able to handle the URI, or startActivity throws.
         */
        public void setIntent(String sValue){
        	  Uri myBlogUri = Uri.parse(sValue);    
        	  Intent returnIt = new Intent(Intent.ACTION_VIEW, myBlogUri);    
        	  getActivity().startActivity(returnIt);
          }
	    @Override
	    public void onSaveInstanceState(Bundle outState) {
	        // Base state is saved before mContent is added under KEY_CONTENT.
	        super.onSaveInstanceState(outState);
	        outState.putString(KEY_CONTENT, mContent);
	    }
	}
