/*
 * Sends one add-to-cart request for a goods item on behalf of the session user and reports the
 * outcome in the UI. AddShopping shows the shared progress dialog and builds an AddGoodsValue from
 * the session user's eid and user id plus the item details. It then posts the request under the
 * addshoppingcart command through the shared request queue. The response is handled
 * asynchronously: on success the cart count text is updated, a toast is shown and the optional
 * callback fires. Otherwise the server message is shown, or the network error is passed to Base.
 */
package com.torvodor.freshorder.util.business;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvodor.freshorder.analysis.request.Session;
import com.torvodor.freshorder.analysis.result.AddShoppingCartResult;
import com.torvodor.freshorder.ui.ToastShow;
import com.torvodor.freshorder.util.Base;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.Constant;
import com.torvodor.freshorder.util.IsTrue;
import com.torvodor.yoop.zdb.common.model.AddGoodsValue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

/**
 * 商品预定到购物车
 */
public class AddShoppingCartUtil {


    private	static final String TAG 	= "AddShoppingCartUtil";
    private IsTrue isTrue;

    /**
     * @param venderId
     * @param goodsId
     * @param goodsAmount   数量
     * @param goodsWeight   重量
     * @param notes         商品添加进购物车的备注
     * @param context       上下文
     * @param tv            修改购物车可以预传购物车计数的文本框，传进来，如果不用可以传null
     * @param isTrue        预订成功后的回调，可以传null
     */
    @SuppressWarnings("unchecked")
    public static void AddShopping(
            int venderId,
            int goodsId,
            int goodsAmount,
            double goodsWeight,
            String notes,
            final Context context,
            final TextView tv,
            final IsTrue isTrue){

        // The dialog opened here is closed on each of the three response paths: success, server
        // failure and network error.
        Base.getInstance().showProgressDialog();
        //添加商品的请求对象
        AddGoodsValue adv = new AddGoodsValue();
        // A logged-in session user is required, because the eid and user id are read from
        // Session's current user.
        adv.Eid(Session.getInstance().getUser().getEid());
        adv.setUserId(Session.getInstance().getUser().getUserId());
        adv.setvenderId(venderId);
        adv.setGoodsId(goodsId);
        adv.setGoodsAmount(goodsAmount);
        adv.setGoodsWeight(goodsWeight);
        adv.setNotes(notes);
        // The command prefix is followed by the request object as serialized by
        // Constant.createRequestParam, and the result is posted to Constant.URL.
        String requestparam= Constant.createRequestParam("cmd=addshoppingcart&param=", adv);
        CodeUtil.dBug(TAG, requestparam);
        StringRequest sr = Base.getInstance().getStringPostRequest(Constant.URL, requestparam,
                new Response.Listener() {

                    @Override
                    public void onResponse(Object response) {
                        String json = (String) response;

                        // Gson maps the JSON body onto AddShoppingCartResult, which supplies
                        // isSuccess, goodsCount and the message.
                        AddShoppingCartResult addresult = new Gson().fromJson(json, new TypeToken<AddShoppingCartResult>(){}.getType());

                        if (addresult.isSuccess()) {
                            Base.getInstance().closeProgressDialog();
                            CodeUtil.dBug(TAG, "购物车数量:"+addresult.goodsCount);
                            // The text shows the cart total returned by the server. For example,
                            // goodsCount 5 makes the text read 5.
                            if(tv != null){
                                tv.setText(String.valueOf(addresult.goodsCount));
                            }

                            new ToastShow();
                            ToastShow.showMyToast(context,"恭喜您，商品预订成功！", 1000);
                            if(isTrue != null){
                                isTrue.isTrue();
                            }
                        } 
                        else {
                            // On a server-side failure the returned message appears in a short
                            // toast centred on screen, and the callback is not invoked.
                            Toast toast=Toast.makeText(context, addresult.getMessage(),Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            Base.getInstance().closeProgressDialog();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is closed first so it does not stay on screen after a network
                        // error, and then Base reports the error.
                        Base.getInstance().closeProgressDialog();
                        Base.getInstance().onErrorResponse(TAG, error);
                    }
                });
        // Enqueuing starts the request, and the method returns at once. All results arrive later
        // through the listeners above.
        Base.getInstance().getRequestQueue().add(sr);
    }
    public void setIsTrue(IsTrue isTrue){
        this.isTrue = isTrue;
    }
}
