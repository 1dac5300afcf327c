/*
 * Adapter that fills a pull-to-refresh list, found in the activity, page by page from HTTP
 * replies. The constructor routes clicks to onItemSelect, pull-down to doSearch(null) and pull-up
 * to doNextPage. Replies are parsed into the subclass's first type argument T, which must be a
 * BaseResp. A non-zero return code shows the server message, and the rows come from T's getDatas()
 * as a GridModel of K. pageNum is raised before each next-page request and lowered again when no
 * model arrives.
 */
package com.torvodor.fpf.cusiui.grid;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.torvodor.fpf.common.BasePageReq;
import com.torvodor.fpf.common.BaseResp;
import com.torvodor.fpf.cusiui.ToastShow;
import com.torvodor.fpf.cusiui.grid.banes.GridEmptyValue;
import com.torvodor.fpf.cusiui.grid.banes.GridModel;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshBase;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshBase.OnRefreshListener2;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshListView;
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
 * 行列列表选择
 *
 * @param <K>
 */
public abstract class ListPage<T, K> extends BaseAdapter {
  /** TAG*/
  private final String TAG = ListPage.class.getName();
  /** 当前是浏览那一页 */
  protected int pageNum = 1;
  /** 表格当前页数量 */
  protected int rowCount;
  /** 是否浏览下一页 */
  private boolean isNextPage;
  /** 是否浏览完了所有数据 */
  private boolean isFinish;

  /**
   * The last request passed to doSearch. Pull-down and next-page requests reuse it, and its page
   * size decides whether more pages exist.
   */
  private BasePageReq searchReqPara;

  /**
   * Rows shown by the list. It is null until the first clear, and getCount, getItem and insertRows
   * read it.
   */
  private List<K> datas;

  private PullToRefreshListView mPullListView;

  private Activity mActivity;

  /**
   * Set from the subclass declaration on each reply, so it is null before the first response.
   */
  private Class<T> cls;

  /**
   * Built on the first empty result and reused afterwards.
   */
  private View emptyRecordLayout;

  private String tipMsg;

  private GridEmptyValue gridEmptyValue;

  /**
   * rid must name a PullToRefreshListView in the activity's current layout. Otherwise initGrid
   * only logs the failure and leaves mPullListView null.
   */
  public ListPage(int rid, Activity activity, String tipMsg) {
    super();
    this.mActivity = activity;
    this.tipMsg = tipMsg;
    initGrid(rid);
  }

  /***
   * 当选择列表中某一项
   *
   * @param selectedView 点击的View
   * @param position     点击记录的position
   */
  protected abstract void onItemSelect(View selectedView, int position);

  /***
   * 生成行数据
   *
   * @param position    记录的index索引
   * @param convertView 记录的View
   * @param parent      父亲View
   * @return
   */
  protected abstract View getRowView(int position, View convertView, ViewGroup parent);

  /**
   * 搜索数据
   *
   * @param searchReqPara
   */
  public void doSearch(BasePageReq searchReqPara) {
    pageNum = 1;
    isNextPage = false;
    isFinish = false;
    mPullListView.displayGrid();
    if (searchReqPara != null) {
      this.searchReqPara = searchReqPara;
    }
    // With no request stored yet, a pull-down only ends the refresh indicator and sends nothing.
    if (this.searchReqPara == null) {
      mPullListView.onRefreshComplete();
      return;
    }
    // Page one makes insertRows replace the rows when the reply arrives.
    this.searchReqPara.setPageNum(pageNum);
    sendRequest();
  }

  /**
   * 设置全部dataList数据（充值rows）
   *
   * @param datas
   * @throws Exception
   */
  public void doSetAllDatas(List<K> datas) throws Exception {
    // insertRows also clears at page one, so the given list fully replaces the rows without
    // sending a request.
    clearGrid();
    pageNum = 1;
    isFinish = false;
    mPullListView.displayGrid();
    insertRows(datas);
  }

  /**
   * 数据之后
   *
   * @param t 返回结果对象
   */
  protected void onAfterGetData(T t) {
    if (t != null) {
      BaseResp resp;
      try {
        // T is erased, so this cast checks against BaseResp itself. A reply type outside BaseResp
        // is logged and nothing is inserted.
        resp = (BaseResp) t;
      } catch (Exception e) {
        LogUtil.e(TAG, e, "返回结果集必须继承BaseResp ");
        return;
      }
      // A failed return code still goes on to extract rows, so whatever getDatas yields is shown
      // after the message.
      if (resp.getRetCode() != 0) { //不是返回成功
      	ToastShow.showMyToast(mActivity,resp.getMessage());
      }
      GridModel<K> gridModel = null;
      try {
        // T must declare a public no-argument getDatas that returns a GridModel of K. Failures are
        // logged and leave the model null, which sends control down the step-back path.
        Method method = cls.getMethod("getDatas");
        Object o = method.invoke(t, null);
        gridModel = (GridModel<K>) o;
      } catch (Exception e) {
        LogUtil.e(TAG, e, "动态获调用getGridModel方法异常:", "cls==", cls.getName());
      }
      dataInsertGrid(gridModel);
    }
  }

