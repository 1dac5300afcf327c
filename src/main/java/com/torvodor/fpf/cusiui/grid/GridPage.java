/*
 * Adapter that fills a pull-to-refresh grid, found in the activity, page by page from HTTP
 * replies. The constructor routes item clicks to onItemSelect, pull-down to doSearch(null) and
 * pull-up to doNextPage, and sets itself as the grid's adapter. Each JSON reply is parsed into the
 * subclass's first type argument T. The result of its getGridModel() method then supplies the K
 * rows. pageNum, isNextPage and isFinish decide whether rows replace or extend the list and
 * whether pull-up sends another request.
 */
package com.torvodor.fpf.cusiui.grid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.torvodor.fpf.common.BasePageReq;
import com.torvodor.fpf.cusiui.ToastShow;
import com.torvodor.fpf.cusiui.grid.banes.GridEmptyValue;
import com.torvodor.fpf.cusiui.grid.banes.GridModel;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshBase;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshBase.OnRefreshListener2;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshGridView;
import com.torvodor.fpf.network.HttpEngine;
import com.torvodor.fpf.util.JsonUtil;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpflib.R;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 表格页面
 */
public abstract class GridPage<T,K> extends BaseAdapter{

	private final String TAG = GridPage.class.getName();

	/** 当前是浏览那一页 */
	protected int pageNum = 1;
	/** 表格当前页数量 */
	protected int rowCount;
	/** 是否浏览下一页 */
	private boolean isNextPage;
	/** 是否浏览完了所有数据 */
	private boolean isFinish;

	/**
	 * The last request given to doSearch. Pull-down refreshes and next pages reuse it with only
	 * the page number changed.
	 */
	private BasePageReq searchReqPara;
	
	/**
	 * Rows shown by the grid. It is null until the first clear, and getCount, getItem and
	 * insertRows read it.
	 */
	private List<K> datas;
	
	private PullToRefreshGridView mPullListView;
	
	private Activity mActivity;
	
	/**
	 * Set from the subclass declaration on each reply, so it is null until the first response
	 * arrives.
	 */
	private Class<T> cls;

	/**
	 * Built on the first empty result and reused afterwards.
	 */
	private View emptyRecordLayout;
	
	private String tipMsg;
	
	private GridEmptyValue gridEmptyValue;

	/**
	 * rid must name a PullToRefreshGridView in the activity's current layout. Otherwise initGrid
	 * only logs the failure and leaves mPullListView null.
	 */
	public GridPage(int rid,Activity activity,String tipMsg) {
		super();
		this.mActivity = activity;
		this.tipMsg = tipMsg;
		initGrid(rid);
	}

	/***
	 * 当选择列表中某一项
	 * @param selectedView 点击的View
	 * @param position 点击记录的position
	 */
	protected void onItemSelect(View selectedView, int position) {
		
	}
	
	/***
	 * 生成行数据
	 * @param position 记录的index索引
	 * @param convertView 记录的View
	 * @param parent 父亲View
	 * @return
	 */
	protected abstract View getRowView(int position, View convertView, ViewGroup parent);

	/**
	 * 搜索数据
	 * @param searchReqPara 
	 */
	public void doSearch(BasePageReq searchReqPara) {
		// Resets paging so the reply counts as page one and replaces the rows instead of appending
		// to them.
		pageNum = 1;
		isNextPage = false;
		isFinish = false;
		mPullListView.displayGrid();
		// A null argument, which pull-down passes, keeps the previous request.
		if (searchReqPara != null) {
			this.searchReqPara = searchReqPara;
		}
		// 刷新总是取第一页
		if (this.searchReqPara != null) {
			this.searchReqPara.setPageNum(pageNum);
		}
		
		sendRequest();
	}
	
