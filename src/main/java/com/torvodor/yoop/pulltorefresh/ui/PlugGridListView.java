/*
 * A list adapter that fills a pull-to-refresh ListView page by page, fetching each page either as
 * a key/value HTTP request built from the URL (constructors taking a record class) or as a
 * YoopPageRequest sent through RPCEngine (constructors taking that request). Each constructor
 * wires the row-click and pull listeners and makes this object the list's adapter. Pulling down
 * resets to page 1; pulling up asks for the page after pageNum. Every response ends in the
 * matching onAfterGetData, which replaces or appends to datas, refreshes the list, stops the
 * refresh animation and recomputes isFinish. Subclasses supply the row views and click handling.
 */
package com.torvodor.yoop.pulltorefresh.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.proto.YoopPageRequest;
import com.lib.proto.YoopPageResponse;
import com.lib.proto.YoopResponse;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.rpc.RPCEngine;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.JsonStrSerial;
import com.torvodor.freshorder.util.JsonStrSerialKeyVal;
import com.torvodor.fpf.cusiui.grid.banes.GridEmptyValue;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshBase;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshListView;
import com.torvodor.yoop.request.PlugHttpRequest;

import framework.utils.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PlugGridListView extends BaseAdapter {

	private final String TAG = PlugGridListView.class.getName();
	/**
	 * Element type used to parse the "rows" array of an HTTP response; only the HTTP path reads
	 * it.
	 */
	protected Class<?> dataClass; // 记录类

	private ListView mListView;// 列表组件
	protected int pageSize = 10; // 数据容量
	/**
	 * Number of the last page loaded; a next-page request asks for pageNum + 1 and only bumps this
	 * after a successful response, so a failed request does not skip a page.
	 */
	protected int pageNum = 1; // 当前页数
	/**
	 * Set when the last page received held fewer rows than pageSize (or none); a pull-up then only
	 * shows a toast instead of requesting.
	 */
	private boolean isFinish;// 是否已加载完全部数据
	private PlugHttpRequest plugHttpRequest; // 数据请求
	private PullToRefreshListView mPullListView;// 列表及封装的分页组件
	private Map<String, Object> requestParas;// 请求参数集合
	/**
	 * Tells the shared response handlers whether to append rows (true) or replace them (false);
	 * set just before each request is sent.
	 */
	protected boolean isNextPage;// 是否请求下一页
	YoopPageRequest yoopPageRequest;// YoopPageRequest
	/**
	 * Rows backing the adapter; created lazily by setDatas, so it stays null until the first
	 * response arrives.
	 */
	private List<?> datas; // 填充表格的数据集合
	private JsonStrSerialKeyVal footer; // 尾行信息，对应分页
	/**
	 * Cached empty-state view, inflated once on first use and reused afterwards.
	 */
	private View emptyRecordLayout;// 无记录的视图
	private Activity mActivity;// 当前活动对象
	private String url;// 请求的URL

	/**
	 * 无记录显示信息及样式定义
	 */
	private GridEmptyValue gridEmptyValue;// 无记录显示样式
	private View view;// 当前视图对象
	protected int rowCount;

	/**
	 * @param mPullListView
	 *            列表及封装的分页组件,可通过(PullToRefreshListView)findViewById(
	 *            R.id.pullUpListView)获取
	 * @param context
	 *            当前活动Activity_this
	 * @param url
	 *            请求的URL
	 * @param dataClass
	 *            记录对象
	 * @param pageSize
	 *            每页记录数
	 * @param gridEmptyValure
	 *            无记录显示样式
	 */
	public PlugGridListView(PullToRefreshListView mPullListView,
			Context context, String url, Class<?> dataClass, int pageSize,
			GridEmptyValue gridEmptyValure) {
		this.mPullListView = mPullListView;
		this.url = url;
		this.dataClass = dataClass;
		this.pageSize = pageSize;
		this.gridEmptyValue = gridEmptyValure;
		// The context must be an Activity, or this cast throws; it is used for toasts, request
		// objects and inflating the empty view.
		mActivity = (Activity) context;
		initGrid();
	}

	public PlugGridListView(PullToRefreshListView mPullListView,
			Context context, String url, Class<?> dataClass, int pageSize) {
		this(mPullListView, context, url, dataClass, pageSize, null);
	}

	public PlugGridListView(PullToRefreshListView mPullListView,
			Context context, String url, Class<?> dataClass) {
		// A pageSize of 0 is later raised to 10 by initRequest.
		this(mPullListView, context, url, dataClass, 0);
	}

	/**
	 * This constructor takes the Activity from the list's own context, for toasts, the progress
	 * dialog and the empty-record view.
	 */
	public PlugGridListView(PullToRefreshListView mPullListView,
			YoopPageRequest yoopPageRequest, String url,
			GridEmptyValue gridEmptyValue) {
		this.mPullListView = mPullListView;
		this.mActivity = (Activity) mPullListView.getContext();
		this.yoopPageRequest = yoopPageRequest;
		// Page size comes from the request object; doPageSearch replaces any value below 1 with
		// 10.
		this.pageSize = yoopPageRequest.getPageSize();
		this.gridEmptyValue = gridEmptyValue;
		this.url = url;

		initPageGrid();
	}

	public PlugGridListView(Context context,
			PullToRefreshListView mPullListView, YoopPageRequest yoopPageRequest, String url) {
		this.mPullListView = mPullListView;
		this.yoopPageRequest = yoopPageRequest;
		this.pageSize = yoopPageRequest.getPageSize();
		this.mActivity = (Activity) context;
		this.url = url;

		initPageGrid();
	}

	public PlugGridListView(Context context,
			PullToRefreshListView mPullListView, YoopPageRequest yoopPageRequest, String url,
			GridEmptyValue gridEmptyValure) {
		this.mPullListView = mPullListView;
		this.yoopPageRequest = yoopPageRequest;
		this.pageSize = yoopPageRequest.getPageSize();
		this.gridEmptyValue = gridEmptyValure;
		mActivity = (Activity) context;
		this.url = url;
		initPageGrid();
	}

	/**
	 * 初始化PullToRefreshListView,设置分页并填充表格基础数据
	 */
	private void initGrid() {
		// Listener setup for the HTTP path: pull-down calls doSearch(null), pull-up calls
		// doNextPage.
		try {
			mListView = mPullListView.getRefreshableView();

			// 条目点击
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					onItemSelect(view, position);
				}
			});

			// 下拉列表刷新监听
			mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				// 下拉刷新
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					doSearch(null);
				}

				// 上拉加载
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					doNextPage();
				}
			});
			// Setting the adapter last means the list only queries getCount after the listeners
			// are in place.
			mListView.setAdapter(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 以新条件搜索
	 * 
	 * @param paras
	 *            请求参数集合
	 */
	public void doSearch(Map<String, Object> paras) {
		try {
			// The request object and parameter map are created on first use, so no request is made
			// before the first search or pull.
			if (plugHttpRequest == null) { // 初始化请求对象
				initRequest();
			}
			// A new search starts again from page 1 and clears the last-page flag, so pull-up
			// works again after a refresh.
			pageNum = 1;
			isFinish = false;
			isNextPage = false;
			requestParas.put("pageNum", String.valueOf(pageNum));
			requestParas.put("pageSize", String.valueOf(pageSize));

			// Caller parameters are merged into the persistent map, so keys from earlier searches
			// remain unless overwritten; with no parameters the last URL path segment is sent as
			// "active", e.g. "a/b/list" gives "list".
			if (paras != null && !paras.isEmpty()) {
				requestParas.putAll(paras);
			} else {
				String active = url.substring(url.lastIndexOf("/") + 1);
				requestParas.put("active", active);
			}
			// Shows the grid again before the request, in case the empty-record view was
			// displayed.
			mPullListView.displayGrid();
			reqeusetData();
		} catch (Exception e) {
			CodeUtil.dBug(TAG, e + "搜索异常");
		}
	}

	/**
	 * 上拉加载下一页的事件处理
	 */
	private void doNextPage() {
		// The toast constant 0 is the short duration.
		if (isFinish) {
			mPullListView.onRefreshComplete();
			Toast.makeText(mActivity, "已经是最后一页", 0).show();
		} else {
			if (plugHttpRequest == null) {// 初始化plugHttpRequest
				initRequest();
			}
			isNextPage = true;
			// Only the page number changes here; pageNum itself is advanced in handleData once
			// rows come back.
			requestParas.put("pageNum", String.valueOf(pageNum + 1));
			int sPoint = url.indexOf(".");
			int ePoint = url.lastIndexOf("/");
			// "active" is set only when the URL has a dot before its last slash: for "x.y/list"
			// the dot is at index 1 and the slash at 3, so "list" is sent; for "list.do" there is
			// no slash (-1) and nothing is added.
			if (((sPoint != -1) && (sPoint < ePoint))) {
				String active = url.substring(url.lastIndexOf("/") + 1);
				if (requestParas.containsKey("active")) {
					requestParas.remove("active");
				}
				requestParas.put("active", active);
			}
			reqeusetData();
		}
	}

	/**
	 * 带面数据操作的请求-应用于获取有页面返回的数据或操作附带数据{带分页功能}
	 */
	private void reqeusetData() {
		/**
		 * 获取服务器端数据
		 */
		plugHttpRequest.requestParaObj(url, requestParas);
	}

	/**
	 * 初始化数据请求对象
	 */
	private void initRequest() {
		try {
			if (url == null) {
				CodeUtil.dBug(TAG, "未设置URL");
			} else {
				System.out.println(url);
				// Constructors that pass 0 end up here with pageSize 10, and the doSearch that
				// follows sends this value.
				pageSize = pageSize < 1 ? 10 : pageSize;
				requestParas = new HashMap<String, Object>();
				// Each HTTP response is handed to onAfterGetData through this anonymous subclass.
				plugHttpRequest = new PlugHttpRequest(mActivity) {
					@Override
					protected void comRequest(JsonStrSerial respResult) {
						onAfterGetData(respResult);
					}
				};
			}
		} catch (Exception e) {
			CodeUtil.dBug(TAG, "初始化表格失败:");
		}
	}

	/**
	 * 获取服务器数据后的处理方法
	 * 
	 * @param respResult
	 *            服务器响应数据
	 */
	protected void onAfterGetData(JsonStrSerial respResult) {
		try {
			// Only retCode 0 counts as success; any other code or a missing one just stops the
			// refresh animation and leaves the rows as they are.
			Integer flag = respResult.getParaInt("retCode");
			if (flag != null && flag == 0) {
				Object object = respResult.get("rows");
				if (object != null) {
					// 解析返回数据
					List<?> rows = (List<?>) respResult.getList("rows", dataClass);
					// The footer map is kept for subclasses; the paging logic here does not use
					// it.
					footer = respResult.getMap("footer");
					handleData(rows);
				} else {
					// A success with no "rows" key shows the empty view but leaves the current
					// rows in datas.
					emptyRecord();
					mPullListView.onRefreshComplete();
				}

			} else {
				mPullListView.onRefreshComplete();
			}

		} catch (Exception e) {
			Log.e(TAG, "表格处理返回结果集失败", e);
		}
	}

	/**
	 * 处理数据，判断是否需要插入，如果需要插入则还需要改页码
	 * 
	 * @param rows
	 *            本页记录集
	 */
	private void handleData(List<?> rows) {
		try {
			// Next-page rows are appended and the page counter advances; otherwise the list is
			// replaced with this first page.
			if (isNextPage) { // 是否为下一页请求
				pageNum= pageNum+1;
				doSetInnerDatas(rows);
			} else {
				setDatas(rows);
			}
		} catch (Exception e) {
			CodeUtil.dBug(TAG, "记录插入表格失败");
		}
	}

	/**
	 * Listener setup for the RPC path; both pulls reuse the yoopPageRequest field, mutating its
	 * page number and size before each send.
	 */
	private void initPageGrid() {
		try {
			mListView = mPullListView.getRefreshableView();
			// 条目点击
			mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					onItemSelect(view, position);
				}
			});

			mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
				// 下拉刷新
				@Override
				public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					doPageSearch(yoopPageRequest);
				}

				// 上拉加载
				@Override
				public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					doPageNextPage(yoopPageRequest);
				}
			});

			mListView.setAdapter(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 以新条件搜索(支持页面)
	 * 
	 * @param yoopRequest
	 *            分页请求对象
	 */
	public void doPageSearch(YoopPageRequest yoopRequest) {

		pageNum = 1;
		// Guards against a request whose page size is zero or negative, e.g. 0 becomes 10.
		pageSize = pageSize < 1 ? 10 : pageSize;
		isNextPage = false;
		isFinish = false;
		mPullListView.displayGrid();
		yoopRequest.setPageNo(pageNum);
		yoopRequest.setPageSize(pageSize);

		// The response is cast to YoopPageResponse so that the paged overload of onAfterGetData
		// handles it.
		RPCEngine.YoopResponseListener yoopResponseLister = new RPCEngine.YoopResponseListener() {

			@Override
			public void onResponse(YoopResponse response) {
				YoopPageResponse yoopResponse = (YoopPageResponse) response;
				onAfterGetData(yoopResponse);
			}
		};

		RPCEngine.getInstance().sendRPCRequest(mActivity, yoopRequest,
				yoopResponseLister, url);
	}

	/**
	 * 上拉加载下一页的事件处理
	 */
	private void doPageNextPage(YoopPageRequest yoopRequest) {
		if (isFinish) {
			mPullListView.onRefreshComplete();
			Toast.makeText(mActivity, "已经是最后一页", Toast.LENGTH_SHORT).show();
		} else {
			// Closing first keeps a single progress dialog; it is closed again after the response
			// in onAfterGetData, or in setDatas.
			Base.getInstance().closeProgressDialog();
			Base.getInstance().showProgressDialog(mActivity, "", -1);
			isNextPage = true;
			// Asks for the page after the last loaded one, e.g. pageNum 2 requests page 3, without
			// changing pageNum until rows arrive.
			yoopRequest.setPageNo(pageNum + 1);
			yoopRequest.setPageSize(pageSize);

			RPCEngine.YoopResponseListener yoopResponseLister = new RPCEngine.YoopResponseListener() {

				@Override
				public void onResponse(YoopResponse response) {
					YoopPageResponse yoopResponse = (YoopPageResponse) response;
					onAfterGetData(yoopResponse);
				}
			};
			RPCEngine.getInstance().sendRPCRequest(mActivity, yoopRequest,
					yoopResponseLister, url);
		}
	}

	/**
	 * 获取服务器数据后的处理方法
	 * 
	 * @param response
	 *            服务器响应数据
	 */
	protected void onAfterGetData(YoopPageResponse response) {
		try {
			// A failed response keeps the current rows, stops the refresh animation and dismisses
			// any progress dialog.
			if (response.isSuccess() == true) {
				// When rows are null, a copy of the current list is passed to setDatas, so the
				// grid keeps its old rows.
				if (response != null && response.getRows() != null
						&& response.getRows().size() >= 0) {
					// Append for pull-up, replace for a new search; setDatas closes the dialog
					// itself, so only this branch closes it here.
					if (isNextPage) {
						pageNum++;
						doSetInnerDatas(response.getRows());
						Base.getInstance().closeProgressDialog();
					} else {
						setDatas(response.getRows());
					}
				} else {
					// setDatas clears datas before re-adding it, so a copy of the list is passed
					// here.
					setDatas(datas == null ? null : new ArrayList<Object>(datas));
					CodeUtil.dBug(TAG, "表格处理返回结果集为空！");
				}
			} else {
				mPullListView.onRefreshComplete();
				Base.getInstance().closeProgressDialog();
			}
		} catch (Exception e) {
			CodeUtil.dBug(TAG, "表格处理返回结果集失败");
		}
	}

	/**
	 * 获取当前加载数据集合
	 * 
	 * @return 数据集合
	 */
	public List<?> getDatas() {
		return datas;
	}

	/**
	 * 在表头不变的基础上重置表格内容或在datas集合内分页加载数据时将新数据加入表格(首次加载新数据到表格)
	 * 
	 * @param dataList
	 *            数据集合
	 * @throws Exception
	 */
	public void setDatas(List<?> dataList) throws Exception {
		// Reusing the same list object keeps any reference returned by getDatas up to date.
		if (datas == null) {
			datas = new ArrayList<Object>();
		} else {
			datas.clear();
		}
		// An empty page shows the empty-record view, and the code still goes on to refresh the
		// list and set isFinish.
		if (dataList == null || dataList.isEmpty()) {
			emptyRecord();
		}
		// Adding through doSetInnerDatas keeps one path for the list update, the end of the
		// refresh and the last-page check.
		doSetInnerDatas(dataList);
		Base.getInstance().closeProgressDialog();
	}

	public void setDatas2(List<?> dataList) {
		// Unlike setDatas, this adopts the caller's list itself instead of copying its elements
		// into datas.
		datas = dataList;
		notifyDataSetChanged();
		mPullListView.onRefreshComplete();
		isFinish = !hasMoreData(dataList);
	}

	/**
	 * 获取表格中的数据
	 * 
	 * @return
	 * @throws Exception
	 */
	public List<?> getDates() throws Exception {
		return datas;
	}

	/**
	 * 对表格内部加入集合中元素
	 * 
	 * @param baseJsonDatas
	 *            数据集合
	 * @throws Exception
	 */
	@SuppressWarnings({ "rawtypes" })
	public void doSetInnerDatas(List baseJsonDatas) throws Exception {
		// Requires datas to exist, which setDatas ensures; an empty or null page adds nothing but
		// still notifies the list.
		if (baseJsonDatas != null && !baseJsonDatas.isEmpty()) {
			datas.addAll(baseJsonDatas);
		}

		notifyDataSetChanged();
		mPullListView.onRefreshComplete();
		// Worked case with pageSize 10: a page of 10 rows leaves isFinish false, 7 rows or an
		// empty page sets it true.
		isFinish = !hasMoreData(baseJsonDatas);
	}

	/**
	 * 是否需要继续加载数据
	 * 
	 * @param baseJsonData
	 *            对应分页的数据集合
	 * @return 是否还有更多数据
	 */
	private boolean hasMoreData(@SuppressWarnings("rawtypes") List baseJsonData) {
		// More data is assumed only when the page is non-empty and exactly full.
		return (null != baseJsonData && !baseJsonData.isEmpty() ? pageSize == baseJsonData
				.size() : false);
	}

	/**
	 * 暂无记录时加载到表格视图
	 */
	private void emptyRecord() {
		try {
			// Inflated only once; later empty results reuse the same view.
			if (null == emptyRecordLayout) {
				emptyRecordLayout = getNoReceordView();
			}
			mPullListView.emptyRecord(emptyRecordLayout);
		} catch (Exception e) {
			CodeUtil.dBug(TAG, e + "无记录显示异常");
		}
	}

	/**
	 * 对无记录时显示内容的封装
	 */
	private View getNoReceordView() throws Exception {
		if (null == gridEmptyValue) {
			gridEmptyValue = new GridEmptyValue(-1, -1, null);
		}
		// Any non-positive resource id falls back to the default layout or image; a GridEmptyValue
		// of (-1, -1, null) uses all the defaults.
		int layouRId = gridEmptyValue.getLayouRId() <= 0 ? R.layout.plug_norecord1
				: gridEmptyValue.getLayouRId();
		int imgRId = gridEmptyValue.getImgRId() <= 0 ? R.drawable.plug_norecrod1
				: gridEmptyValue.getImgRId();

		// A null message falls back to the default string resource.
		String promptMessage = gridEmptyValue.getPromptMess() == null ? mActivity
				.getResources().getString(R.string.grid_norecord)
				: gridEmptyValue.getPromptMess();

		/**
		 * 获取XML控件
		 */
		view = mActivity.getLayoutInflater().inflate(layouRId, null);
		// 布局文件中的控件
		ImageView iv_norecord;
		TextView tv_norecord;
		iv_norecord = (ImageView) view.findViewById(R.id.iv_norecord);

		iv_norecord.setImageResource(imgRId);

		tv_norecord = (TextView) view.findViewById(R.id.tv_norecord);
		tv_norecord.setText(promptMessage);

		/**
		 * 显示布局
		 */
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置布局
		view.setLayoutParams(layoutParams);
		return view;
	}

	/**
	 * 对ListView行数据封装
	 * 
	 * @param position
	 *            当前行索引
	 * @param convertView
	 *            当前行视图
	 * @param parent
	 *            当前行受体视图
	 * @return 封装好的一行数据结构
	 */
	protected abstract View getRowView(final int position, View convertView,
			final ViewGroup parent);

	/**
	 * 列表条目点击处理
	 * 
	 * @param view
	 *            被点击的行视图
	 * @param position
	 *            被点击的行索引
	 */
	protected abstract void onItemSelect(View view, int position);

	@Override
	public int getCount() {
		// Returns 0 for a null or empty list, so the ListView can render before the first
		// response.
		return null != datas && !datas.isEmpty() ? datas.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null when there are no rows; otherwise an index out of range still throws from
		// List.get.
		return null != datas && !datas.isEmpty() ? datas.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so the onItemClick id carries no meaning and clicks are routed
		// by position in onItemSelect.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try {
			// If getRowView throws, the exception is logged and the recycled view that was passed
			// in is returned unchanged, and it may be null.
			convertView = getRowView(position, convertView, parent);
		} catch (Exception e) {
			LogUtils.e(TAG, e);
		}
		return convertView;
	}

	/**
	 * 释放内存
	 */
	public void freeMemery() {
		// Drops the list, data and request references and the drawing caches of the inflated empty
		// views; after this the URL is null, so the HTTP path cannot build a new request.
		mListView = null;
		mPullListView = null;
		datas = null;
		dataClass = null;
		plugHttpRequest = null;
		requestParas = null;
		footer = null;
		url = null;
		if (null != emptyRecordLayout) {
			emptyRecordLayout.destroyDrawingCache();
			emptyRecordLayout = null;
		}
		gridEmptyValue = null;
		if (null != view) {
			view.destroyDrawingCache();
			view = null;
		}
	}

}
