/*
 * Parses a JSON reply into a WholesalersPromResult with a result code, a message and a list of
 * FactoryPromInfo records, one per element of the "result" array. Each parser call builds a fresh
 * result, fills the top-level fields, then walks the array in order. A JSONException ends parsing
 * at the point it occurs. The exception is only printed, so getResult returns whatever was filled
 * before the failure. The bean field is only stored and returned here.
 */
package com.torvodor.freshorder.analysis;

import com.torvodor.freshorder.analysis.request.WholesalersPromBean;
import com.torvodor.freshorder.analysis.result.WholesalersPromResult;
import com.torvodor.freshorder.util.CodeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 其他各位数据解析类（加载促销，优惠订单，优惠券使用情况）
 */
public class WholesalersPromAnalysis extends Analysis {
    public static String TAG = "WholesalersPromAnalysis";

    WholesalersPromBean bean;
    WholesalersPromResult result;


    public WholesalersPromBean getBean() {
        return bean;
    }

    public void setBean(WholesalersPromBean bean) {
        this.bean = bean;
    }

    public WholesalersPromResult getResult() {
        return result;
    }

    public void setResult(WholesalersPromResult result) {
        this.result = result;
    }

    @Override
    public void parser(String json) {
        CodeUtil.dBug(TAG, json);
        // Replaced before the try, so items from an earlier call are never kept, and a failed
        // parse still leaves a non-null, partly filled object.
        result = new WholesalersPromResult();
        try {
            JSONObject jsonObject = new JSONObject(json);

            // getInt and getString throw on a missing or mistyped key, which skips the message,
            // the array and everything after it.
            result.resultCode = jsonObject.getInt("resultCode");
            result.message = jsonObject.getString("message");

            JSONArray child_jsArray = jsonObject.getJSONArray("result");
            for (int i = 0; i < child_jsArray.length(); i++) {
                JSONObject child_jsArray_jobj = child_jsArray.getJSONObject(i);
                WholesalersPromResult.FactoryPromInfo fpinfo = new WholesalersPromResult.FactoryPromInfo();

                // Every key is required; one bad element stops the loop, so earlier elements stay
                // in the list and later ones are dropped.
                fpinfo.wEid = child_jsArray_jobj.getInt("wEid");
                fpinfo.wName = child_jsArray_jobj.getString("wName");
                fpinfo.itemCode = child_jsArray_jobj.getInt("itemCode");
                fpinfo.itemName = child_jsArray_jobj.getString("itemName");
                fpinfo.picURL = child_jsArray_jobj.getString("picURL");
                fpinfo.releaseDate = child_jsArray_jobj.getString("releaseDate");
                fpinfo.beginDT = child_jsArray_jobj.getString("beginDT");
                fpinfo.endDT = child_jsArray_jobj.getString("endDT");
                fpinfo.promType = child_jsArray_jobj.getInt("promType");
                fpinfo.promContent = child_jsArray_jobj.getString("promContent");
                fpinfo.salePrice = child_jsArray_jobj.getDouble("salePrice");
                fpinfo.promPrice = child_jsArray_jobj.getDouble("promPrice");
                fpinfo.storeAMT = child_jsArray_jobj.getDouble("storeAMT");
                fpinfo.sales = child_jsArray_jobj.getInt("sales");

                result.result.add(fpinfo);
            }
        } catch (JSONException e) {
            // The exception is swallowed, so parser returns normally and callers must judge
            // success from the result's contents.
            e.printStackTrace();
        }

    }


}
