package com.torvodor.freshorder;

public final class R {
    public static final class id {
        /** dialog dlg_layout_choosepic */
        public static final int	 dlg_hintinfochoosedillig_linlayout_titel = 0x7f0900e4;
        public static final int	 dlg_hintinfochoosedillig_titel = 0x7f0900e5;
        public static final int	 dlg_hintinfochoosedillig_line_one = 0x7f0900e6;
        public static final int	 dlg_hintinfochoosedillig_sroview_text = 0x7f0900e7;
        public static final int	 dlg_hintinfochoosedillig_textview_text = 0x7f0900e8;
        public static final int	 dlg_hintinfochoosedillig_llayout_button = 0x7f0900e9;
        public static final int	 dlg_hintinfochoosedillig_line_two = 0x7f0900ea;
        public static final int	 dlg_hintinfochoosedillig_bt1 = 0x7f0900eb;
        public static final int	 dlg_hintinfochoosedillig_bt2 = 0x7f0900ec;

        public static final int dlg_guide_image=0x7f0900e3;
        /** listview 多选列表 */
        public static final int dlg_listview_all=0x7f0900f8;
        public static final int dlg_lv_rlyt_all=0x7f0900f9;  //最大的要给rl
        public static final int dlg_lv_rlyt_head=0x7f0900fa;  //头要给rl
        public static final int dlg_lv_txt_head_title=0x7f0900fb;
        public static final int dlg_lv_txt_head_right_img=0x7f0900fc;

        public static final int dlg_lv_listview=0x7f0900fd;
        public static final int dlg_lv_lyt_boottom=0x7f0900fe;
        public static final int dlg_lv_btn_ok=0x7f0900ff;
        public static final int dlg_lv_btn_cancle=0x7f090100;
        public static final int dlg_lv_mb_boottom=0x7f090101;

        /** ddlogin_dialog */
        public static final int dlg_login_rlyt_head = 0x7f090102;         //头布局
        public static final int dlg_login_txt_head_title = 0x7f090103;
        public static final int dlg_login_right_x = 0x7f090104;

        public static final int dlg_login_lyt_login = 0x7f090105;
        public static final int dlg_login_linearlauout_username = 0x7f090106;
        public static final int dlg_login_linearlauout_text_username = 0x7f090107;
        public static final int dlg_login_linearlauout_edit_username = 0x7f090108;
        public static final int dlg_login_linearlauout_password = 0x7f090109;
        public static final int dlg_login_linearlauout_text_passwrod = 0x7f09010a;
        public static final int dlg_login_linearlauout_edit_password = 0x7f09010b;
        public static final int frm_login_img_show_password = 0x7f09010c;

        public static final int dlg_login_linearlauout_eid = 0x7f09010d;
        public static final int dlg_login_linearlauout_text_eid = 0x7f09010e;
        public static final int dlg_login_linearlauout_edit_eid = 0x7f09010f;

        public static final int dlg_login__forgitpassword = 0x7f090110;

        public static final int dlg_login_lyt_boottom = 0x7f090113;
        public static final int dlg_login_txt_registe = 0x7f090112;
        public static final int dlg_login_btn_ok = 0x7f090115;
        public static final int dlg_login_btn_cancle = 0x7f090114;

        public static final int frm_login_rlyt_img = 0x7f090018;
        public static final int frm_img_show_password = 0x7f09001d;
        public static final int frm_img_show_password_two = 0x7f09031b;


        /** date_choose_dialog */
        public static final int dlg_datechoose_text = 0x7f0900c0;
        public static final int dlg_datechoose_date = 0x7f0900c2;
        public static final int dlg_datechoose_button_ok = 0x7f0900c6;
        public static final int dlg_datechoose_button_cancel = 0x7f0900c7;

        /**date_double_choose_dialog*/
        public static final int dlg_datechoose_double_linlayout_startdate = 0x7f0900c8;
        public static final int dlg_datechoose_double_text_onetitel = 0x7f0900c9;
        public static final int dlg_datechoose_double_line_two = 0x7f0900ca;
        public static final int dlg_datechoose_double_date_one = 0x7f0900cb;
        public static final int dlg_datechoose_double_linlayout_enddate = 0x7f0900cc;
        public static final int dlg_datechoose_double_text_twotitel = 0x7f0900cd;
        public static final int dlg_datechoose_double_date_two = 0x7f0900ce;
        public static final int dlg_filter_btn_clear = 0x7f0900de;       //清空
        public static final int dlg_datechoose_double_line_three = 0x7f0900cf;
        public static final int dlg_filter_all_rlyt=0x7f0900d0;

