/*
 * Shows a quantity editor with minus and plus buttons, a text field, and cancel and confirm
 * actions; subclasses receive a changed value through bckResult. Both constructors size the window
 * to full width, inflate the same layout and wire the controls through init. show(Double) then
 * records the starting quantity, fills and selects the field, schedules the soft keyboard and
 * displays the dialog. Confirming compares the field with that starting quantity: an unchanged
 * value just closes, while a changed one goes to bckResult, which then decides whether to close.
 */
package com.torvodor.freshorder.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvodor.freshorder.R;
import com.torvodor.freshorder.util.CodeUtil;
import com.torvodor.freshorder.util.ElementUtil;
import com.torvodor.freshorder.util.StringUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 数字输入弹框
 */
public abstract class NumInputDialog extends Dialog {
    private EditText et_packQty;
    /**
     * Set only by show(Double); onConfirm compares against it, so confirm works only after
     * show(Double) has run.
     */
    private Double  defaultQty;
    private Context mContext;
    public NumInputDialog(Context context,String title) {
        super(context, R.style.DialogFilter);
        mContext=context;
        
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.FILL;
        window.setAttributes(params);
        setContentView(R.layout.frm_shoppingcart_dia_inputqty);
        init(title);
    }
    
    /**
     * Passes an empty title, so the header shows only the fixed prefix.
     */
    public NumInputDialog(Context context, int theme) {
        super(context, theme);
        mContext=context;
         
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.FILL;
        window.setAttributes(params);
        setContentView(R.layout.frm_shoppingcart_dia_inputqty);
        init("");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    private void init(String title){
        initUI(title);
    }
    private void initUI(String title){
        TextView tv_title=(TextView) findViewById(R.id.tv_numdialog_title);
        tv_title.setText("修改购买"+title);
        /*包装数量减号*/
        ImageView iv_packMinus=(ImageView)findViewById(R.id.iv_packMinus);
        iv_packMinus.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View arg0)
            {
                onMinusOrPlus(-1.0);
            }
        });
        /*包装数量加号*/
        ImageView iv_packPlus=(ImageView)findViewById(R.id.iv_packPlus);
        iv_packPlus.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View arg0)
            {
                onMinusOrPlus(1.0);
            }
        });
        /*包装数量editView*/
        et_packQty=(EditText)findViewById(R.id.et_packQty);
        // Only the exact title "数量" switches the field to whole-number input; any other title
        // keeps the layout's input type.
        if("数量".equals(title))
        {
            et_packQty.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        et_packQty.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            
            @Override
            public boolean onEditorAction(TextView v, int keyCode, KeyEvent arg2)
            {
                // Only the keyboard's Done action confirms; returning false keeps the editor's
                // default handling.
                if(keyCode == EditorInfo.IME_ACTION_DONE){
                    //监听虚拟键盘上的完成键
                    onConfirm();
                }  
              return false;
            }
        });
        
        
        CodeUtil.setEditCursorEnd(et_packQty);
        /*取消按钮*/
        TextView btn_tv_cancel=(TextView) findViewById(R.id.btn_tv_cancel);
        btn_tv_cancel.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View arg0)
            {
                onCancel();
            }
        });
        /*确定按钮*/
        TextView btn_tv_confirm=(TextView) findViewById(R.id.btn_tv_confirm);
        btn_tv_confirm.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View arg0)
            {
                onConfirm();
            }
        });
    }
    private void showKey(){
        // The 200 ms delay lets super.show() in show(Double) run before the keyboard is requested;
        // each call creates a new Timer.
        Timer timer = new Timer();
      timer.schedule(new TimerTask()
      {
          
          @Override
          public void run()
          {
              InputMethodManager inputManager = (InputMethodManager) et_packQty
              .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
              inputManager.showSoftInput(et_packQty, 0);
          }
      }, 200);
      
    }
    public void onMinusOrPlus(Double value){
        Double qty=getETVal();
        // Example: a field of 0.5 minus 1 gives -0.5, which is below zero, so the field stays
        // unchanged; a field of 2 minus 1 becomes 1.
        qty+=value;
        /*数量不能小于0*/
        if(qty<0.0){
            return;
        }
        setETVal(qty);
        CodeUtil.setEditCursorEnd(et_packQty);
    }
    
    private Double getETVal(){
        String qtyStr=ElementUtil.getVal(et_packQty);
        // 0.0 is passed as the fallback for text that cannot be read as a number.
        return StringUtil.strToDobule(qtyStr, 0.0);
    }
    public void  setETVal(Double value){
        et_packQty.setText(CodeUtil.formatNum(value,"####.##"));
    }
    
    private void  onConfirm(){
        double changeVal=getETVal();
        // Exact double comparison: a starting value of 3.0 and a field reading "3" are equal, so
        // the dialog closes without calling bckResult.
        if(defaultQty.doubleValue()==changeVal){
            colse();
           
        }else
        {
            // The dialog is not dismissed here; the subclass must close it, for example through
            // colse.
            bckResult(changeVal);
        }
    }
    public abstract void bckResult(Double changeVal);
   
   public void show(Double defaultQty)
   {
       // A null starting quantity is treated as 0.
       this.defaultQty=defaultQty==null?0:defaultQty;
       setETVal(this.defaultQty);
       // Selecting all the text means the first keystroke replaces the shown value.
       et_packQty.selectAll();/*全选字段  通过键盘删除*/
       et_packQty.setSelectAllOnFocus(true);
       et_packQty.requestFocus();
       showKey();/*默认弹出软键盘*/;
       super.show();
    }
   public void colse(){
          // The keyboard is hidden before dismiss while the field still has its window token;
          // onCancel follows the same order.
          hideSoftInput();
          dismiss();
   }
    private void onCancel(){
        hideSoftInput();
        dismiss();
    }
    
    private void hideSoftInput(){
        InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_packQty.getWindowToken(),0); 
    }
    
   
}