  public int getCount() {
    // A null list and an empty list both report zero rows.
    return (datas == null || datas.isEmpty()) ? 0 : datas.size();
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
   *
   * @param position    索引
   * @param convertView 条目
   * @param parent      父亲
   */
  public View getView(int position, View convertView, ViewGroup parent) {
    return getRowView(position, convertView, parent);
  }

  /**
   * 初始化表格
   */
  private void initGrid(int rid) {
    try {
      mPullListView = (PullToRefreshListView) mActivity.findViewById(rid);
      if (mPullListView == null) {
        throw new Exception("表格初始化失败:PullToRefreshGridView.rid=" + rid + "未定义");
      }
      final ListView mListView = mPullListView.getRefreshableView();
      mListView.setOnItemClickListener(new OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
          onItemSelect(view, position);
        }
      });
      mPullListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
          doSearch(null);
        }

        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
          doNextPage();
        }
      });
      mListView.setAdapter(this);
    } catch (Exception e) {
      LogUtil.e(TAG, e, "表格初始化失败");
    }

  }

  /**
   * 向后台发送查询请求
   */
  private void sendRequest() {
    HttpEngine.sendRequest(mActivity, searchReqPara, new HttpEngine.ResponseListener<String>() {

      public void onResponse(String jsonStr) {
        try {
          // 从子类声明的父类泛型参数中取得结果类型
          Type type = ListPage.this.getClass().getGenericSuperclass();
          // Reads T from the direct superclass of the runtime class, so a subclass must extend
          // ListPage with concrete type arguments. Otherwise a cast fails, the error is logged and
          // the reply is dropped.
          cls = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
        } catch (Exception e) {
          LogUtil.e(TAG, e, "获取泛型的异常:\n 参数:", jsonStr, cls);
          return;
        }
        onAfterGetData(JsonUtil.jsonToJaveBean(jsonStr, cls));
      }
    }, new HttpEngine.RequestErrorListener() {

      // Shows a toast and then takes the missing-model path, which undoes the page advance.
      public void onErrorResponse(VolleyError error) {
        ToastShow.showMyToast(mActivity, "网络链接失败");
        dataInsertGrid(null);
      }
    }, true, null, -1);

  }

  /** 下页 */
  private void doNextPage() {
    // isFinish was set by the last insert when it received fewer rows than the page size.
    if (isFinish) {
      mPullListView.onRefreshComplete();
      Toast.makeText(mActivity, "已经是最后一页", Toast.LENGTH_SHORT).show();
    } else {
      // pageNum advances before the request; a failed request or an error reply steps it back.
      pageNum++;
      // Example: from pageNum 2, pull-up sets 3 and asks for page 3. If no model comes back,
      // dataInsertGrid returns pageNum to 2, so the next pull asks for page 3 again.
      searchReqPara.setPageNum(pageNum);
      sendRequest();
    }

  }

  /**
   * 把数据流插入grid中
   *
   * @param gridModel 数据model对象
   */
  private void dataInsertGrid(GridModel<K> gridModel) {
    if (gridModel != null) {
      insertRows(gridModel.getRows());
    } else {
      // 没取到这一页: 结束刷新, 页码退回, 下次上拉再取这一页
      if (pageNum > 1) {
        // The guard above keeps a failed first-page request from dropping pageNum to zero.
        pageNum--;
      }
      mPullListView.onRefreshComplete();
    }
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
   *
   * @param list 数据list对象
   */
  private void insertRows(List<K> list) {
    // Later pages are appended because pageNum was raised before their request was sent.
    if (pageNum == 1) { //第一页
      clearGrid();
    }
    if (list != null && !list.isEmpty()) {
      datas.addAll(list);
    }
    notifyDataSetChanged();
    mPullListView.onRefreshComplete();
    isFinish = !hasMoreData(list);
    // The empty view appears only when no rows remain overall.
    if (datas == null || datas.isEmpty()) {
      emptyRecord();
    }
  }

  /**
   * 判断是否有下页数据
   *
   * @param newItems
   * @return
   */
  private boolean hasMoreData(List<K> newItems) {
    // Paging continues only when the reply filled a whole page. With page size 20, 20 rows keep
    // going, while 13 rows or an empty list set isFinish.
    return newItems != null && !newItems.isEmpty() && searchReqPara.getPageSize() <= newItems.size();
  }

  /**
   * 表格无记录时显示
   */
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

  /**
   * 获取显示的没有数据VIEW
   *
   * @return
   * @throws Exception
   */
  private View getNoReceordView() throws Exception {
    if (gridEmptyValue == null) {
      gridEmptyValue = new GridEmptyValue(-1, -1, null);
    }
    // Non-positive ids fall back to the library's norecord layout and image.
    int layouRId =
        gridEmptyValue.getLayouRId() <= 0 ? R.layout.plug_norecord1 : gridEmptyValue.getLayouRId();
    int imgRId =
        gridEmptyValue.getImgRId() <= 0 ? R.drawable.plug_norecrod1 : gridEmptyValue.getImgRId();
    // Without a prompt set, the text falls back to the tipMsg given to the constructor.
    String str =
        gridEmptyValue.getPromptMess() == null ? tipMsg : gridEmptyValue.getPromptMess();
    View view = (View) mActivity.getLayoutInflater().inflate(layouRId, null);
    ImageView picCityno = (ImageView) view.findViewById(R.id.iv_norecord);
    // 设置图片
    picCityno.setImageResource(imgRId);
    TextView tvCityno = (TextView) view.findViewById(R.id.tv_norecord);
    // 设置提示文字
    tvCityno.setText(str);
    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        LinearLayout.LayoutParams.FILL_PARENT));
    return view;
  }

  /**
   * 下拉控件
   */
  public PullToRefreshListView getmPullListView() {
    return mPullListView;
  }
}
