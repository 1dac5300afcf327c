/*
 * Shows a list of delivery notes built in memory, with two header labels that switch which one is
 * highlighted. onCreateView inflates the layout, injects the views, hides the home footer bar,
 * sets the header, wires the label clicks, builds the list and attaches the adapter. The list
 * field is shared by the adapter and the item-click handler, which passes the tapped row to the
 * adapter and toasts its sheet id. The label clicks change only colours and background images;
 * they do not reorder or reload the list.
 */
package com.torvodor.freshorder.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvodor.fresh.HomeActivity;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.adapter.DeliveryNoteAdapter;
import com.torvodor.freshorder.util.Base;
import com.torvodor.fpf.cusiui.grid.banes.PullToRefreshListView;
import com.torvodor.yoop.pulltorefresh.ui.PlugGridListView;
import com.torvodor.yoop.zdb.common.model.DeliveryNote;

import framework.utils.ViewUtils;
import framework.utils.util.LogUtils;
import framework.utils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class DeliveryNoteFragment extends BaseFragment {
    private final String TAG = DeliveryNoteFragment.class.getName();
    @ViewInject(R.id.tv_delivery_date)
    private TextView tv_delivery_date;
    @ViewInject(R.id.tv_delivery_state)
    private TextView tv_delivery_state;

    @ViewInject(R.id.frm_delivery_listview)
    private PullToRefreshListView frm_delivery_listview;

    @ViewInject(R.id.frm_delivery_tag_bg_left)
    private ImageView iv_bg_left;

    @ViewInject(R.id.frm_delivery_tag_bg_right)
    private ImageView iv_bg_right;
    @ViewInject(R.id.frm_order_line_one)
    private ImageView frm_order_line_one;

    private PlugGridListView pglvAdapter;

    private DeliveryNoteAdapter dnAdapter;

    /**
     * Filled by buildData and passed to the adapter; the click handler indexes it by row position,
     * so both must see the same list.
     */
    private List<DeliveryNote> dlist;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_deliverynote, container, false);

        // Returning true consumes every touch on the root view, so touches on empty parts of this
        // fragment are not passed to views beneath it.
        view.setOnTouchListener(new View.OnTouchListener() //让下部布局不能获得焦点
        {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Injection must come before init and initListener, which use the annotated fields.
        ViewUtils.inject(this, view);
        init(view);
        initListener();
        // buildData must run before the adapter is made, since the adapter takes dlist.
        buildData();
        //收货单数据
        dnAdapter = new DeliveryNoteAdapter(getActivity(),dlist);
        frm_delivery_listview.setAdapter(dnAdapter);
        frm_delivery_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // The adapter is told which view and row were tapped, then asked to redraw all
                // rows.
                dnAdapter.onItemSelect(v,position);
                dnAdapter.notifyDataSetChanged();

                // The StringBuilder turns the long sheet id into text for the toast.
                Toast.makeText(getActivity(),new StringBuilder().append(dlist.get(position).getSheetId()).toString(),Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void init(View v) {
        try {
            // Both calls share one try: if hiding the footer throws, the header is not set, but
            // the view is still returned.
            HomeActivity.getInstance_2().displayFooterBar(false);
            Base.getInstance().initHeadView(this, v,"收货单", false, false, null, null);
        } catch (Exception e) {
            LogUtils.e(TAG, e);
        }
    }
    private void initListener(){
        // Each label click highlights the tapped label, dims the other and shows the background
        // image on its own side while hiding the other one.
        tv_delivery_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                iv_bg_right.setVisibility(View.INVISIBLE);
                iv_bg_left.setVisibility(View.VISIBLE);
                tv_delivery_date.setTextColor(getResources().getColor(
                        R.color.color_bg_20bc59));
                tv_delivery_state.setTextColor(getResources().getColor(
                        R.color.color_686868));
            }

            });

        // Mirror of the date label handler with the sides swapped.
        tv_delivery_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_bg_left.setVisibility(View.INVISIBLE);
                iv_bg_right.setVisibility(View.VISIBLE);
                tv_delivery_state.setTextColor(getResources().getColor(
                        R.color.color_bg_20bc59));
                tv_delivery_date.setTextColor(getResources().getColor(
                        R.color.color_686868));
            }
        });
    }

    /**
     * 填充数据
     *
     */
    public void buildData() {
        // Each call replaces dlist with a new list of eleven fixed notes, eight with status 0 and
        // three with status 1; an adapter already built keeps the old list.
        dlist = new ArrayList<DeliveryNote>();
        DeliveryNote dn = new DeliveryNote();
        dn.setSheetId(2015121008305210l);
        dn.setDeliveryDate("2015-12-01");
        dn.setDeliveryMoney(5200.00);
        dn.setDeliveryStatus(0);
        dlist.add(dn);
        DeliveryNote dn1 = new DeliveryNote();
        dn1.setSheetId(2015121008305211l);
        dn1.setDeliveryDate("2015-12-02");
        dn1.setDeliveryMoney(5500.00);
        dn1.setDeliveryStatus(0);
        dlist.add(dn1);
        DeliveryNote dn2 = new DeliveryNote();
        dn2.setSheetId(2015121008305212l);
        dn2.setDeliveryDate("2015-12-03");
        dn2.setDeliveryMoney(4125.00);
        dn2.setDeliveryStatus(0);
        dlist.add(dn2);
        DeliveryNote dn3 = new DeliveryNote();
        dn3.setSheetId(2015121008305213l);
        dn3.setDeliveryDate("2015-12-04");
        dn3.setDeliveryMoney(2536.00);
        dn3.setDeliveryStatus(0);
        dlist.add(dn3);
        DeliveryNote dn4 = new DeliveryNote();
        dn4.setSheetId(2015121008305214l);
        dn4.setDeliveryDate("2015-12-05");
        dn4.setDeliveryMoney(6325.00);
        dn4.setDeliveryStatus(0);
        dlist.add(dn4);
        DeliveryNote dn5 = new DeliveryNote();
        dn5.setSheetId(2015121008305215l);
        dn5.setDeliveryDate("2015-12-06");
        dn5.setDeliveryMoney(5412.00);
        dn5.setDeliveryStatus(0);
        dlist.add(dn5);
        DeliveryNote dn6 = new DeliveryNote();
        dn6.setSheetId(2015121008305216l);
        dn6.setDeliveryDate("2015-12-07");
        dn6.setDeliveryMoney(5563.00);
        dn6.setDeliveryStatus(1);
        dlist.add(dn6);
        DeliveryNote dn7 = new DeliveryNote();
        dn7.setSheetId(2015121008305217l);
        dn7.setDeliveryDate("2015-12-08");
        dn7.setDeliveryMoney(5233.00);
        dn7.setDeliveryStatus(0);
        dlist.add(dn7);
        DeliveryNote dn8 = new DeliveryNote();
        dn8.setSheetId(2015121008305218l);
        dn8.setDeliveryDate("2015-12-09");
        dn8.setDeliveryMoney(5252.00);
        dn8.setDeliveryStatus(1);
        dlist.add(dn8);
        DeliveryNote dn9 = new DeliveryNote();
        dn9.setSheetId(2015121008305219l);
        dn9.setDeliveryDate("2015-12-10");
        dn9.setDeliveryMoney(5208.00);
        dn9.setDeliveryStatus(0);
        dlist.add(dn9);
        DeliveryNote dn10= new DeliveryNote();
        dn10.setSheetId(2015121008305220l);
        dn10.setDeliveryDate("2015-12-11");
        dn10.setDeliveryMoney(5205.00);
        dn10.setDeliveryStatus(1);
        dlist.add(dn10);

    }

    private void loadData() {


    }

}