        /**dlg_choose_dialog*/
        public static final int dlg_choose_text = 0x7f09009f;

        /**dlg的筛选*/
        public static final int 	dlg_filter_lyt_head = 0x7f0900d1;
        public static final int     dlg_filter_listview = 0x7f0900d2;
        public static final int 	dlg_filter_lyt_menu = 0x7f0900d3;
        public static final int 	dlg_filter_lyt_ev = 0x7f0900d4;
        public static final int 	dlg_filter_te_0 = 0x7f0900d5;
        public static final int 	dlg_filter_gb5_0 = 0x7f0900d8;
        public static final int 	dlg_filter_te_1 = 0x7f0900d7;
        public static final int 	dlg_filter_gb5_1 = 0x7f0900da;
        public static final int 	dlg_filter_gb5_2 = 0x7f0900dc;

        public static final int 	dlg_filter_tag_lyt = 0x7f0900ee;
        public static final int 	dlg_filter_tag_txt_left = 0x7f0900ef;
        public static final int     dlg_filter_tag_bg_left = 0x7f0900f0;
        public static final int 	dlg_filter_tag_txt_right = 0x7f0900f1;
        public static final int 	dlg_filter_tag_bg_right = 0x7f0900f2;

        public static final int     dlg_filter_lv_item_lyt=0x7f0900df;  //dlgfilterlv_lv_item_layout的根layout

        /**dlg的筛选菜单选择*/
        /**filterainput 输入菜单*/
        public static final int dlg_filterainput_lv_item_lyt=0x7f0900e1;  //dlg_filterainput_lv_item_layout

        /**每个菜单及每个菜单的item以及输入框的item*/
        public static final int dlg_filtermenuitem_lv_item_lyt=0x7f0900e2;  //dlg_filtermenuitem_lv_item_layout

        public static final int dlg_filtermenu_lv_item_lyt=0x7f0900e0;  //dlg_filten_lv_item_layout

        public static final int frm_bbtm_tv_txt0 = 0x7f090063;
        public static final int frm_bbtm_tv_txt1 = 0x7f090064;
        public static final int frm_bbtm_tv_txt3 = 0x7f090065;
        public static final int frm_bbtm_tv_txt3_msgnum = 0x7f090066;
        public static final int frm_bbtm_tv_txt5 = 0x7f090067;
        public static final int frm_bbtm_tv_txt2 = 0x7f090068;
        public static final int frm_bbtm_tv_txt4 = 0x7f090069;
        public static final int frm_bbtm_tv_txt4_msgnum = 0x7f09006a;
        public static final int frm_bbtm_lyt_5 = 0x7f09006b;
        public static final int 	frm_bbtm_tv_six = 0x7f09006c;
        public static final int frm_bbtm_rlyt_line = 0x7f09006d;
        public static final int frm_bbtm_iv_line = 0x7f09006e;

        /** array gb6的id */
        public static final int    dlg_choose_state_gb6_all = 0x7f0900b4;
        public static final int     dlg_choose_state_gb6_5 = 0x7f0900b9;
        public static final int   dlg_choose_state_gb6_6 = 0x7f0900ba;

        public static final int dlg_choose_state_layout = 0x7f0900b3;
        public static final int dlg_choose_state_titel_layout = 0x7f0900b2;

        //dlg_seach 搜索框广告图
        public static final int dlg_seach_linlayout = 0x7f090119;
        public static final int dlg_seach_linlayout_main = 0x7f09011a;
        public static final int dlg_seach_text_one = 0x7f09011b;
        public static final int dlg_seach_image_one = 0x7f09011c;
        public static final int dlg_seach_text_two = 0x7f09011e;
        public static final int dlg_seach_image_two = 0x7f09011f;
        public static final int dlg_seach_text_three = 0x7f090121;
        public static final int dlg_seach_image_three = 0x7f090122;
        public static final int dlg_seach_text_four = 0x7f090124;
        public static final int dlg_seach_image_four = 0x7f090125;
        public static final int dlg_seach_text_five = 0x7f090127;
        public static final int dlg_seach_image_five = 0x7f090128;

