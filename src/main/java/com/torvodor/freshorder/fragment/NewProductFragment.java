/*
 * Shows a searchable, sortable product grid for the new-products page, with a header, a cart count
 * badge and a barcode scan button. Query state lives in private fields: name, vendor, brand,
 * category, sort field and direction, and page. Each user action updates some of them, calls
 * setRequest to copy them all into the shared request object, and then has the GeneralUiUtil
 * helper run the search. The sort bar restyles through ShowView, the filter dialog and scanner
 * return their results through callbacks, and the layout button switches the helper between two
 * layouts.
 */
package com.torvodor.freshorder.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.adapter.GeneralGridAdapter;
import com.torvodor.freshorder.adapter.GeneralListAdapter;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.analysis.result.AllVendersResult;
import com.torvodor.freshorder.dialog.BaseDialog;
import com.torvodor.freshorder.dialog.FilterDialog;
import com.torvodor.freshorder.dialog.bean.DialogParam;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.business.GeneralUiUtil;
import com.torvodor.freshorder.util.business.GetCartCountUtil;
import com.torvodor.freshorder.util.business.LoginUtil;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshGridView;
import com.torvodor.yoop.zdb.common.model.CategoryValue;
import com.torvodor.yoop.zdb.common.model.CgenarelQueryValue;
import com.torvodor.yoop.zdb.common.model.GeneralValue;

import framework.utils.ViewUtils;
import framework.utils.controller.Command;
import framework.utils.controller.Operation;
import framework.utils.view.annotation.ViewInject;
import framework.utils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 新品Fragment
 */
public class NewProductFragment extends BaseFragment
{

	@ViewInject(R.id.search_bar_left_lyt)
	private LinearLayout						search_bar_left_lyt;
	@ViewInject(R.id.search_bar_right_scan)
	private TextView						search_bar_right_scan;
	@ViewInject(R.id.search_bar_img_icon)
	private ImageView						search_bar_img_icon;
	@ViewInject(R.id.search_bar_txt_name)
	private EditText						search_bar_txt_name;
	@ViewInject(R.id.search_bar_right_img)//筛选
	private ImageView						img_rfilter;
	@ViewInject(R.id.search_bar_right_txt)
	private Button							search_bar_right_txt;

	@ViewInject(R.id.frm_genarel_gridview)
	private PullToRefreshGridView frm_genarel_gridview;//主界面呈现

	@ViewInject(R.id.frm_genarel_framelayout)
	private FrameLayout						frm_genarel_framelayout;
	@ViewInject(R.id.result_null_layout_info)
	private LinearLayout					result_null_layout_info;//没有查到数据
	@ViewInject(R.id.frm_genarel_imageview_querybar_zh)
	private ImageView						frm_genarel_imageview_querybar_zh;
	@ViewInject(R.id.frm_genarel_textview_querybar_zh)
	private TextView						frm_genarel_textview_querybar_zh;
	@ViewInject(R.id.frm_genarel_imageview_querybar_xl)
	private ImageView						frm_genarel_imageview_querybar_xl;
	@ViewInject(R.id.frm_genarel_textview_querybar_xl)
	private TextView						frm_genarel_textview_querybar_xl;
	@ViewInject(R.id.frm_genarel_imageview_querybar_jg)
	private ImageView						frm_genarel_imageview_querybar_jg;
	@ViewInject(R.id.frm_genarel_textview_querybar_jg)
	private TextView						frm_genarel_textview_querybar_jg;
	@ViewInject(R.id.frm_genarel_imageview_querybar_sx)
	private ImageView						frm_genarel_imageview_querybar_sx;
	@ViewInject(R.id.frm_genarel_textview_querybar_sx)
	private TextView						frm_genarel_textview_querybar_sx;
	@ViewInject(R.id.frm_genarel_imageview_layout)
	private ImageView						frm_genarel_imageview_layout; // 布局切换
	@ViewInject(R.id.frm_genarel_text_cartqty)
	private TextView						frm_genarel_text_cartqty;

