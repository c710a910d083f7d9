/*
 * Shows six image buttons from the taobao_3 layout, btn_3_1 to btn_3_6, each opening its own
 * hard-coded URL. onCreateView inflates the layout and wires a click listener to each button. Each
 * listener hands its string to setIntent, which parses it into a Uri and launches an ACTION_VIEW
 * Intent from the host activity. mContent is the only field state and is saved in
 * onSaveInstanceState.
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

public final class TaoBaoFragment3 extends Fragment {
	    private static final String KEY_CONTENT = "TestFragment:Content";

	    /**
	     * Never reassigned, so onSaveInstanceState always writes this same literal.
	     */
	    private String mContent = "???";

	    /**
	     * No arguments are set, so a recreated instance needs nothing restored to behave the same.
	     */
	    public static TaoBaoFragment3 newInstance() {
	        return new TaoBaoFragment3();
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        // attachToRoot is false because the fragment framework attaches the returned view to
	        // container.
	        View layout = inflater.inflate(R.layout.taobao_3, container, false);
	        // Every btn_3_n id must be an ImageView in taobao_3; a missing id leaves null here and
	        // the following setOnClickListener throws.
	        ImageView btn1 = (ImageView) layout.findViewById(R.id.btn_3_1);
	        btn1.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lpNl83hvfn8RzxCSvNBV%2Bs4JWs%2Fc1CCyyD4gYqVNtVTbdzF2ebMddM89zBz68ZcaRLfKHOoA%3D%3D");
							}
	        	
	        });
	        ImageView btn2 = (ImageView) layout.findViewById(R.id.btn_3_2);
	        btn2.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lpNl83hDgP5Klq%2FwfNdyTRVphgZOmaIcxICHTBW62NgayYLcaAzDIeVtMndqSMm86335a91A%3D%3D");
							}
	        	
	        });
	        ImageView btn3 = (ImageView) layout.findViewById(R.id.btn_3_3);
	        btn3.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lpNl83gnWPcSH3tCSTrgOqaCSBnE1c3UMm0jINv3gZUQa2gD9PtgXPPM%2F1%2Byxr52UsQX9ang%3D%3D");
							}
	        	
	        });
	        ImageView btn4 = (ImageView) layout.findViewById(R.id.btn_3_4);
	        btn4.setOnClickListener(new OnClickListener(){
				
							@Override
							public void onClick(View v) {
								setIntent("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lpNl83gBHC%2BmmScoV3how56oeIsOcGJZ7bsyPaWAzKK6idxwAVAxPZjSPfWlurlLz2dOdo");
							}
	        });
	        ImageView btn5 = (ImageView) layout.findViewById(R.id.btn_3_5);
	        btn5.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lpNl83j1Fupc9tOXQZA8ySjIRYJLltoLlf3Wrwq3zIp1uEnt%2BQ5sdmd4Ln47ADf93QHWMe");
							}
	        	
	        });
	        ImageView btn6 = (ImageView) layout.findViewById(R.id.btn_3_6);
	        btn6.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lpNl82E7x4KOwyxG6D31gEwpPM%2BaxPDMYZuXOoG9EFDGNKGXJl0YdrI0XIFFOwhszhpj%2FDzQ%3D%3D");
							}
	        	
	        });
	        return layout;
	    }
        /**
         * The parsed Uri goes unchecked into an ACTION_VIEW Intent. startActivity throws if no app
         * resolves it, and getActivity() must be non-null, which requires the fragment to be
         * attached.
         */
        public void setIntent(String sValue){
        	  Uri myBlogUri = Uri.parse(sValue);    
        	  Intent returnIt = new Intent(Intent.ACTION_VIEW, myBlogUri);    
        	  getActivity().startActivity(returnIt);
          }
	    @Override
	    public void onSaveInstanceState(Bundle outState) {
	        // Calling super first keeps the base fragment state in the bundle alongside mContent.
	        super.onSaveInstanceState(outState);
	        outState.putString(KEY_CONTENT, mContent);
	    }
	}