        //订单搜索弹出
        public static final int frm_order_search_bar = 0x7f0900ed;
        public static final int frm_order_search_bar_img_icon = 0x7f09012c;
        public static final int frm_order_search_bar_right_txt = 0x7f09012b;
        public static final int frm_order_search_bar_txt_name = 0x7f09012d;
        public static final int frm_order_search_bar_mid_rlyt=0x7f09012a;
        public static final int frm_order_rellayout_inphone = 0x7f090129;

        //dlg_ltsort_head
        public static final int dlg_ltsort_head=0x7f0900aa;

        /*按分类搜索*/
        public static final int fl_cateCell1 = 0x7f090140;
        public static final int fl_cateCell2 = 0x7f090144;

        /** area_choose */
        public static final int frm_area_linlayout = 0x7f09012f;
        public static final int frm_area_text = 0x7f090130;
        public static final int frm_area_listview = 0x7f090131;

        /**分类左边 的listview */
        public static final int frm_cgy_left_lv = 0x7f090136;

        public static final int flip = 0x7f090013;

        /** fragment  frm_cgy_include_search的ID  */
        public static final int frm_cgy_include_search = 0x7f090134;               //搜索的布局
        /** fragment  frm_cgy_include_head的ID  */
        public static final int frm_cgy_include_head = 0x7f0903bf;

        /*附近门店的配送方式*/
        public static final int frm_delivery_linlayout_search = 0x7f09014c;
        public static final int frm_delivery_tag_bg_left = 0x7f09014e ;
        public static final int frm_delivery_tag_bg_right = 0x7f090150;
        public static final int frm_delivery_listview = 0x7f090152 ;
        public static final int frm_delivery_layout_listview = 0x7f090151;
        public static final int frm_delivery_divider1 = 0x7f09011d;
        public static final int frm_delivery_divider2 = 0x7f090120;
        public static final int frm_delivery_divider3 = 0x7f090123;
        public static final int frm_delivery_divider4 = 0x7f090126;
        public static final int frm_order_line_one=0X7f090153;  //line横线

        public static final int frm_fypm_listview = 0x7f090163;          //fragment_fypm共用布局

        //fragment_fypm_gridview
        public static final int frm_fypm_gridview = 0x7f090164;

        //fragment_hg
        public static final int frm_hg_flyt_ad = 0X7f0901ab;
        public static final int frm_hg_flyt_ad_right = 0X7f0901b0;
        public static final int frm_hg_txt_procure = 0X7f0901b1;
        public static final int frm_hg_txt_sale = 0X7f0901ba;

        public static final int frm_hgn_txt_subsidyAccum = 0x7f0901c3;
        public static final int frm_hgn_txt_subsidyAccumOfCurMonth = 0x7f0901c4;
        public static final int frm_hgn_lyt_releasegoods = 0x7f0901c5;
        public static final int frm_hgn_lyt_storepromotion = 0x7f0901c6;
        public static final int frm_hgn_txt_weekorder = 0x7f0901c7;
        public static final int frm_hgn_txt_datevisitor = 0x7f0901c8;
        public static final int frm_hgn_lyt_visitorsort = 0x7f0901c9;
        public static final int frm_hgn_txt_rankOfvisit = 0x7f0901ca;

        public static final int frm_order_titel_image = 0X7f090335;
        public static final int frm_genarel_linlayout = 0X7f09016a;
        public static final int frm_genarel_linlayout_querybar = 0X7f090170;
        public static final int frm_genarel_linlayout_querybar_zh = 0X7f090171;
        public static final int frm_genarel_textview_querybar_zh = 0X7f090172;
        public static final int frm_genarel_imageview_querybar_zh = 0X7f090173;
        public static final int frm_genarel_linlayout_querybar_xl = 0X7f090174;
        public static final int frm_genarel_textview_querybar_xl = 0X7f090175;
        public static final int frm_genarel_imageview_querybar_xl = 0X7f090176;
        public static final int frm_genarel_linlayout_querybar_jg = 0X7f090177;
        public static final int frm_genarel_textview_querybar_jg = 0X7f090178;
        public static final int frm_genarel_imageview_querybar_jg = 0X7f090179;
        public static final int frm_genarel_linlayout_querybar_sx = 0X7f09017a;
        public static final int frm_genarel_textview_querybar_sx = 0X7f09017b;
        public static final int frm_genarel_imageview_querybar_sx = 0X7f09017c;
        public static final int frm_genarel_framelayout = 0X7f09017e;

