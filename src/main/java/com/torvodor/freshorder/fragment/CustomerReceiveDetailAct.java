/*
 * Shows one receipt handed in by the caller, loads its line items from the server and lets the
 * user confirm receipt. onCreate sets the layout and runs init, which reads the receipt, sets up
 * the header and confirm button, fills the header fields and sends the detail request. The detail
 * response fills detailItems and binds the list adapter. A confirm tap then packs the receipt id,
 * the total shown on screen and each line's received price, quantity and weight into one update
 * request. The confirm path depends on the detail load having succeeded first.
 */
package com.torvodor.freshorder.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import framework.utils.view.annotation.ViewInject;
import com.torvodor.fpf.common.BaseReq;
import com.torvodor.fpf.common.ParamResult;
import com.torvodor.fpf.common.TorvoDorType;
import com.torvodor.fpf.network.HttpEngine;
import com.torvodor.fpf.order.OrderBaseAct;
import com.torvodor.fpf.order.home.HomeOrderAct;
import com.torvodor.fpf.util.JsonUtil;
import com.torvodor.fpf.util.LogUtil;
import com.torvodor.fpf.util.StringUtil;
import com.torvodor.fpf.util.Utility;
import com.torvodor.freshorder.R;
import com.torvodor.freshorder.adapter.ReceiptDetailAdapter;
import com.torvodor.freshorder.fragment.request.ConfirmReceiveReq;
import com.torvodor.freshorder.fragment.request.CustomerReceiveReq;
import com.torvodor.freshorder.model.FpfReceiptItem;
import com.torvodor.freshorder.model.FpfReceiptItemId;
import com.torvodor.freshorder.model.FpfReceiptValue;
import com.torvodor.freshorder.model.ReceiptDetailValue;
import com.torvodor.freshorder.model.ReceiptValue;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收货单详情界面
 */
public class CustomerReceiveDetailAct extends OrderBaseAct {

    private static final String TAG = CustomerReceiveDetailAct.class.getName();

    @ViewInject(R.id.tv_receipt_no)
    private TextView tv_receipt_no;
    @ViewInject(R.id.tv_receipt_delivery_date)
    private TextView tv_receipt_delivery_date;
    @ViewInject(R.id.tv_receipt_supplier_name)
    private TextView tv_supplier;
    @ViewInject(R.id.tv_receipt_supplier_mobile)
    private TextView tv_supplier_mobile;
    @ViewInject(R.id.tv_receipt_supplier_address)
    private TextView tv_supplier_address;
    @ViewInject(R.id.tv_receipt_pay_value)
    private TextView tv_pay_value;
    @ViewInject(R.id.lv_receipt_detail_list)
    private ListView lv_receipt_detail_list;

    @ViewInject(R.id.tv_receipt_status)
    private TextView tv_receipt_status;

    @ViewInject(R.id.tv_receipt_confirm)
    private TextView tv_receipt_confirm;
    @ViewInject(R.id.ll_receipt_confirm_layout)
    private LinearLayout ll_receipt_confirm_layout;

    /**
     * Receipt handed in by the caller; when it is null nothing is filled or requested. Its
     * recMoney is overwritten on confirm when a total is shown.
     */
    private ReceiptValue value;

    /**
     * Detail-list request, created once and reused; its url, action and sheet id are set again
     * before each send.
     */
    private CustomerReceiveReq crReq;

    //确认收货
    private ConfirmReceiveReq cReceiveReq;
    /**
     * Built on the first successful detail load and reused afterwards, so it keeps the list it was
     * first given.
     */
    private ReceiptDetailAdapter reAdapter;
    /**
     * Line items parsed from the detail response; the confirm handler builds one update item per
     * entry.
     */
    private List<ReceiptDetailValue> detailItems;

