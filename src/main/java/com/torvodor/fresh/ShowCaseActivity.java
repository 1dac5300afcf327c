/*
 * Shows a full-screen, swipeable tour of four images once per app version name, then opens
 * HomeOrderAct. onCreate clears the shown flag when the stored version name differs from the
 * current one. It then either marks the tour as shown and stays, or leaves at once. The tour is
 * otherwise left by a click on a view using this listener, or by a long left drag on the last
 * page.
 */
package com.torvodor.fresh;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import framework.utils.ViewUtils;
import framework.utils.view.annotation.ViewInject;
import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.adapter.ShowCaseAdapter;
import com.torvodor.freshorder.util.CodeUtil;

public class ShowCaseActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener{

	@ViewInject(R.id.act_sc_viewpager)
	ViewPager mViewPager;

	private int lastX;

	private final int[] resIds = new int[] { R.drawable.ch_start_01, R.drawable.ch_start_02, R.drawable.ch_start_03, R.drawable.ch_start_04
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		ViewUtils.inject(this);
		
		//获取软件版本号  
		String nversion="";  
		try {  
		    // If the lookup fails, nversion stays "", so a stored "" then counts as the same
		    // version.
		    nversion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;  
		    
		} catch (PackageManager.NameNotFoundException e) {  
		    e.printStackTrace(); 
		    CodeUtil.dBug(TAG,e.toString());
		}  
		
		
		  SharedPreferences sharedPreferences = getSharedPreferences("appversion",Context.MODE_PRIVATE);    
		  String oversion=sharedPreferences.getString("version", "");  
		  // Example: stored "1.0" and current "1.1" means the flag is cleared, "1.1" is stored and
		  // the tour shows. On the first run the stored "" also differs.
		  if(!oversion.equalsIgnoreCase(nversion)){  
			  CodeUtil.setFirstScreenAdFlag(this, false);  
			  //同时更新存储的版本号  
			  SharedPreferences.Editor editor = sharedPreferences.edit();  
			  editor.putString("version", nversion);   
			  editor.commit();  
			}  
		 
		  
		// A false flag means the tour has not been shown for this version: mark it as shown and
		// stay. Otherwise skip straight to the home screen.
		if (!CodeUtil.getFirstScreenAdFlag(this)) {
			
			CodeUtil.setFirstScreenAdFlag(this, true);
		} else {
			toHome();
		}

		mViewPager.setAdapter(new ShowCaseAdapter(this, resIds));

		mViewPager.setOnTouchListener(this);

	}

	@Override
	public void onClick(View v) {

		toHome();
	}

	public void toHome() {

		startActivity(new Intent(this, HomeOrderAct.class));

		finish();
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Remembers where the drag started, for the distance check on later move events.
			lastX = (int) event.getX();
			break;

		case MotionEvent.ACTION_MOVE:
			// A leftward drag of more than 100 pixels on the last page leaves the tour, once: the
			// later move events of the same drag find the tour finishing.
			if (lastX - event.getX() > 100) {
				if (mViewPager.getCurrentItem() == resIds.length - 1 && !isFinishing()) {
					toHome();
				}
			}
			break;
		}
		// Returning false lets the ViewPager still handle the touch, so page swiping keeps
		// working.
		return false;
	}

}