        public static final int frm_genarel_imageview_layout = 0X7f09017d;
        public static final int frm_genarel_gridview = 0X7f09017f;
        public static final int frm_genarel_carimage = 0X7f090180;
        public static final int frm_genarel_text_cartqty = 0X7f090181;

        /** 首页的首页  **/
        public static final int frm_hm_hm_ad_iv = 0x7f0901a8;
        public static final int frm_hm_hm_mPageControl = 0x7f0901aa;

        /** 首页的首页 end **/

        public static final int frm_hsp_include_header = 0x7f0901cb;
        public static final int frm_hsp_listview = 0x7f0901cc;
        public static final int frm_hsp_header_lyt_top_two = 0x7f0901cd;
        public static final int frm_hsp_header_tv_title2_0 = 0x7f0901ce;
        public static final int frm_hsp_header_tv_title2_1 = 0x7f0901cf;
        public static final int frm_hsp_header_tv_title2_2 = 0x7f0901d0;

        public static final int frm_lookrut_head = 0x7f0901d1;
        public static final int frm_lookrut_search = 0x7f0901d2;
        public static final int frm_lookrut_sort = 0x7f0901d3;
        public static final int frm_lookrut_lv = 0x7f0901d4;
        public static final int frm_lookrut_gridview = 0x7f0901d5;

        public static final int frm_msg_lyt_msg = 0x7f0901d7;
        public static final int frm_msg_img_msg = 0x7f0901d9;

        public static final int frm_myabout_textview_servicetel = 0x7f0901ea;
        public static final int frm_about_enterprise = 0x7f0901eb;

        public static final int frm_mychangepassword_edittext_opassword = 0x7f0901ef;
        public static final int frm_mychangepassword_edittext_npassword = 0x7f0901f0;
        public static final int frm_mychangepassword_edittext_rpassword = 0x7f0901f1;
        public static final int frm_mychangepassword_button_confirm = 0x7f0901f2;

        public static final int frm_mychangephone_edittext_ophone = 0x7f0901f3;
        public static final int frm_mychangephone_edittext_nphone = 0x7f0901f4;
        public static final int frm_mychangephone_edittext_code = 0x7f0901f5;
        public static final int frm_mychangephone_imageview_code = 0x7f0901f6;
        public static final int frm_mychangephone_button_confirm = 0x7f0901f7;

        public static final int frm_mychangeshopinfo_titel = 0x7f0901f8;
        public static final int frm_mychangeshopinfo_rellayout = 0x7f0901f9;
        public static final int frm_mychangeshopinfo_ly1 = 0x7f0901fa;
        public static final int frm_mychangeshopinfo_edittext_loginname = 0x7f0901fb;
        public static final int frm_mychangeshopinfo_ly2 = 0x7f0901fc;
        public static final int frm_mychangeshopinfo_edittext_phone = 0x7f0901fd;
        public static final int frm_mychangeshopinfo_ly3 = 0x7f0901fe;
        public static final int frm_mychangeshopinfo_edittext_shopname = 0x7f0901ff;
        public static final int frm_mychangeshopinfo_up_t_disgict = 0x7f090200;
        public static final int frm_mychangeshopinfo_ly4 = 0x7f090201;
        public static final int frm_mychangeshopinfo_linearLayout_area = 0x7f090202;
        public static final int frm_mychangeshopinfo_text_area = 0x7f090203;
        public static final int frm_mychangeshopinfo_ly5 = 0x7f090204;
        public static final int frm_mychangeshopinfo_edittext_ardess = 0x7f090205;
        public static final int frm_mychangeshopinfo_ly51 = 0x7f090206;
        public static final int frm_mychangeshopinfo_titel_baiduAddr = 0x7f090208;
        public static final int frm_mychangeshopinfo_image_baiduAddr = 0x7f090209;
        public static final int frm_mychangeshopinfo_text_baiduAddr = 0x7f09020a;
        public static final int frm_mychangeshopinfo_image_right = 0x7f09020b;
        public static final int frm_mychangeshopinfo_ly6 = 0x7f09020c;
        public static final int frm_mychangeshopinfo_edittext_linkman = 0x7f09020d;
        public static final int frm_mychangeshopinfo_ly7 = 0x7f09020e;
        public static final int frm_mychangeshopinfo_edittext_tel = 0x7f09020f;
        public static final int frm_mychangeshopinfo_ly8 = 0x7f090210;
        public static final int frm_mychangeshopinfo_edittext_email = 0x7f090211;
        public static final int frm_mychangeshopinfo_ly9 = 0x7f090212;
        public static final int frm_mychangeshopinfo_image_photo = 0x7f090213;
        public static final int frm_mychangeshopinfo_linlayout = 0x7f090214;
        public static final int frm_mychangeshopinfo_button_confirm = 0x7f090216;