    @Override
    protected int getModuleId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTorvoDorContentView(R.layout.frm_receipt_detail,-1);
        init();
    }

    /**
     * The order matters: receiveData must run before initData, which reads value. An exception in
     * any step is logged and the remaining steps are skipped, leaving the screen partly set up.
     */
    private void init() {
        try {
            receiveData();
            initUI();
            initListener();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, e, "初始化异常");
        }
    }


    private void initUI() {
        Base.getInstance().initHeadView(this, "收货单详情", false, false, null, new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Map<String, String> param = new HashMap<String, String>();
                param.put("menuIndex", "0");
                goToActivity(HomeOrderAct.class, param, -1);
            }

        });
    }


    private void initListener(){

        tv_receipt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailItems == null) {
                    return;
                }
                // Reuses one shared confirm request; its receipt and items are replaced below, so
                // each tap sends freshly built data.
                initUpdateRequest();
                FpfReceiptValue receipt = new FpfReceiptValue();
                receipt.setSheetId(value.getSheetId());
                // The total comes from the on-screen text, not from value, so whatever last wrote
                // tv_pay_value decides what is sent, and the text must parse as a double. Empty
                // text sends 0.00 and leaves value.recMoney unchanged; "12.50" sends 12.5 and
                // stores 12.5 in value.
                String totalValue = tv_pay_value.getText().toString().trim();

                double total_pay_value = 0.00;
                if (!StringUtil.isEmpty(totalValue)) {
                    total_pay_value = Double.valueOf(totalValue);
                    value.setRecMoney(total_pay_value);
                }
                receipt.setRecMoney(total_pay_value);
                // The check date is the device clock at the moment of the tap.
                receipt.setCheckDate(new Timestamp(System.currentTimeMillis()));

                //build receipt items list
                List<FpfReceiptItem> items = new ArrayList<FpfReceiptItem>();
                // detailItems stays null until the detail request succeeds, so a tap before that
                // returns early above.
                for (ReceiptDetailValue rdv : detailItems){
                    FpfReceiptItem item = new FpfReceiptItem();
                    FpfReceiptItemId id =new FpfReceiptItemId();
                    // Each item key repeats the receipt's sheet id, cast to int, with the line's
                    // goods id and stype.
                    id.setSheetId((int)value.getSheetId());
                    id.setGoodsId(rdv.getGoodsId());
                    id.setStype(rdv.getStype());
                    item.setId(id);
                    item.setRecPrice(rdv.getRecPrice());
                    item.setRecQty(rdv.getRecQty());
                    item.setRecWeight(rdv.getRecWeight());
                    items.add(item);
                }
                cReceiveReq.setReceipt(receipt);
                cReceiveReq.setReceiptItems(items);

                sendUpdateRequest(cReceiveReq);
            }
        });

    }


    private void initUpdateRequest() {
        if (cReceiveReq == null) {
            cReceiveReq = new ConfirmReceiveReq();
        }
        cReceiveReq.setUrl("pur/fpfreceipt.do");
        cReceiveReq.setActive("doUpdateReceipt");
    }

    private void sendUpdateRequest(BaseReq request){
        HttpEngine.sendRequest(this, request, new HttpEngine.ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int retCode = jsonObject.getInt("retCode");
                    // On success the confirm bar is hidden and the status text matches what
                    // initData shows for status 5. reAdapter is non-null here because a confirm
                    // tap needs detailItems, and the detail success path that sets them also
                    // builds the adapter.
                    if (retCode == 0) {
                        Toast  toast = Toast.makeText(CustomerReceiveDetailAct.this, "收货成功", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        ll_receipt_confirm_layout.setVisibility(View.GONE);
                        //已收货
                        tv_receipt_status.setText("已收货");
                        //刷新列表
                        reAdapter.notifyDataSetChanged();
                    } else {
                        // A non-zero retCode only shows a failure toast; the confirm bar stays
                        // visible, so the user can tap again.
                        Toast  toast = Toast.makeText(CustomerReceiveDetailAct.this, "操作失败", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged; no toast is shown.
                    e.printStackTrace();
                    LogUtil.e(TAG, e, "获取json字符串结果异常");
                }
            }
        });
    }


    private void initData() {
        // Without a receipt nothing is displayed and no detail request is sent.
        if (value != null) {
            //收货单号
            tv_receipt_no.setText("收货单号: "+ value.getSheetId());
            String deliveryDate = value.getEditDate();
            // The date text is cut at its last "." so a value like "2015-12-01 08:30:52.0" shows
            // as "2015-12-01 08:30:52"; a value with no "." is kept whole.
            if (deliveryDate.lastIndexOf(".") >= 0) {
                deliveryDate = deliveryDate.substring(0,deliveryDate.lastIndexOf("."));
            }
            tv_receipt_delivery_date.setText("送货日期: "+deliveryDate);
            // This text is read back by the confirm handler, so its formatted value is what gets
            // sent unless something rewrites tv_pay_value.
            tv_pay_value.setText(CodeUtil.formatNum(value.getRecMoney()));
            tv_supplier.setText(value.getVenderName());
            tv_supplier_mobile.setText(value.getContactMobile());
            tv_supplier_address.setText(value.getAddress());

            //已收货 -5 已完成 -6 其余为待收货
            if (value.getStatus() == 5){
                tv_receipt_status.setText("已收货");
                ll_receipt_confirm_layout.setVisibility(View.GONE);
            }else if (value.getStatus() == 6){
                tv_receipt_status.setText("已完成");
                ll_receipt_confirm_layout.setVisibility(View.GONE);
            }else {
                tv_receipt_status.setText("待收货");
                ll_receipt_confirm_layout.setVisibility(View.VISIBLE);
            }
            // The detail list is requested for every receipt, whatever its status.
            initParam();
            sendRequest(crReq);
        }
    }

    private void receiveData() {
        //得到传递的收货单参数
        ParamResult pr = getActivityParams();
        // The anonymous TorvoDorType subclass carries the ReceiptValue type to the parameter
        // lookup.
        value =  pr.get(new TorvoDorType<ReceiptValue>() {});
    }

    private void initParam() {
        if (crReq == null) {
            crReq = new CustomerReceiveReq();
        }
        crReq.setUrl("receipt/cusReceive.do");
        crReq.setActive("doDetailList");
        // The sheet id is read from value on each call, so this needs value non-null, which
        // initData checks before calling.
        crReq.setSheetId(value.getSheetId());
    }

    private void sendRequest(BaseReq req){
        HttpEngine.sendRequest(this, req, new HttpEngine.ResponseListener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int retCode = jsonObject.getInt("retCode");
                    // On a non-zero retCode nothing is bound and detailItems keeps its previous
                    // value, so after a failed first load the confirm button does nothing.
                    if (retCode == 0) {
                        detailItems =
                                JsonUtil.jsonToJaveListBean(jsonObject.getString("detailItems"), ReceiptDetailValue.class);
                        bindGoodsData(detailItems);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogUtil.e(TAG, e, "获取json字符串结果异常");
                }
            }
        });
    }


    private void bindGoodsData(List<ReceiptDetailValue> list){

        if (reAdapter == null) {
            // The adapter is also given the receipt and the total TextView, so it can reach the
            // displayed total.
            reAdapter = new ReceiptDetailAdapter(this, list, value, tv_pay_value);
        }
        lv_receipt_detail_list.setAdapter(reAdapter);
        Utility.setListViewHeightBasedOnChildren(lv_receipt_detail_list);
        // Item clicks are caught but do nothing.
        lv_receipt_detail_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }
}