	/**
	 * Layout mode, either 1 or 2; the layout button flips it, and every search passes it to the
	 * helper.
	 */
	private int								showtype			= 1;																			// 全局控制布局视图的切换
																																				// 一直记录着用户当前选择的布局
	private GeneralListAdapter				glistAdapter;
	private GeneralGridAdapter				ggridAdapter;
	private CgenarelQueryValue				request				= new CgenarelQueryValue();
	private List< GeneralValue >			arrgv				= new ArrayList< GeneralValue >();
	/**
	 * Direction of the next price sort: 1 gives ascending and 2 descending. queryPrice flips it
	 * after each price search, and ShowView reads it to pick the arrow icon.
	 */
	private int								pricetype			= 1;															// 全局控制价格的切换
	private GeneralUiUtil					guu;
	/**
	 * Display names of the current filter under the keys venderName, brandName and cateName;
	 * handed to the filter dialog when it opens and emptied by ClearQuery.
	 */
	private HashMap< String, Object >		querymap			= new HashMap< String, Object >();
	/**
	 * -1 marks no category filter; _venderId and _brandID use the same value, which the filter
	 * callback and ClearQuery assign when a filter is cleared.
	 */
	private int								_catId				= -1;
	private int								_venderId			= -1;
	private int								_brandID			= -1;
	private String							_name				= "";
	/**
	 * Sort field: -1 for the combined default order, 0 for sales volume and 1 for price; _sortType
	 * pairs with it as asc or desc.
	 */
	private int								_orderBy			= -1;														// 综合查询
	private String							_sortType			= "asc";														// 综合查询
	/**
	 * Never changed in the shown code, so every request asks for page 1 with 10 items.
	 */
	private int								pageno				= 1;
	private int								pagesize			= 10;
	private FilterDialog					dlg_filter;
	/**
	 * Last category, vendor and brand chosen in the filter dialog, passed back into it the next
	 * time it opens.
	 */
	private CategoryValue					chooseCat;
	private AllVendersResult.AllvendersInfo	vender;
	private AllVendersResult.AllvendersInfo	brand;

	private static final String SCAN_INTENT = "com.phonegap.plugins.barcodescanner.SCAN";

