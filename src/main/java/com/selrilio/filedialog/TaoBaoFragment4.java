/*
 * Shows six image buttons from the taobao_4 layout, btn_4_1 to btn_4_6, and opens a fixed web
 * address when each is tapped. onCreateView inflates the layout and attaches one listener per
 * button. Each listener forwards its URL string to setIntent, which parses it into a Uri and
 * starts an ACTION_VIEW Intent from the host activity. onSaveInstanceState records mContent under
 * KEY_CONTENT.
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

public final class TaoBaoFragment4 extends Fragment {
	    private static final String KEY_CONTENT = "TestFragment:Content";

	    /**
	     * Only ever holds this literal, since nothing in the class assigns it again.
	     */
	    private String mContent = "???";

	    /**
	     * Creates the fragment without arguments; all behaviour comes from the layout and the
	     * strings in onCreateView.
	     */
	    public static TaoBaoFragment4 newInstance() {
	        return new TaoBaoFragment4();
	    }

	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        // Inflated without attaching, because the fragment framework places the returned view
	        // into container.
	        View layout = inflater.inflate(R.layout.taobao_4, container, false);
	        // The btn_4_n ids must each resolve to an ImageView in taobao_4, or the cast fails or
	        // the listener call hits null.
	        ImageView btn1 = (ImageView) layout.findViewById(R.id.btn_4_1);
	        btn1.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lpNl82Gla2mdknTEhlruFqZH38SJL%2Fab4PMTb8A%2FEj9vj3KdyFd8t0QZteCir2HWcrlvDG");
							}
	        	
	        });
	        ImageView btn2 = (ImageView) layout.findViewById(R.id.btn_4_2);
	        btn2.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lpNl82GxtUb7lsIfklh0Br5OgjctqoWzx7wsZ1eggVO8%2FdkfrH31xYeVaLVysqMz1T2S4Z");
							}
	        	
	        });
	        ImageView btn3 = (ImageView) layout.findViewById(R.id.btn_4_3);
	        btn3.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lpNl85vkxgQjIZhSGif1Kp%2BxVvaHcnb1Zm6JvSbqKNq9DKXPVVyBdYCUra7Kz63uA9nErp5g%3D%3D");
							}
	        	
	        });
	        ImageView btn4 = (ImageView) layout.findViewById(R.id.btn_4_4);
	        btn4.setOnClickListener(new OnClickListener(){
				
							@Override
							public void onClick(View v) {
								setIntent("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lpNl85vkpN2k3pFGBbELnjinBJKgNT2QX1urOjPEmOz19Lkg1cjetdlWXKW27Xfy%2BvrkqPAg%3D%3D");
							}
	        });
	        ImageView btn5 = (ImageView) layout.findViewById(R.id.btn_4_5);
	        btn5.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lpNl85vI91iiWYNR2YFxJH7o%2FGjMrxaZqlju3q%2F0V1k0z0ajgrr9PWhgBU6IFhAMrAj2x04w%3D%3D");
							}
	        	
	        });
	        ImageView btn6 = (ImageView) layout.findViewById(R.id.btn_4_6);
	        btn6.setOnClickListener(new OnClickListener(){
							@Override
							public void onClick(View v) {
								setIntent("http://s.click.taobao.com/t?e=zGU34CA7K%2BPkqB07S4%2FK0CITy7klxxrJ35Nnc0lpNl85s%2BacprHSMondhVJVtLUIel%2FMigpp%2FcACulEcHl3W8M9spe9a52WadptifRET9LxM");
							}
	        	
	        });
	        return layout;
	    }

            /**
             * Launches an ACTION_VIEW Intent for the given string. getActivity() is null while
             * detached, and startActivity throws ActivityNotFoundException when nothing handles
             * the URI, so callers need an attached fragment.
             */
            public void setIntent(String sValue){
            	  Uri myBlogUri = Uri.parse(sValue);    
            	  Intent returnIt = new Intent(Intent.ACTION_VIEW, myBlogUri);    
            	  getActivity().startActivity(returnIt);
              }
	    @Override
	    public void onSaveInstanceState(Bundle outState) {
	        // The base class saves its own state before mContent is stored under KEY_CONTENT.
	        super.onSaveInstanceState(outState);
	        outState.putString(KEY_CONTENT, mContent);
	    }
	}