        public static final int fl_goods_layout = 0x7f090218;
        public static final int et_often_goods_amount = 0x7f090224;
        public static final int et_often_goods_weight = 0x7f090226;
        public static final int et_often_goods_remark = 0x7f090229;

        public static final int frm_order_layout_bg = 0x7f09022a;
        public static final int frm_order_rellayout_titel = 0x7f09022b;
        public static final int frm_order_linlayout_search = 0x7f09022c;
        public static final int frm_order_text_payState = 0x7f09022d;
        public static final int frm_order_text_packgoodsState = 0x7f09022e;
        public static final int frm_order_text_customerphone = 0x7f09022f;
        public static final int frm_order_layout_listview = 0x7f090230;
        public static final int frm_order_listview = 0x7f090231;
        public static final int frm_order_layout_info = 0x7f090232;
        public static final int frm_order_linlayout_titel = 0x7f090334;
        public static final int frm_order_line = 0x7f090337;

        /*good_details_bottombar 购物车*/
        public static final int fra_good_details_bottombar = 0X7f090186;

        public static final int frm_good_pic = 0X7f090187;
        public static final int frm_good_details_name = 0X7f09018a;
        public static final int frm_good_spec = 0X7f09018b;
        public static final int frm_good_price = 0X7f09018c;
        public static final int frm_good_bulk_price = 0X7f09018e;
        public static final int frm_good_pack_price = 0X7f09018d;
        public static final int frm_good_brand = 0X7f09018f;
        public static final int frm_good_category = 0X7f090190;

        public static final int et_detail_amount_text = 0x7f090193;
        public static final int et_detail_weight_text = 0x7f090196;
        public static final int et_detail_goods_remark = 0x7f090199;

        public static final int frm_odrclt_head = 0x7f09024d;
        public static final int frm_odrclt_lyt_bottom = 0x7f09024e;
        public static final int frm_odrclt_lyt_mid = 0x7f09024f;
        public static final int frm_odrclt_lyt_mid_name = 0x7f090250;
        public static final int frm_odrclt_lyt_mid_phone = 0x7f090251;
        public static final int frm_odrclt_lyt_mid_addr = 0x7f090252;
        public static final int frm_odrclt_lyt_orderlist = 0x7f090253;
        public static final int frm_odrclt_lyt_order_listview = 0x7f090255;
        public static final int frm_odrclt_lyt_bottom_total = 0x7f090256;
        public static final int frm_odrclt_lyt_bottom_vendernum = 0x7f090257;
        public static final int frm_odrclt_lyt_bottom_goodnum = 0x7f090258;
        public static final int frm_odrclt_btn_sumbit = 0x7f090259;
        public static final int frm_odrcpt_head = 0x7f09025a;

        public static final int frm_orderreturngods_rl = 0x7f090263;
        public static final int frm_orderreturngoods_Layout_fl = 0x7f090264;
        public static final int frm_orderreturngoods_titel = 0x7f090265;
        public static final int frm_orderreturngoods_text_vendername = 0x7f090266;
        public static final int frm_orderreturngoods_rl_zero = 0x7f090267;
        public static final int frm_orderreturngoods_linlauout_total = 0x7f090268;
        public static final int frm_orderreturngoods_linlauout_up = 0x7f090269;
        public static final int frm_orderreturngoods_text_linkman = 0x7f09026a;
        public static final int frm_orderreturngoods_text_tel = 0x7f09026b;
        public static final int frm_orderreturngoods_linlauout_left_down = 0x7f09026c;
        public static final int frm_orderreturngoods_titel_paytype = 0x7f09026d;
        public static final int frm_orderreturngoods_text_paytype = 0x7f09026e;
        public static final int frm_orderreturngoods_linlauout_right_total = 0x7f09026f;
        public static final int frm_orderreturngoods_linlauout_right_up = 0x7f090270;
        public static final int frm_orderreturngoods_titel_orderno = 0x7f090271;
        public static final int frm_orderreturngoods_text_orderno = 0x7f090272;
        public static final int frm_orderreturngoods_linlauout_right_down = 0x7f090273;
        public static final int frm_orderreturngoods_titel_date = 0x7f090274;
        public static final int frm_orderreturngoods_text_date = 0x7f090275;
        public static final int frm_orderreturngoods_line_one = 0x7f090276;
        public static final int frm_orderreturngoods_listview = 0x7f090277;
        public static final int frm_orderreturngoods_Bottom_layout = 0x7f090278;
        public static final int frm_orderreturngoods_checkbox = 0x7f090279;
        public static final int frm_orderreturngoods_text_total = 0x7f09027a;
        public static final int frm_orderreturngoods_text_count = 0x7f09027b;

