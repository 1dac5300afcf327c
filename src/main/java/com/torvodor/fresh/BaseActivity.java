/*
 * Base for the app's fragment-hosting activities: it removes the title bar, then has
 * AutoLayoutLoader set up the screen for the concrete subclass. A static field holds the most
 * recently constructed instance and is cleared on destroy only if it still points at this
 * activity. Subclasses and fragments share the current, last and stacked fragment references kept
 * here. It also serves as a Volley listener that sends errors to Base, and passes touch events on
 * to registered listeners.
 */
package com.torvodor.fresh;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.Window;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.fragment.BaseFragment;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;

import framework.utils.AutoLayoutLoader;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public abstract class BaseActivity extends FragmentActivity implements Response.Listener,Response.ErrorListener {

	public String TAG = "BaseActivity";
	private static BaseActivity instance;
	protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and the layout loader.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // 以下语句用于实现layout资源的自动化
        AutoLayoutLoader.getInstance().initActivity(getClass(), this);
        
    }
	
	public static BaseActivity getInstance(){
		return instance;
	}
	
	public BaseActivity() {
		// Set in the constructor, so getInstance returns whichever activity was created last, not
		// necessarily the one in front.
		instance = this;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The check stops an older activity from clearing a newer one: with A then B constructed,
		// instance is B, and destroying A leaves it B.
		if (instance == this) {
			instance = null;
		}
		try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the fragment actually in act_hm_main_content, whereas getCurrentFragment returns
	 * whatever was last passed to setCurrentFragment.
	 */
	public BaseFragment getCurrentFragment_1(){
    	return getCurrentFragmentById(R.id.act_hm_main_content);
    }
	
	private BaseFragment CurrFragment;
	public BaseFragment getCurrentFragment(){
    	return CurrFragment;
    }
	/**
	 * Returns null when the container is empty; a fragment there that is not a BaseFragment makes
	 * the cast throw ClassCastException.
	 */
	public BaseFragment getCurrentFragmentById(int fragId){
    	FragmentManager fm = getSupportFragmentManager();
    	Fragment fragment = fm.findFragmentById(fragId);
    	fragment = (fragment==null)?null:(BaseFragment)fragment;
		return (BaseFragment)fragment;
    }
	
	private Stack<BaseFragment> stackfragments = new Stack<BaseFragment>();
	public Stack<BaseFragment> getStackFragments() {
		return stackfragments;
	}
	public void setStackFragments(Stack<BaseFragment> fragments) {
		// Keeps the caller's stack object itself, so later pushes by either side are seen by both.
		this.stackfragments = fragments;
	}
	
	public void setCurrentFragment(BaseFragment fragment){
		// Null is accepted and clears the reference; only non-null fragments are logged.
		CurrFragment = fragment;
		if(fragment!=null){
			String fname = fragment.getClass().getSimpleName();
			CodeUtil.dBug(TAG,"CurrentFragment:"+fname);
		}
    }
	
	private BaseFragment lastFragment;
    public BaseFragment getLastFragment() {
		return lastFragment;
	}
    public void setLastFragment(BaseFragment lastFragment) {
		this.lastFragment = lastFragment;
		if(lastFragment!=null){
			String fname = lastFragment.getClass().getSimpleName();
			CodeUtil.dBug(TAG,"LastFragment:"+fname);
		}
	}

	@Override
	public void onResponse(Object arg0) {
	}
    
	@Override
    public void onErrorResponse(VolleyError volleyError) {
    	// Passes TAG along, so a subclass that reassigns TAG is named in the error handling.
    	Base.getInstance().onErrorResponse(TAG, volleyError);
    }
    
	private List<MyOnTouchListener> mtListeners = new ArrayList<MyOnTouchListener>();

    public interface MyOnTouchListener {

        public boolean onTouch(MotionEvent ev);

    }

    @Override

    public boolean onTouchEvent(MotionEvent event) {

        // Listeners run in registration order, and their return values are not used; super alone
        // decides the result.
        for (MyOnTouchListener mtListener : mtListeners) {

            mtListener.onTouch(event);

        }

        return super.onTouchEvent(event);

    }

    public void registerMyOnTouchListener(MyOnTouchListener myOnTouchListener) {

        // There is no duplicate check: a listener added twice is called twice, and each unregister
        // removes one entry.
        mtListeners.add(myOnTouchListener);

    }

    public void unregisterMyOnTouchListener(MyOnTouchListener myOnTouchListener) {

        mtListeners.remove(myOnTouchListener);
    }
	
}
