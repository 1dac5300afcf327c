/*
 * Drives a paged, pull-to-refresh grid and also serves as the grid's adapter; subclasses supply
 * each cell view and the item-click handling. It has two request paths: the Activity-based
 * constructors send a parameter map through PlugHttpRequest (doSearch, doNextPage) and handle JSON
 * results. The YoopPageRequest constructor sends requests through RPCEngine (doPageSearch,
 * doPageNextPage) and handles page responses. Both handlers end in setDatas, which replaces the
 * list and can show the empty-record view, or in doSetInnerDatas, which appends rows. Either one
 * refreshes the grid, stops the refresh indicator and sets isFinish when a page comes back smaller
 * than pageSize.
 */
package com.torvodor.yoop.pulltorefresh.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lib.proto.YoopPageRequest;
import com.lib.proto.YoopPageResponse;
import com.lib.proto.YoopResponse;
import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.rpc.RPCEngine;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.JsonStrSerial;
import com.torvodor.fpf.cusiui.grid.banes.GridEmptyValue;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshBase;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshGridView;
import com.torvodor.yoop.request.PlugHttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此类使用封装分页表格,主要为提高网格表格分页查询和处理复用性
 */
public abstract class PlugGridGridView extends BaseAdapter {

    private final String TAG = PlugGridGridView.class.getName();

    /**
     * getView hands every cell to this method, so subclasses build rows from getDatas() by
     * position.
     */
    protected abstract View getRowView(int position, View convertView, ViewGroup parent);

    /**
     * Called from the grid's item-click listener with the clicked cell view and its adapter
     * position.
     */
    protected abstract void onItemSelect(View view, int position);

    private PullToRefreshGridView mPullListView;
    private Activity mActivity;
    public GridView gridView;

    /**
     * A value below 1 is replaced by 10 when the request is first built (initRequest or
     * doPageSearch).
     */
    protected int pageSize = 10;
    /**
     * Holds the last page that loaded successfully; the next-page calls request pageNum + 1 and
     * only advance this after the response arrives.
     */
    protected int pageNum = 1; //默认查询第一页
    protected int rowCount;

    private String url;
    /**
     * Created in initRequest and never cleared, so keys from earlier doSearch calls stay in later
     * requests unless they are overwritten.
     */
    private Map<String, Object> requestParas;
    private PlugHttpRequest plugHttpRequest;

    private Class<?> dataClass;

    /**
     * Stays null until the first setDatas or setDatas2; getCount and getItem treat null as empty.
     */
    private List<?> datas;
    private boolean isNextPage;//是下一页则，不去清空原有数据,从新设置数据集合
    private boolean isFinish;//是否已经查询完毕
    private View emptyRecordLayout;//无数据显示提示layout
    private GridEmptyValue gridEmptyValue;
    /**
     * 缓存item的位置,用于恢复到原来的位置
     */
    public int _upposition = 0;


    /**
     * Passing pageSize 0 here means the 10-row default once the request is built.
     */
    public PlugGridGridView(PullToRefreshGridView mPullListView, Activity mActivity, String url, Class<?> dataClass) {
        this(mPullListView, mActivity, url, dataClass, 0);
    }

    public PlugGridGridView(PullToRefreshGridView mPullListView, Activity mActivity, String url, Class<?> dataClass, int pageSize) {
        this(mPullListView, mActivity, url, dataClass, pageSize, null);
    }

    /**
     * Only wires the grid. The HTTP request object is built lazily by the first doSearch or pull
     * gesture.
     */
    public PlugGridGridView(PullToRefreshGridView mPullListView, Activity mActivity, String url, Class<?> dataClass, int pageSize, GridEmptyValue gridEmptyValue) {
        this.mPullListView = mPullListView;
        this.mActivity = mActivity;
        this.url = url;
        this.dataClass = dataClass;
        this.pageSize = pageSize;
        this.gridEmptyValue = gridEmptyValue;//空白展示参数设置
        initGrid();
    }