	/**
	 * 设置全部dataList数据（充值rows）
	 * @param datas
	 * @throws Exception
	 */
	public void doSetAllDatas(List<K> datas) throws Exception {
		// insertRows also clears at page one, so the given list fully replaces the rows. No
		// request is sent, and the stored request is left unchanged.
		clearGrid();
		pageNum = 1;
		isFinish = false;
		mPullListView.displayGrid();
		// The finish flag then follows the stored request's page size, and it is set whenever no
		// request has been stored.
		insertRows(datas);
	}

	/**
	 * 数据之后
	 * @param t 返回结果对象
	 */
	protected void onAfterGetData(T t) {
		// A null parse result skips insertion entirely.
		if(t != null){
			GridModel<K> gridModel = null;
			try {
				// T must declare a public no-argument getGridModel that returns a GridModel of K.
				// If the lookup or the call fails, the error is logged and a null model is passed
				// on, which ends the refresh and leaves the rows unchanged.
				Method method = cls.getMethod("getGridModel");
				Object o = method.invoke(t, null);
				gridModel = (GridModel<K>)o;
			} catch (Exception e) {
				LogUtil.e(TAG, e, "动态获调用getGridModel方法异常:","cls==",cls.getName());
			}
			dataInsertGrid(gridModel);
		}
	}

	public int getCount() {
		// A null list and an empty list both report zero rows.
		return (datas == null || datas.isEmpty()) ? 0: datas.size();
	}