	/**
	 * Matched in onActivityResult to recognise the scan result.
	 */
	public static final int REQUEST_CODE = 0x3E8;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		// Injection must come first because initUi, initData and initListener all use the injected
		// fields; initData starts the first search before the listeners are attached.
		View view = inflater.inflate( R.layout.frm_genarel, container, false );
		ViewUtils.inject( this, view );
		initUi( view );
		initData();
		initListener( view );
		return view;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Registers this fragment with the home activity each time it becomes visible again.
		HomeActivity.getInstance_2().setCurrentFragment( this );
	}

	public void initUi( View view )
	{
		// Hides the activity's bottom bar and the search bar's left area, filter icon and right
		// text button, leaving the scan button as the only control on the right.
		HomeActivity.getInstance_2().getBottomBar().setVisibility( View.GONE );
		Base.getInstance().initHeadView( this, view, "新品", false, true, null, null );
		search_bar_right_txt.setVisibility( View.GONE );
		img_rfilter.setVisibility( View.GONE );
		search_bar_right_scan.setVisibility( View.VISIBLE );
		search_bar_left_lyt.setVisibility( View.GONE );
	}

	public void initData()
	{
		// Only a logged-in user has a cart to count; a failure here is logged and swallowed so the
		// product list still loads.
		if( LoginUtil.CheckLogin() )
		{
			try
			{
				GetCartCountUtil.getCartCount( HomeActivity.getInstance_2(), frm_genarel_text_cartqty,2 );
			}
			catch( Exception ex )
			{
				CodeUtil.dBug( "BaseFragment", ex.toString() );
			}
		}
		// The request must be filled before the helper is built, since the helper receives it, and
		// the helper's _showtype is assigned before initGridGrid and the first doSearch.
		setRequest();
		guu = new GeneralUiUtil( getActivity(), "querynewgoodslist", frm_genarel_text_cartqty, null, frm_genarel_gridview, request );
		guu._showtype = showtype;
		guu.initGridGrid();
		guu.doSearch( showtype, request );
	}

	public void initListener( View view )
	{
		// Returning true consumes every touch that reaches the root view without a child handling
		// it, so the touch does not pass to views behind this fragment.
		view.setOnTouchListener( new View.OnTouchListener()
		{

			@Override
			public boolean onTouch( View paramView, MotionEvent paramMotionEvent )
			{
				return true;
			}
		} );

		// The icon and label of each sort tab share the same handling: restyle the tab bar first,
		// then run the matching query.
		frm_genarel_imageview_querybar_zh.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				ShowView( 1 );
				querySynthesize();
			}
		} );
		frm_genarel_textview_querybar_zh.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				ShowView( 1 );
				querySynthesize();
			}
		} );

		frm_genarel_imageview_querybar_xl.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				ShowView( 2 );
				querySalesVolume();
			}
		} );
		frm_genarel_textview_querybar_xl.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				ShowView( 2 );
				querySalesVolume();
			}
		} );

		frm_genarel_imageview_querybar_jg.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				// ShowView runs before queryPrice because queryPrice flips pricetype after
				// searching, so the arrow shows the direction of the search being run. Example:
				// with pricetype 1, the up arrow turns red, the search sorts ascending and
				// pricetype becomes 2, so the next tap shows a down arrow and sorts descending.
				ShowView( 3 );
				queryPrice();
			}
		} );
		frm_genarel_textview_querybar_jg.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				ShowView( 3 );
				queryPrice();
			}
		} );

		// The filter tab opens the dialog without restyling the tab bar; its search runs from the
		// dialog callback.
		frm_genarel_imageview_querybar_sx.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				querySX();
			}
		} );
		frm_genarel_textview_querybar_sx.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				querySX();
			}
		} );

		frm_genarel_imageview_layout.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				// Flips between layouts 1 and 2, swaps the button icon to match, then asks the
				// helper to switch its layout.
				if( showtype == 1 )
				{
					showtype = 2;
					frm_genarel_imageview_layout.setImageDrawable( getResources().getDrawable( R.drawable.sykline_promotion_querybar_ico51 ) );
				}

				else if( showtype == 2 )
				{
					showtype = 1;
					frm_genarel_imageview_layout.setImageDrawable( getResources().getDrawable( R.drawable.sykline_promotion_querybar_ico5 ) );
				}
				guu.switchLayout();
			}
		} );

		search_bar_right_scan.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				onScan();
			}
		} );

		search_bar_txt_name.setOnKeyListener( new View.OnKeyListener()
		{
			@Override
			public boolean onKey( View v, int keyCode, KeyEvent event )
			{
				switch( keyCode )
				{
					case KeyEvent.KEYCODE_ENTER:
						// Acts only on the key-down half of Enter, so one press searches once. A
						// text search clears all filters and resets the sort field to the combined
						// order before searching, then hides the soft keyboard. The listener
						// returns false, so the key event still gets its normal handling.
						if( event.getAction() == KeyEvent.ACTION_DOWN )
						{
							ClearQuery();
							ShowView( 1 );
							_orderBy = -1;
							_name = search_bar_txt_name.getText().toString().trim();
							setRequest();
							guu._showtype = showtype;
							guu.doSearch( showtype, request );
							InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService( Context.INPUT_METHOD_SERVICE );
							imm.hideSoftInputFromWindow( v.getWindowToken(), 0 );
						}
					default:
						break;
				}
				return false;
			}
		} );
	}

	@OnClick( R.id.shoppingcart )
	public void shoppingcart( View v )
	{
		// A logged-in user goes straight to the cart; otherwise a login dialog opens, and
		// navigation happens only when its callback reports result 1.
		if( LoginUtil.CheckLogin() )
		{
			Command cmd = new Command( 0 );
			// The target fragment is named by its class path, and _stateCode records this fragment
			// as the origin. setHandlerFragmentParam gives the activity and the content container
			// id before the switch command is sent.
			cmd.getTransfer()._target_fragment_name = Constant.PACKAGENAME + ".fragment.ShoppingCartFragment";
			cmd.getTransfer()._stateCode = "NewProductFragment";
			Operation.getInstance().setHandlerFragmentParam( HomeActivity.getInstance_2(), R.id.act_hm_main_content, true );
			Operation.getInstance().sendTurnFragmentCmd( cmd );
		}
		else
		{
			DialogParam dlgparam = new DialogParam();
			dlgparam.direction = 4;
			dlgparam.title = "系统登录";
			dlgparam.portions = DialogParam.PORTIONS_WIDTH;
			dlgparam.txt_content = "";
			dlgparam.type = 1;
			BaseDialog loginDlg = new BaseDialog( HomeActivity.getInstance_2(), R.style.DialogFilter, true, dlgparam, frm_genarel_text_cartqty );
			loginDlg.setInfoLister( new BaseDialog.LoginInfoLister()
			{
				@Override
				public void login( int result )
				{
					if( result == 1 )
					{
						Command cmd = new Command( 0 );
						cmd.getTransfer()._target_fragment_name = Constant.PACKAGENAME + ".fragment.ShoppingCartFragment";
						cmd.getTransfer()._stateCode = "NewProductFragment";
						Operation.getInstance().setHandlerFragmentParam( HomeActivity.getInstance_2(), R.id.act_hm_main_content, true );
						Operation.getInstance().sendTurnFragmentCmd( cmd );
					}
				}
			} );
			loginDlg.show();
		}
	}

	/**
	 * Restyles the sort bar: 1 combined, 2 sales, 3 price, 4 filter. The chosen tab turns red with
	 * its highlighted icon and the others return to grey with default icons; the filter tab is
	 * restyled only in case 4. Any other value changes nothing.
	 */
	public void ShowView( int click )
	{
		switch( click )
		{
			case 1:// 综合
				frm_genarel_textview_querybar_zh.setTextColor( getResources().getColor( R.color.color_red_ea1c1c ) );
				frm_genarel_imageview_querybar_zh.setImageDrawable( getResources().getDrawable( R.drawable.sykline_promotion_querybar_ico11 ) );
				frm_genarel_textview_querybar_xl.setTextColor( getResources().getColor( R.color.color_686868 ) );
				frm_genarel_imageview_querybar_xl.setImageDrawable( getResources().getDrawable( R.drawable.sykline_promotion_querybar_ico2 ) );
				frm_genarel_textview_querybar_jg.setTextColor( getResources().getColor( R.color.color_686868 ) );
				frm_genarel_imageview_querybar_jg.setImageDrawable( getResources().getDrawable( R.drawable.sykline_promotion_querybar_ico_up_default ) );
				break;
			case 2:// 销量
				frm_genarel_textview_querybar_xl.setTextColor( getResources().getColor( R.color.color_red_ea1c1c ) );
				frm_genarel_imageview_querybar_xl.setImageDrawable( getResources().getDrawable( R.drawable.sykline_promotion_querybar_ico21 ) );
				frm_genarel_textview_querybar_zh.setTextColor( getResources().getColor( R.color.color_686868 ) );
				frm_genarel_imageview_querybar_zh.setImageDrawable( getResources().getDrawable( R.drawable.sykline_promotion_querybar_ico1 ) );
				frm_genarel_textview_querybar_jg.setTextColor( getResources().getColor( R.color.color_686868 ) );
				frm_genarel_imageview_querybar_jg.setImageDrawable( getResources().getDrawable( R.drawable.sykline_promotion_querybar_ico_up_default ) );
				break;
			case 3:// 价格
				frm_genarel_textview_querybar_jg.setTextColor( getResources().getColor( R.color.color_red_ea1c1c ) );
				// The red arrow follows pricetype, which still holds the direction the following
				// queryPrice call will use.
				if( pricetype == 1 )
				{
					frm_genarel_imageview_querybar_jg.setImageDrawable( getResources().getDrawable( R.drawable.sykline_promotion_querybar_ico_up_red ) );
				}
				else if( pricetype == 2 )
				{
					frm_genarel_imageview_querybar_jg.setImageDrawable( getResources().getDrawable( R.drawable.sykline_promotion_querybar_ico_down_red ) );
				}
				frm_genarel_textview_querybar_zh.setTextColor( getResources().getColor( R.color.color_686868 ) );
				frm_genarel_imageview_querybar_zh.setImageDrawable( getResources().getDrawable( R.drawable.sykline_promotion_querybar_ico1 ) );
				frm_genarel_textview_querybar_xl.setTextColor( getResources().getColor( R.color.color_686868 ) );
				frm_genarel_imageview_querybar_xl.setImageDrawable( getResources().getDrawable( R.drawable.sykline_promotion_querybar_ico2 ) );
				break;
			case 4:// 筛选
				frm_genarel_textview_querybar_sx.setTextColor( getResources().getColor( R.color.color_red_ea1c1c ) );
				frm_genarel_imageview_querybar_sx.setImageDrawable( getResources().getDrawable( R.drawable.sykline_promotion_querybar_ico41 ) );
				frm_genarel_textview_querybar_zh.setTextColor( getResources().getColor( R.color.color_686868 ) );
				frm_genarel_imageview_querybar_zh.setImageDrawable( getResources().getDrawable( R.drawable.sykline_promotion_querybar_ico1 ) );
				frm_genarel_textview_querybar_xl.setTextColor( getResources().getColor( R.color.color_686868 ) );
				frm_genarel_imageview_querybar_xl.setImageDrawable( getResources().getDrawable( R.drawable.sykline_promotion_querybar_ico2 ) );
				frm_genarel_textview_querybar_jg.setTextColor( getResources().getColor( R.color.color_686868 ) );
				frm_genarel_imageview_querybar_jg.setImageDrawable( getResources().getDrawable( R.drawable.sykline_promotion_querybar_ico_up_default ) );
				break;
		}
	}

	private void onScan()
	{
		// Setting the package limits the scan intent to activities of this app; the result arrives
		// in onActivityResult under REQUEST_CODE.
		Intent intentScan = new Intent( SCAN_INTENT );
		intentScan.addCategory( Intent.CATEGORY_DEFAULT );
		intentScan.setPackage( HomeActivity.getInstance_2().getApplicationContext().getPackageName() );

		// 开始扫描
		startActivityForResult( intentScan, REQUEST_CODE );
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent intent )
	{
		if( requestCode == REQUEST_CODE )
		{
			if( resultCode == Activity.RESULT_OK )
			{
				// The scanner returns the code in the MULTI_BARCODEID extra. A null extra, a code
				// shorter than 3 characters or a cancelled scan leaves the list unchanged. A valid
				// code is searched like typed text: filters cleared, combined order, and the name
				// read back trimmed from the search box.
				String barcodeId = intent.getStringExtra( "MULTI_BARCODEID" );
				// 扫描结果处理
				if( barcodeId != null && barcodeId.length() >= 3 )
				{
					ClearQuery();
					ShowView( 1 );
					_orderBy = -1;
					search_bar_txt_name.setText( barcodeId );
					_name = search_bar_txt_name.getText().toString().trim();
					setRequest();
					guu._showtype = showtype;
					guu.doSearch( showtype, request );
				}
			}
		}
	}

	// 综合查询
	public void querySynthesize()
	{
		// Resets to the default order with ascending direction and searches again with the current
		// name and filters.
		_orderBy = -1;
		_sortType = "asc";
		setRequest();
		guu._showtype = showtype;
		guu.doSearch( showtype, request );
	}

	// 销量
	public void querySalesVolume()
	{
		// Sales volume always sorts descending.
		_orderBy = 0;
		_sortType = "desc";
		setRequest();
		guu._showtype = showtype;
		guu.doSearch( showtype, request );
	}

	// 价格
	public void queryPrice()
	{
		_orderBy = 1;
		// The direction is read before pricetype is flipped, so successive price taps alternate
		// between ascending and descending, starting with ascending.
		if( pricetype == 1 )
		{
			_sortType = "asc";
		}
		else if( pricetype == 2 )
		{
			_sortType = "desc";
		}
		setRequest();
		guu._showtype = showtype;
		guu.doSearch( showtype, request );

		if( pricetype == 1 )
		{
			pricetype = 2;
		}
		else if( pricetype == 2 )
		{
			pricetype = 1;
		}
	}

	// 筛选
	public void querySX()
	{
		// Builds a new dialog on each tap, passing querymap and the last category, vendor and
		// brand. The callback receives the chosen vendor, brand and category, and any of them may
		// be null to mean cleared.
		DialogParam dlgParam = new DialogParam();
		dlgParam.type = 1;
		dlg_filter = new FilterDialog( HomeActivity.getInstance_2(), R.style.DialogFilter, dlgParam, null, new FilterDialog.BackResultLister()
		{
			@Override
			public void backResult( AllVendersResult.AllvendersInfo result, AllVendersResult.AllvendersInfo result1, CategoryValue cat )
			{
				// Vendor and brand share the AllvendersInfo type, so the brand id comes from
				// result1.venderId. A null choice resets the id to -1 and its display name to
				// empty.
				if( result != null )
				{
					_venderId = result.venderId;
					querymap.put( "venderName", result.venderName );
					vender = result;
				}
				else
				{
					_venderId = -1;
					querymap.put( "venderName", "" );
				}
				if( result1 != null )
				{
					_brandID = result1.venderId;
					querymap.put( "brandName", result1.venderName );
					brand = result1;
				}
				else
				{
					_brandID = -1;
					querymap.put( "brandName", "" );
				}
				if( cat != null )
				{
					_catId = cat.getCatId();
					// A category with a null name is stored under an empty name, so querymap never
					// holds null here.
					if( cat.getCatName() != null )
						querymap.put( "cateName", cat.getCatName() );
					else
						querymap.put( "cateName", "" );
					chooseCat = cat;
				}
				else
				{
					_catId = -1;
					querymap.put( "cateName", "" );
				}
				setRequest();
				guu._showtype = showtype;
				guu.doSearch( showtype, request );
			}
		}, querymap, chooseCat, vender, brand );
		dlg_filter.show();
	}

	// 清空筛选条件
	public void ClearQuery()
	{
		// Clears the filter so the next request carries no vendor, brand or category; callers set
		// the search name and sort field themselves afterwards.
		querymap.clear();
		chooseCat = null;
		_venderId = -1;
		_brandID = -1;
		_catId = -1;
	}

	public void setRequest()
	{
		// Copies every query field into the request object that doSearch receives, so each search
		// sends the complete current state rather than only the changed field. The eid comes from
		// the session's current user.
		if( request == null )
			request = new CgenarelQueryValue();
		request.setFilter( _name );
		request.setBrandId( _brandID );
		request.setCatId( _catId );
		request.setEid( Session.getInstance().getUser().getEid() );
		request.setVenderId( _venderId );
		request.setOrderBy( _orderBy );
		request.setSortType( _sortType );
		request.setPageNo( pageno );
		request.setPageSize( pagesize );
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event )
	{
		// Back returns to the home screen; returning true for every key marks all key events as
		// handled here.
		if( keyCode == KeyEvent.KEYCODE_BACK )
			Base.getInstance().goHome( HomeActivity.getInstance_2() );

		return true;
	}

}