    /**
     * A pull-down calls doSearch(null), which keeps the parameters of the last search. A pull-up
     * calls doNextPage. The adapter is attached last, once both listeners are in place.
     */
    private void initGrid() {
        try {
            gridView = mPullListView.getRefreshableView();
            //点击事件
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onItemSelect(view, position);
                }
            });

            //刷新设置
            mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                    doSearch(null); //下拉从新查询

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                    doNextPage(); //上拉分页查询
                }
            });

            gridView.setAdapter(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按照查询条件初次查询
     *
     * @param paras
     */
    public void doSearch(Map<String, Object> paras) {
        if (plugHttpRequest == null) {
            initRequest();
        }
        // Resets paging so the response is handled as a first page, clearing old rows instead of
        // appending.
        pageNum = 1;
        isNextPage = false;
        isFinish = false;
        requestParas.put("pageNo", String.valueOf(pageNum));
        requestParas.put("pageSize", String.valueOf(pageSize));

        // Caller parameters are merged after the page keys, so a caller-supplied "pageNo" or
        // "pageSize" overrides the values set above.
        if (paras != null && !paras.isEmpty()) {
            requestParas.putAll(paras);
        }

        // Hides any empty-record view from an earlier search; setDatas shows it again if this
        // search returns no rows.
        mPullListView.displayGrid();//清空空白展示布局，初次获取数据后再逻辑判断
        reqeusetData();
    }

    /**
     * 分页查询
     */
    private void doNextPage() {
        // 判断表格中是否还存在下一页数据
        if (isFinish) {
            // The request is skipped, but the pull gesture still has to be completed or the
            // refresh indicator stays visible.
            mPullListView.onRefreshComplete();
            Toast.makeText(mActivity, "已经是最后一页", Toast.LENGTH_SHORT).show();

        } else {
            if (plugHttpRequest == null) {
                initRequest();
            }
            isNextPage = true;
            // pageNum itself is not changed yet. With pageNum 2, this asks for "3", and
            // onAfterGetData raises pageNum to 3 only on retCode 0.
            requestParas.put("pageNo", String.valueOf(pageNum + 1));
            reqeusetData();
        }
    }


    /**
     * 发送数据请求
     */
    private void reqeusetData() {
        plugHttpRequest.requestParaObj(url, requestParas);

    }

    /**
     * 初始化请求参数
     */
    private void initRequest() {
        try {
            if (url == null) {
                CodeUtil.dBug(TAG, "未设置URL");
                return;
            } else {
                pageSize = pageSize < 1 ? 10 : pageSize;
                requestParas = new HashMap<String, Object>();
                // The response callback routes every result from this request object into
                // onAfterGetData(JsonStrSerial).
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
     * 结果集后续处理
     */
    protected void onAfterGetData(JsonStrSerial respResult) {
        try {
            Integer flag = respResult.getParaInt("retCode");
            // A retCode of 0 counts as success. Any other value only stops the refresh indicator,
            // leaving the data and pageNum unchanged, so the next pull-up asks for the same page
            // again.
            if (flag != null && flag == 0) {
                // Each element of "rows" is decoded as an instance of dataClass.
                List<?> rows = respResult.getList("rows",
                        dataClass); //获取实例产生的对象达到List
                if (isNextPage) {
                    pageNum++;
                    doSetInnerDatas(rows); //处理分页数据
                } else {
                    setDatas(rows); //初次处理查询结果集
                }
            } else {
                mPullListView.onRefreshComplete();
            }

        } catch (Exception e) {
            CodeUtil.dBug(TAG, "表格处理返回结果集失败");
            mPullListView.onRefreshComplete();
        }
    }


    /**
     * Set only by the YoopPageRequest constructor; the refresh listeners send this same object for
     * every search and page.
     */
    YoopPageRequest yoopPageRequest;

    /**
     * This form leaves mActivity null, so the empty-record view built in getNoReceordView
     * needs an Activity set some other way.
     */
    public PlugGridGridView(PullToRefreshGridView mPullListView, YoopPageRequest yoopPageRequest, String url) {
        // pageSize comes from the request; no request is sent until doPageSearch is called.
        this.mPullListView = mPullListView;
        this.yoopPageRequest = yoopPageRequest;
        this.pageSize = yoopPageRequest.getPageSize();
        this.url = url;
        initPageGrid();
    }

    private void initPageGrid() {
        try {
            gridView = mPullListView.getRefreshableView();
            //点击事件
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onItemSelect(view, position);
                }
            });

            //刷新设置
            mPullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                    doPageSearch(yoopPageRequest); //下拉从新查询

                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                    doPageNextPage(yoopPageRequest); //上拉分页查询
                }
            });

            gridView.setAdapter(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按照查询条件初次查询
     *
     * @param yoopRequest
     */
    public void doPageSearch(YoopPageRequest yoopRequest) {
        // The caller's request object is changed in place: pageNo is set to 1 and pageSize to the
        // normalised size before sending.
        pageNum = 1;
        pageSize = pageSize < 1 ? 10 : pageSize;
        isNextPage = false;
        isFinish = false;

        mPullListView.displayGrid();//清空空白展示布局，初次获取数据后再逻辑判断
        yoopRequest.setPageNo(pageNum);
        yoopRequest.setPageSize(pageSize);
        RPCEngine.YoopResponseListener yoopResponseLister = new RPCEngine.YoopResponseListener() {
            @Override
            public void onResponse(YoopResponse response) {
                // The response is cast to YoopPageResponse, so this listener expects a paged
                // response type.
                YoopPageResponse yoopResponse = (YoopPageResponse) response;
                onAfterGetData(yoopResponse);
            }
        };

        // The RPC is sent with HomeActivity.getInstance_2() as its context rather than an Activity
        // held by this adapter.
        RPCEngine.getInstance().sendRPCRequest(HomeActivity.getInstance_2(), yoopRequest, yoopResponseLister, url);
    }

    /**
     * 分页查询
     */
    private void doPageNextPage(YoopPageRequest yoopRequest) {
        // 判断表格中是否还存在下一页数据
        if (isFinish) {
            mPullListView.onRefreshComplete();
            Toast.makeText(mPullListView.getContext(), "已经是最后一页", Toast.LENGTH_SHORT).show();

        } else {
            isNextPage = true;
            // The same request object is reused, so its page number is overwritten. A pull-down
            // later resets it to 1.
            yoopRequest.setPageNo(pageNum+1);
            yoopRequest.setPageSize(pageSize);

            RPCEngine.YoopResponseListener yoopResponseLister = new RPCEngine.YoopResponseListener() {
                @Override
                public void onResponse(YoopResponse response) {
                    YoopPageResponse yoopResponse = (YoopPageResponse) response;
                    onAfterGetData(yoopResponse);
                }
            };
            RPCEngine.getInstance().sendRPCRequest(HomeActivity.getInstance_2(), yoopRequest, yoopResponseLister, url);
        }
    }

    /**
     * 结果集后续处理
     */
    protected void onAfterGetData(YoopPageResponse response) {
        try {
            if (response.isSuccess()) {
                // Rows that are empty or null still go through setDatas or doSetInnerDatas, so
                // the refresh completes, isFinish is updated and a first search shows the
                // empty-record view.
                if (response != null && response.getRows() != null &&
                        response.getRows().size() > 0) {
                    if (isNextPage) {
                        // The page number advances only when rows came back. An empty next page
                        // leaves pageNum unchanged and, through doSetInnerDatas(null), sets
                        // isFinish.
                        pageNum++;
                        doSetInnerDatas(response.getRows());
                    } else {
                        setDatas(response.getRows());
                    }
                } else {
                    CodeUtil.dBug(TAG, "表格处理返回结果集为空！");
                    if (isNextPage) {
                        doSetInnerDatas(null);
                    } else {
                        setDatas(null);
                    }
                }
            } else {
                mPullListView.onRefreshComplete();
            }
        } catch (Exception e) {
            CodeUtil.dBug(TAG, "表格处理返回结果集失败");
            mPullListView.onRefreshComplete();
        }
    }

    /**
     * 重新设置数据集合,该方法可主动调用
     */
    public void setDatas2(List<?> items) {
        // Stores the caller's list reference directly, so later pages appended by doSetInnerDatas
        // go into that list.
        datas = items;
        notifyDataSetChanged();
        mPullListView.onRefreshComplete();
        isFinish = !hasMoreData(items);
    }

    /**
     * 重新设置数据集合,该方法可主动调用
     * 初次设置表格查询结果集
     */
    public void setDatas(List<?> items) throws Exception {
        // The existing list is reused and cleared rather than replaced, so references taken
        // earlier through getDatas see the new contents.
        if (datas == null) {
            datas = new ArrayList<Object>();
        } else {
            datas.clear();
        }
        // Shows the empty-record view before doSetInnerDatas runs, which then also marks the grid
        // finished because the page is empty.
        if (items == null || items.isEmpty()) {
            emptyRecord();
        }
        doSetInnerDatas(items);
    }

    /**
     * 处理本类中设置数据
     *
     * @param items
     */
    private void doSetInnerDatas(List items) {
        if (items != null) {
            // Null is skipped, but the notify, refresh-complete and finish steps below still run,
            // so every response path ends the pull gesture.
            datas.addAll(items);
        }
        notifyDataSetChanged();
        mPullListView.onRefreshComplete();
        // With pageSize 10, a page of 7 rows sets isFinish and a page of 10 rows does not. When
        // the total is an exact multiple of 10, one extra request returns empty before paging
        // stops.
        isFinish = !hasMoreData(items);
    }

    /**
     * 判断newItems是否还存在更多数据,数据在返回结果集，并且结果集个数等于请求分页数量
     */
    private boolean hasMoreData(List newItems) {
        // A full page is the only signal of more data; the total row count is not consulted.
        return newItems != null && !newItems.isEmpty()
                && pageSize == newItems.size();
    }

    /**
     * 显示没有记录图文提示
     */
    private void emptyRecord() {
        try {
            // The empty-record view is inflated once and cached, so later empty searches reuse the
            // same view.
            if (emptyRecordLayout == null) {
                emptyRecordLayout = getNoReceordView();
            }
            //设置gridview空白图片
            mPullListView.emptyRecord(emptyRecordLayout);
        } catch (Exception e) {
            CodeUtil.dBug(TAG, e + "无记录显示异常");
        }
    }

    private View getNoReceordView() throws Exception {
        // The defaults of -1, -1 and null make each of the three lookups below fall back to the
        // built-in layout, image and prompt string.
        if (gridEmptyValue == null) {
            gridEmptyValue = new GridEmptyValue(-1, -1, null);
        }
        //无记录布局
        int layouRId = gridEmptyValue.getLayouRId() <= 0 ? R.layout.plug_norecord1 : gridEmptyValue.getLayouRId();
        //无记录图片
        int imgRId = gridEmptyValue.getImgRId() <= 0 ? R.drawable.plug_norecrod1 : gridEmptyValue.getImgRId();
        //无记录文本提示
        String promptMess = gridEmptyValue.getPromptMess() == null ? mActivity.getResources().getString(R.string.grid_norecord) : gridEmptyValue.getPromptMess();

        // Inflation and the prompt lookup both go through mActivity, so this path needs an
        // Activity.
        View view = mActivity.getLayoutInflater().inflate(layouRId, null);
        ImageView norecordIv = (ImageView) view.findViewById(R.id.iv_norecord);
        norecordIv.setImageResource(imgRId); //设置无记录图片资源
        TextView norecordTv = (TextView) view.findViewById(R.id.tv_norecord);
        norecordTv.setText(promptMess); //设置无记录文本提示
        // Match-parent sizing lets the placeholder fill the area where the grid's rows would be.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(p);
        return view;
    }

    @Override
    public int getCount() {
        // A null or empty list both report zero cells.
        return datas == null || datas.isEmpty() ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty list gives null. Otherwise the position is passed straight to List.get, so it
        // must be below getCount().
        return datas == null || datas.isEmpty() ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // As a side effect, this records the last position the grid asked about; sendPosition
        // later scrolls back to it.
        _upposition = position;
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRowView(position, convertView, parent);
    }

    public GridView getGridView() {
        return gridView;
    }

    public List<?> getDatas() {
        return datas;
    }

    @SuppressLint("NewApi")
    public void sendPosition() {
        // Scrolls to the cached position and then resets it to 0, so a second call without new
        // getItemId calls scrolls to the top.
        gridView.smoothScrollToPosition(_upposition);
        _upposition = 0;
    }

}