	public K getItem(int position) {
		// When rows exist, position must be below getCount. An empty or missing list yields null.
		return (datas == null || datas.isEmpty()) ? null : datas.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	/***
	 * 获取页面中的index索引条目的View
	 * @param position 索引
	 * @param convertView 条目
	 * @param parent 父亲
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		return getRowView(position, convertView, parent);
	}

	/**
	 * 初始化表格
	 * */
	private void initGrid(int rid) {
		try {
			mPullListView = (PullToRefreshGridView)mActivity.findViewById(rid);
			if(mPullListView == null){
				throw new Exception("表格初始化失败:PullToRefreshGridView.rid="+rid+"未定义");
			}
			final GridView mListView = mPullListView.getRefreshableView();
			mListView.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					onItemSelect(view, position);
				}
			});
			mPullListView.setOnRefreshListener(new OnRefreshListener2<GridView>() {

				public void onPullDownToRefresh(
						PullToRefreshBase<GridView> refreshView) {
					doSearch(null);
				}

				public void onPullUpToRefresh(
						PullToRefreshBase<GridView> refreshView) {
					doNextPage();
				}
			});
			mListView.setAdapter(this);
		} catch (Exception e) {
			LogUtil.e(TAG, e, "表格初始化失败");
		}
		
	}
	/**向后台发送查询请求*/
	private void sendRequest(){
		HttpEngine.sendRequest(mActivity, searchReqPara,
				new HttpEngine.ResponseListener<String>() {
					
					public void onResponse(String jsonStr) {
						try {
							// 从子类声明的父类泛型参数中取得结果类型
							Type type = GridPage.this
									.getClass().getGenericSuperclass();
							// Reads T from the direct superclass of the runtime class, so a
							// subclass must extend GridPage with concrete type arguments.
							// Otherwise a cast fails, the error is logged and the reply is
							// dropped.
							cls = (Class<T>)((ParameterizedType)type).getActualTypeArguments()[0];
						} catch (Exception e) {
							LogUtil.e(TAG, e,
									"获取泛型的异常:\n 参数:",jsonStr,cls);
							return;
						}
						onAfterGetData(JsonUtil.jsonToJaveBean(jsonStr, cls));
					}
				}, new HttpEngine.RequestErrorListener() {

					public void onErrorResponse(VolleyError error) {
						ToastShow.showMyToast(mActivity, "网络链接失败");
						// Handles a network failure like a missing model: the refresh ends, and
						// the rows and pageNum stay as they were.
						dataInsertGrid(null);
					}
				}, true, null, -1);
		
	}
	
	/**下页*/
	private void doNextPage() {
		// isFinish was set by the last insert when it received fewer rows than the page size.
		if(isFinish){
			mPullListView.onRefreshComplete();
			Toast.makeText(mActivity, "已经是最后一页", Toast.LENGTH_SHORT).show();
		}else{
			// The request asks for the next page; pageNum only advances after the response
			// arrives.
			isNextPage = true;
			// Example: with pageNum 2 the request asks for page 3. A successful reply raises
			// pageNum to 3. A failed one leaves it at 2, so the next pull asks for page 3 again.
			searchReqPara.setPageNum(pageNum + 1);
			sendRequest();
		}

	}

	/**
	 * 把数据流插入grid中
	 * @param gridModel
	 *            数据model对象
	 */
	private void dataInsertGrid(GridModel<K> gridModel) {
		// 没取到这一页: 结束刷新, 页码不变, 下次上拉再取这一页
		if (gridModel == null) {
			mPullListView.onRefreshComplete();
			return;
		}
		// pageNum advances before the insert, so a next page is appended rather than replacing
		// the rows.
		if (isNextPage) {
			pageNum++;
		}
		insertRows(gridModel.getRows());
	}

	/**
	 * 清空表格数据
	 */
	private void clearGrid() {
		if (datas == null) {
			datas = new ArrayList<K>();
		} else {
			datas.clear();
		}
	}

	/**
	 * 插入行数据
	 * @param list 数据list对象
	 */
	private void insertRows(List<K> list) {
		// Page one replaces the list, and every later page adds to it.
		if (pageNum == 1) {
			clearGrid();
		}
		if(list != null && !list.isEmpty()){
			datas.addAll(list);
		}
		notifyDataSetChanged();
		mPullListView.onRefreshComplete();
		// Re-evaluated after every insert, including a page-one replace.
		isFinish = !hasMoreData(list);
		// The empty view appears only when no rows remain overall, not when a later page comes
		// back empty.
		if(datas == null || datas.isEmpty()) {
			emptyRecord();
		}
	}
	
	/**
	 * 判断是否有下页数据
	 * @param newItems
	 * @return
	 */
	private boolean hasMoreData(List<K> newItems) {
		// More pages are assumed only when the reply filled a whole page. With page size 20, 20
		// rows keep paging on, while 13 rows, an empty list or no stored request end it.
		return newItems != null
				&& !newItems.isEmpty()
				&& searchReqPara != null
				&& searchReqPara.getPageSize() <= newItems
						.size();
	}
	
	/**
	 * 表格无记录时显示
	 * */
	private void emptyRecord() {
		try {
			if (emptyRecordLayout == null) {
				emptyRecordLayout = getNoReceordView();
			}
			mPullListView.emptyRecord(emptyRecordLayout);
		} catch (Exception e) {
			LogUtil.e(TAG, e, "无记录显示异常");
		}
	}

	/**获取显示的没有数据VIEW
	 * @return
	 * @throws Exception
	 */
	private View getNoReceordView()throws Exception{
		if(gridEmptyValue == null){
			gridEmptyValue = new GridEmptyValue(-1,-1,null);
		}
		// Non-positive ids fall back to the library's norecord layout and image. A null prompt
		// becomes an empty string.
		int layouRId = gridEmptyValue.getLayouRId()<=0?R.layout.plug_norecord1:gridEmptyValue.getLayouRId();
		int imgRId = gridEmptyValue.getImgRId()<=0?R.drawable.plug_norecrod1:gridEmptyValue.getImgRId();
		String str = gridEmptyValue.getPromptMess()==null?"":gridEmptyValue.getPromptMess();
		View view = (View) mActivity.getLayoutInflater().inflate(layouRId,
				null);
		ImageView picCityno = (ImageView) view.findViewById(R.id.iv_norecord);
		// 设置图片
		picCityno.setImageResource(imgRId);
		TextView tvCityno = (TextView) view.findViewById(R.id.tv_norecord);
		// 设置提示文字
		tvCityno.setText(str);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		return view;
	}
	
	/**下拉控件*/
	public PullToRefreshGridView getmPullListView() {
		return mPullListView;
	}
}