        public static final int frm_orderdetails_button_return = 0x7f09027c;
        public static final int frm_orderdetails_Bottom_layout = 0x7f0902ab;
        public static final int frm_orderdetails_image = 0x7f0902be;
        public static final int frm_orderdetails_button1 = 0x7f0902bf;
        public static final int frm_orderdetails_button2 = 0x7f0902c0;
        public static final int frm_orderdetails_button3 = 0x7f0902c1;

        public static final int frm_payable_date = 0x7f090280;
        public static final int frm_payable_layout_listview = 0x7f090282;
        public static final int frm_bottom_money = 0x7f090284;
        public static final int frm_payable_detail_header = 0x7f090286;

        public static final int et_receive_goods_amount = 0x7f0902e5;
        public static final int et_receive_goods_weight = 0x7f0902e8;
        public static final int et_packQty = 0x7f090372;
        public static final int et_blukQty = 0x7f090388;
        public static final int etxt_remark = 0x7f090393;
        public static final int fl_inner = 0x7f0903e1;
        public static final int et_list_amount_text = 0x7f0903f6;
        public static final int et_list_weight_text = 0x7f0903fb;
        public static final int et_list_goods_remark = 0x7f0903fd;
        public static final int et_grid_pack_text = 0x7f09040c;
        public static final int et_grid_weight_text = 0x7f09040f;

        public static final int frm_afplv_txt_data = 0x7f09043e;
        public static final int frm_afplv_rlyt = 0x7f0904da;
        public static final int frm_afplv_rlyt_img = 0x7f0904db;
        public static final int frm_afplv_img = 0x7f0904dc;
        public static final int frm_afplv_lyt = 0x7f0904dd;
        public static final int frm_afplv_txt_title = 0x7f0904de;
        public static final int frm_afplv_txt_salesvolume = 0x7f0904df;
        public static final int frm_afplv_txt_salesvolume_datanum = 0x7f0904e0;
        public static final int frm_afplv_lyt_course = 0x7f0904e1;
        public static final int frm_afplv_txt_promotion_datanum = 0x7f0904e2;
        public static final int frm_afplv_txt_originalcost_datanum = 0x7f0904e3;
        public static final int frm_afplv_txt_rebate = 0x7f0904e4;
        public static final int frm_afplv_txt_rebate_datanum = 0x7f0904e5;
        public static final int frm_afplv_txt_data_time = 0x7f0904e6;

        public static final int frm_afplv_gv_rlyt = 0x7f09051a;
        public static final int frm_afplv_gv_rlyt_img = 0x7f09051b;
        public static final int frm_afplv_gv_img = 0x7f09051c;
        public static final int frm_afplv_gv_txt_title = 0x7f09051d;
        public static final int frm_afplv_gv_lyt_img = 0x7f09051e;
        public static final int frm_afplv_gv_lyt_course = 0x7f09051f;
        public static final int frm_afplv_gv_txt_promotion_datanum = 0x7f090520;
        public static final int frm_afplv_gv_txt_originalcost_datanum = 0x7f090521;
        public static final int frm_afplv_gv_lyt_rebate = 0x7f090522;
        public static final int frm_afplv_gv_txt_rebate = 0x7f090523;
        public static final int frm_afplv_gv_txt_rebate_datanum = 0x7f090524;
        public static final int frm_afplv_gv_txt_salesvolume_datanum = 0x7f090525;

        public static final int dotLayout = 0x7f09052a;
        public static final int format_text_view = 0x7f090568;
        public static final int empty_layout = 0x7f090609;

        /**订单确认 中间内容部分**/
        public static final int frm_odrclt_txt_data_str = 0X7f09050d;
        public static final int frm_odrclt_txt_data = 0X7f09050e;
        public static final int frm_odrclt_gb_paytype = 0X7f09050f;

    }
}
