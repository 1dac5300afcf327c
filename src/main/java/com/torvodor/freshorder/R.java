package com.torvodor.freshorder;

public final class R {
	public static final class dimen {
		public static final int Ad_image_height=0x7f080071;
		public static final int cat_img_h=0x7f08006c;
		public static final int cat_img_w=0x7f08006b;
		
		public static final int chb_large=0x7f08006a;
		public static final int chb_normal=0x7f080069;
		public static final int chb_small=0x7f080068;
		public static final int font_size_large_17 = 0x7f08002c;
		public static final int font_size_large_18 = 0x7f08002a;
		public static final int font_size_large_19 = 0x7f08002b;
		public static final int font_size_large_20 = 0x7f080029;
		public static final int font_size_larger_23 = 0x7f080028;
		public static final int font_size_larger_24 = 0x7f080027;
		public static final int font_size_larger_26 = 0x7f080026;
		public static final int font_size_large = 0x7f080111;
		public static final int font_size_larger = 0x7f080110;
		
		public static final int font_size_normal = 0x7f080112;

		public static final int font_size_normal2 = 0x7f080113;
		public static final int font_size_normal_15 = 0x7f08002d;

		public static final int font_size_normal_13 = 0x7f080030;
		public static final int font_size_normal_14 = 0x7f08002f;
		public static final int font_size_normaler = 0x7f08002e;

		public static final int font_size_small = 0x7f080114;
		public static final int font_size_smaller = 0x7f080115;
		/**
		 * @description larger上下左右边框
		 * @param frame_bottom_larger
		 */
		public static final int frame_bottom_larger=0x7f080053;

		public static final int frame_larger_10 = 0x7f080066;
		public static final int frame_larger_100 = 0x7f080065;
		public static final int frame_larger_12 = 0x7f080058;
		public static final int frame_larger_13= 0x7f080059;
		public static final int frame_larger_14= 0x7f08005a;
		
		public static final int frame_larger_15= 0x7f08005b;
		

		public static final int frame_larger_16= 0x7f08005c;

		public static final int frame_larger_18= 0x7f08005d;
		public static final int frame_larger_20= 0x7f080064;
		public static final int frame_larger_21= 0x7f080063;
		public static final int frame_larger_30= 0x7f080060;
		public static final int frame_larger_33= 0x7f08005f;
		public static final int frame_larger_36= 0x7f08005e;
		public static final int frame_larger_38= 0x7f080061;
		public static final int frame_larger_45= 0x7f080062;
		/**
		 * @description larger左右边框
		 * @param frame_left_larger
		 */
		public static final int frame_left_larger=0x7f08004e;
		/**
		 * @description larger左右边框
		 * @param frame_right_larger
		 */
		public static final int frame_right_larger=0x7f08004f;
		/**
		 * @description normal上下左右边框
		 * @param frame_normal
		 */
		public static final int frame_normal=0x7f080056;
		/**
		 * @description larger上下左右边框
		 * @param frame_larger
		 */
		public static final int frame_larger=0x7f080057;
		/**
		 * @description normal左右边框
		 * @param frame_right_normal
		 */
		public static final int frame_right_normal=0x7f080050;
		/**
		 * @description smaller 上下左右边框
		 * @param frame_small
		 */
		public static final int frame_small=0x7f080055;
		/**
		 * @description smaller 左右边框
		 * @param frame_small_4
		 */
		public static final int frame_small_4=0x7f080054;
		/**
		 * @description larger左右边框
		 * @param frame_top_larger
		 */
		public static final int frame_top_larger=0x7f080051;
		/**
		 * @description larger上下左右边框
		 * @param frame_top_normal
		 */
		public static final int frame_top_normal=0x7f080052;
		public static final int gap_bottom_larger = 0x7f080036;
		public static final int gap_bottom_smaller = 0x7f080046;
		public static final int gap_left_larger = 0x7f080031;
		public static final int gap_left_normal = 0x7f080032;
		public static final int gap_left_smaller = 0x7f080043;
		public static final int gap_normal_11 = 0x7f080042;
		public static final int gap_normal_12 = 0x7f080041;
		public static final int gap_normal_13 = 0x7f080040;
		public static final int gap_normal_15 = 0x7f08003f;
		public static final int gap_normal_16 = 0x7f08003e;
		public static final int gap_normal_18 = 0x7f08003d;
		public static final int gap_normal_20 = 0x7f08003c;
		public static final int gap_normal_24 = 0x7f08003b;
		public static final int gap_normal_26 = 0x7f08003a;
		public static final int gap_normal_33 = 0x7f080039;
		public static final int gap_normal_35 = 0x7f080038;
		public static final int gap_normal_40 = 0x7f080037;
		public static final int gap_right_larger = 0x7f080033;
		public static final int gap_right_smaller = 0x7f080044;
		public static final int gap_small_10 = 0x7f08004d;
		public static final int gap_small_3 = 0x7f080047;
		public static final int gap_small_5 = 0x7f080048;
		public static final int gap_smaller_4 = 0x7f080049;
		public static final int gap_smaller_6 = 0x7f08004a;
		public static final int gap_smaller_8 = 0x7f08004b;
		public static final int gap_smaller_9 = 0x7f08004c;
		public static final int gap_top_larger = 0x7f080034;
		public static final int gap_top_normal = 0x7f080035;
		public static final int gap_top_smaller = 0x7f080045;
		
		public static final int half_padding = 0x7f08010f;
		public static final int header_footer_internal_padding = 0x7f08010d;
		public static final int header_footer_left_right_padding = 0x7f08010b;
		public static final int header_footer_top_bottom_padding = 0x7f08010c;
		public static final int high_large_180 = 0x7f080015;
		public static final int high_normal = 0x7f080006;

		public static final int high_normal_100 = 0x7f080016;
		
		public static final int high_normal_84 = 0x7f080017;
		public static final int high_normal_109 = 0x7f080008;
		
		public static final int high_normal_110 = 0x7f080007;
		
		
		public static final int high_normal_16 = 0x7f080000;

		public static final int high_normal_24 = 0x7f080001;
		
		public static final int high_normal_30 = 0x7f080002;
		
		public static final int high_normal_40 = 0x7f080003;
		
		
		public static final int high_normal_45 = 0x7f080004;
		
		public static final int high_normal_48 = 0x7f080005;
		
		

		public static final int high_normal_57 = 0x7f080014;
		public static final int high_normal_59 = 0x7f080013;
		
		
		public static final int high_normal_65 = 0x7f080012;
		
		public static final int high_normal_69 = 0x7f080011;
		
		public static final int high_normal_70 = 0x7f08000f;
		
		
		public static final int high_normal_73 = 0x7f080010;
		

		public static final int high_normal_76 = 0x7f08000e;

		public static final int high_normal_78 = 0x7f08000d;
		
		
		public static final int high_normal_79 = 0x7f08000c;	
		
		
		public static final int high_normal_80 = 0x7f08000b;			
		
		
		public static final int high_normal_81 = 0x7f08000a;
		
		
		public static final int high_normal_83 = 0x7f080009;

		public static final int indicator_corner_radius = 0x7f080109;
		public static final int indicator_internal_padding = 0x7f08010a;

		public static final int indicator_right_padding = 0x7f080108;
		/**
		 * line width
		 */
		public static final int line_width_large = 0x7f080067;
		/**
		 * line width
		 */
		public static final int line_width_normal = 0x7f080120;
		/**
		 * line width
		 */
		public static final int line_width_small = 0x7f080121;
		
		
		public static final int main_type_h = 0x7f08006f;
		
		public static final int main_type_h1 = 0x7f080070;
		
		
		public static final int margin_large = 0x7f080117;
		public static final int margin_larger = 0x7f080116;
		public static final int margin_normal = 0x7f080118;
		public static final int margin_small = 0x7f080119;
		public static final int margin_smaller = 0x7f08011a;

		public static final int padding_large = 0x7f08011c;
		public static final int padding_larger = 0x7f08011b;
		public static final int padding_normal = 0x7f08011d;
		public static final int padding_small = 0x7f08011e;
		public static final int padding_smaller = 0x7f08011f;
		/**
		 * 
		 * Default ViewPager margin of pictures
		 * 
		 */
		public static final int pciture_view_pager_margin = 0x7f080122;
		
		
		/**
		 * Margin of View for every icon in ActionBar
		 * 
		 */
		public static final int picture_action_bar_button_margin = 0x7f080123;
		/**
		 * Height of ActionBar
		 * 
		 */
		public static final int picture_action_bar_height = 0x7f080124;

		
		/**
		 * Text size tips when reload an image.
		 * 重新连接TextView字体大小
		 * 
		 */
		public static final int picture_reload_text_size = 0x7f080125;
		
		/**
		 * Title size for ListView of albums.
		 * 
		 */
		public static final int picture_album_title_text_size = 0x7f080126;
		
		/**
		 * Size of count whose background is a oval.
		 * 
		 */
		public static final int picture_count_text_size = 0x7f080127;

		/**
		 * ListView item space at BOTTOM. View margin at bottom.
		 * 
		 */
		public static final int picture_album_view_margin_bottom = 0x7f080129;
		
		/**
		 * ListView item space at LEFT and RIGHT. This means margin of a view and
		 * padding of ListView equal to this value.
		 * 
		 */
		public static final int picture_album_view_margin = 0x7f080128;
		/**
		 * ListView item space for TextView.
		 * 
		 */
		public static final int picture_album_text_margin = 0x7f08012a;
		/**
		 * Margin between views with vertical or horizontal arrangement.
		 * 相册列表中每个相册间距大小
		 * 
		 */
		public static final int picture_album_column_margin = 0x7f08012b;
		
		/**
		 * QGridLayout and it's top margin.
		 * 
		 */
		public static final int picture_album_top_margin = 0x7f08012c;
		
		/**
		 * Height of item on title.
		 * 
		 */
		public static final int picture_album_item_title_height = 0x7f08012d;

		/**
		 * Size of indicator for index info and indicator of ViewPager.
		 * pageIndex字体大小
		 * 
		 */
		public static final int picture_action_bar_page_index_text_size = 0x7f08012e;

		/**
		 * Margin of user guide for selected indeed pictures.
		 * 
		 */
		public static final int picture_user_guide_margin = 0x7f08012f;

		/**
		 * Top margin of loading text.
		 * 
		 */
		public static final int picture_loading_text_top_margin = 0x7f080130;

		/**
		 * Size of loading text.
		 * 
		 */
		public static final int picture_pull_to_refresh_loading_text_size = 0x7f080131;

		/**
		 * Size of text for LastUpdateTime on footer.
		 * 
		 */
		public static final int picture_pull_to_refresh_last_update_time_text_size = 0x7f080132;

		/**
		 * Top margin of LastUpdateTime text.
		 * 
		 */
		public static final int picture_pull_to_refresh_last_update_time_top_margin = 0x7f080133;

		/**
		 * Height of footer for pull_to_refresh.
		 * 
		 */
		public static final int picture_pull_to_refresh_footer_height = 0x7f080134;
		
		
		
		public static final int space_1 = 0x7f080107;
		public static final int space_10 = 0x7f0800fe;
		public static final int space_100 = 0x7f0800b9;
		
		public static final int space_108 = 0x7f0800b8;
		
		public static final int space_113 = 0x7f0800b7;
		
		public static final int space_115 = 0x7f0800b5;
		
		public static final int space_122 = 0x7f0800b6;

		public static final int space_11 = 0x7f0800fd;
		
		public static final int space_130 = 0x7f0800b4;
		
		public static final int space_132 = 0x7f0800b3;
		public static final int space_12 = 0x7f0800fc;
		
		public static final int space_140 = 0x7f0800b2;
		

		public static final int space_145 = 0x7f0800b1;

		public static final int space_13 = 0x7f0800fb;
		
		public static final int space_150 = 0x7f0800b0;
		
		
		public static final int space_151 = 0x7f0800af;

		public static final int space_14 = 0x7f0800fa;
		
		public static final int space_160 = 0x7f0800ad;
		public static final int space_165 = 0x7f0800ac;
		public static final int space_15 = 0x7f0800f9;
		public static final int space_170 = 0x7f0800ab;
		public static final int space_175 = 0x7f0800aa;
		
		public static final int space_180 = 0x7f0800ae;
		public static final int space_16 = 0x7f0800f8;
		public static final int space_200 = 0x7f0800a9;
		
		public static final int space_260 = 0x7f0800a8;
		public static final int space_275 = 0x7f0800a7;
		
		public static final int space_17 = 0x7f0800f7;
		public static final int space_300 = 0x7f0800a5;
		public static final int space_320 = 0x7f0800a6;
		
		public static final int space_18 = 0x7f0800f6;
		public static final int space_19 = 0x7f0800f5;
		public static final int space_2 = 0x7f080106;
		
		public static final int space_380 = 0x7f0800a4;
		
		public static final int space_20 = 0x7f0800f4;
		public static final int space_411 = 0x7f0800a3;
		
		
		public static final int space_21 = 0x7f0800f3;
		public static final int space_22 = 0x7f0800f2;
		public static final int space_23 = 0x7f0800f1;
		public static final int space_450 = 0x7f0800a2;
		
		public static final int space_24 = 0x7f0800f0;
		public static final int space_25 = 0x7f0800ef;
		public static final int space_26 = 0x7f0800ee;
		public static final int space_600 = 0x7f0800a1;
		public static final int space_27 = 0x7f0800ed;
		public static final int space_28 = 0x7f0800ec;
		public static final int space_29 = 0x7f0800eb;
		public static final int space_3 = 0x7f080105;
		public static final int space_30 = 0x7f0800ea;
		public static final int space_32 = 0x7f0800e9;
		public static final int space_33 = 0x7f0800e8;
		public static final int space_34 = 0x7f0800e7;
		public static final int space_35 = 0x7f0800e6;
		public static final int space_36 = 0x7f0800e5;
		public static final int space_37 = 0x7f0800e4;
		public static final int space_38 = 0x7f0800e3;
		public static final int space_39 = 0x7f0800e2;
		public static final int space_4 = 0x7f080104;
		public static final int space_40 = 0x7f0800e1;
		public static final int space_41 = 0x7f0800e0;
		public static final int space_42 = 0x7f0800df;
		public static final int space_43 = 0x7f0800de;
		public static final int space_44 = 0x7f0800dd;
		public static final int space_45 = 0x7f0800dc;
		public static final int space_46 = 0x7f0800db;
		public static final int space_47 = 0x7f0800da;
		public static final int space_48 = 0x7f0800d9;
		public static final int space_49 = 0x7f0800d8;
		public static final int space_5 = 0x7f080103;
		public static final int space_50 = 0x7f0800d7;
		public static final int space_51 = 0x7f0800d6;
		public static final int space_6 = 0x7f080102;
		public static final int space_7 = 0x7f080101;
		public static final int space_8 = 0x7f080100;
		public static final int space_9 = 0x7f0800ff;
		
		public static final int space_52 = 0x7f0800d5;
		
		public static final int space_53 = 0x7f0800d4;
		
		
		public static final int space_54 = 0x7f0800d3;
		
		public static final int space_55 = 0x7f0800d2;
		public static final int space_56 = 0x7f0800d1;
		public static final int space_57 = 0x7f0800d0;
		public static final int space_58 = 0x7f0800cf;
		public static final int space_59 = 0x7f0800ce;
		public static final int space_60 = 0x7f0800cd;
		public static final int space_62 = 0x7f0800cc;
		public static final int space_65 = 0x7f0800cb;
		public static final int space_67 = 0x7f0800ca;
		
		public static final int space_76 = 0x7f0800c8;
		
		public static final int space_79 = 0x7f0800c9;

		public static final int space_70 = 0x7f0800c7;
		
		
		public static final int space_72 = 0x7f0800c6;

		public static final int space_74 = 0x7f0800c5;
		public static final int space_80 = 0x7f0800c4;
		public static final int space_81 = 0x7f0800c3;
		public static final int space_82 = 0x7f0800c2;
		public static final int space_83 = 0x7f0800c1;

		public static final int space_85 = 0x7f0800c0;
		public static final int space_86 = 0x7f0800bf;
		public static final int space_88 = 0x7f0800be;
		public static final int space_89 = 0x7f0800bd;
		public static final int space_90 = 0x7f0800bb;
		public static final int space_92 = 0x7f0800bc;
		public static final int space_95 = 0x7f0800ba;
		
		public static final int standard_padding = 0x7f08010e;

		public static final int suplier_img_h = 0x7f08006e;
		public static final int suplier_img_w = 0x7f08006d;

		public static final int table_et_w_60 = 0x7f080072;
		public static final int table_goods_num = 0x7f080079;
		
		public static final int table_h = 0x7f080074;
		/**  
		 * 我要订货table标题高度
		 */  
		public static final int table_h_title = 0x7f080073;
		
		public static final int table_name_w = 0x7f080075;
		/**  
		 * 我要订货table每一行的高度宽度 
		 */  
		public static final int table_row_w = 0x7f080076;
		/**  
		 * 我要订货table每一行的高度宽度 短
		 */  
		public static final int table_row_w_samll= 0x7f080077;
		/**
		 * 我要订货table每一行的高度宽度
		 */
		public static final int table_row_w_lenth=0x7f080078;
		
		public static final int text_size_10 = 0x7f08009d;
		public static final int text_size_11 = 0x7f08009c;
		public static final int text_size_12 = 0x7f08009b;
		public static final int text_size_13 = 0x7f08009a;

		public static final int text_size_14 = 0x7f080099;
		public static final int text_size_15 = 0x7f080098;
		public static final int text_size_16 = 0x7f080097;
		public static final int text_size_17 = 0x7f080096;
		public static final int text_size_18 = 0x7f080095;
		public static final int text_size_19 = 0x7f080094;
		public static final int text_size_7 = 0x7f0800a0;
		
		public static final int text_size_20 = 0x7f080093;
		public static final int text_size_21 = 0x7f080092;
		public static final int text_size_8 = 0x7f08009f;
		public static final int text_size_9 = 0x7f08009e;
		public static final int text_size_22 = 0x7f080091;
		
		public static final int text_size_23 = 0x7f080090;
		public static final int text_size_24 = 0x7f08008f;
		public static final int text_size_25 = 0x7f08008e;
		
		public static final int text_size_26 = 0x7f08008d;
		public static final int text_size_27 = 0x7f08008c;
		
		public static final int text_size_28 = 0x7f08008b;
		public static final int text_size_29 = 0x7f08008a;
		public static final int text_size_30 = 0x7f080089;
		
		public static final int text_size_31 = 0x7f080088;
		public static final int text_size_32 = 0x7f080087;
		
		public static final int text_size_33 = 0x7f080086;
		public static final int text_size_34 = 0x7f080085;
		
		public static final int text_size_35 = 0x7f080084;
		
		public static final int text_size_36 = 0x7f080083;
		
		public static final int text_size_37 = 0x7f080082;
		public static final int text_size_38 = 0x7f080081;
		public static final int text_size_39 = 0x7f080080;
		public static final int text_size_40 = 0x7f08007f;
		public static final int text_size_41 = 0x7f08007e;
		public static final int text_size_42 = 0x7f08007d;
		public static final int text_size_43 = 0x7f08007c;
		public static final int text_size_44 = 0x7f08007b;
		public static final int text_size_45 = 0x7f08007a;
		
		/**
		 * @description 普通尺寸
		 * @param width_normal_90
		 */
		public static final int width_normal_90=0x7f08001c;
		/**
		 * @description 普通尺寸
		 * @param width_normal_80
		 */
		public static final int width_normal_80=0x7f08001d;
		/**
		 * @description 普通尺寸
		 * @param width_normal_78
		 */
		public static final int width_normal_78=0x7f08001e;
		/**
		 * @description 普通尺寸
		 * @param width_normal_75
		 */
		public static final int width_normal_75=0x7f08001f;
		/**
		 * @description 超大尺寸
		 * @param width_larger_99
		 */
		public static final int width_larger_99=0x7f08001b;
		/**
		 * @description 超大尺寸
		 * @param width_larger
		 */
		public static final int width_larger=0x7f08001a;	
		
		/**
		 * @description 超大尺寸
		 * @param  width_larger_160
		 */
		public static final int width_larger_160=0x7f080018;	
		
		/**
		 * @description 超大尺寸
		 * @param  width_larger_115
		 */
		public static final int width_larger_115=0x7f080019;	
		
		/**
		 * @description 普通尺寸
		 * @param width_normal
		 */
		public static final int width_normal=0x7f080021;
		/**
		 * @description 普通尺寸
		 * @param width_normal_55
		 */
		public static final int width_normal_55=0x7f080022;
		/**
		 * @description 普通尺寸
		 * @param width_normal_60
		 */
		public static final int width_normal_60=0x7f080020;
		/**
		 * @description 普通尺寸
		 * @param width_normal_59
		 */
		public static final int width_normal_59=0x7f080023;
		/**
		 * @description 普通尺寸
		 * @param width_normal_44
		 */
		public static final int width_normal_44=0x7f080024;
		
		/**
		 * @description 普通尺寸
		 * @param width_normal_35
		 */
		public static final int width_normal_35=0x7f080025;
		
	}

	public static final class drawable {
		/**
		 * @description 下拉箭头图片
		 * @param arrow_down
		 */
		public static final int arrow_down=0x7f020000;
		/**
		 * @description 右拉箭头图片
		 * @param arrow_right
		 */
		public static final int arrow_right=0x7f020001;
		/**
		 * @description 上拉箭头图片
		 * @param arrow_up
		 */
		public static final int arrow_up=0x7f020002;
		public static final int base_msg_icon=0x7f020003;
		/**
		 * @description 选中背景
		 * @param bg_choose
		 */
		public static final int bg_choose=0x7f020004;
		/**
		 * @description 绿色选中背景
		 * @param bg_choose_green
		 */
		public static final int bg_choose_green=0x7f020005;
		/**
		 * @description 选中背景
		 * @param bg_choose_red
		 */
		public static final int bg_choose_red=0x7f020006;
		/**
		 * @description 头部圆角背景
		 * @param bg_corner_top
		 */
		public static final int bg_corner_top=0x7f020007;
		/**
		 * @description 单据编号背景
		 * @param bg_edittext
		 */
		public static final int bg_edittext=0x7f020008;
		/**
		 * @description 边框选中
		 * @param bg_edittext_focused
		 */
		public static final int bg_edittext_focused=0x7f020009;
		/**
		 * @description 边框常规
		 * @param bg_edittext_normal
		 */
		public static final int bg_edittext_normal=0x7f02000a;
		/**
		 * @description 必填未选中
		 * @param bg_edittext_require
		 */
		public static final int bg_edittext_require=0x7f02000b;
		/**
		 * @description 必填选中
		 * @param bg_edittext_require_focused
		 */
		public static final int bg_edittext_require_focused=0x7f02000c;
		/**
		 * @description 必填未选中
		 * @param bg_edittext_require_normal
		 */
		public static final int bg_edittext_require_normal=0x7f02000d;
		/**
		 * @description 边框选中
		 * @param bg_etxt_focused
		 */
		public static final int bg_etxt_focused=0x7f02000e;
		/**
		 * @description 边框常规
		 * @param bg_etxt_normal
		 */
		public static final int bg_etxt_normal=0x7f02000f;
		/**
		 * @description 计划按钮按下
		 * @param bg_head_plan_press
		 */
		public static final int bg_head_plan_press=0x7f020010;
		/**
		 * 列表点击背景
		 */
		public static final int bg_item=0x7f020011;

		/**
		 * @description 地图infowindow
		 * @param bg_map_infowindow
		 */
		public static final int bg_map_infowindow=0x7f020012;
		/**
		 * @description 地图infowindow三角
		 * @param bg_map_infowindow_tip
		 */
		public static final int bg_map_infowindow_tip=0x7f020013;
		/**
		 * @description 角标灰色背景
		 * @param bg_textview_gray_conor
		 */
		public static final int bg_textview_gray_conor=0x7f020014;
		/**
		 * 角标背景
		 */
		public static final int bg_textview_red=0x7f020015;
		/**
		 * 角标背景
		 */
		public static final int bg_textview_red_conor=0x7f020016;

		/***
		 * 我的页面商品二维码 点击背景
		 */
		public static final int bg_tv_mark=0x7f020017;

		/**
		 * @description 背景图
		 * @param body_bg
		 */
		public static final int body_bg=0x7f020018;
		/**
		 * @description 背景图
		 * @param body_bg_028ce6
		 */
		public static final int body_bg_028ce6=0x7f020019;
		/**
		 * @description 背景图
		 * @param body_bg_1
		 */
		public static final int body_bg_1=0x7f02001a;
		/**
		 * @description 背景图
		 * @param body_bg_2
		 */
		public static final int body_bg_2=0x7f02001b;
		public static final int body_bg_e4e4e4=0x7f02001c;

		public static final int body_bg_ffffff =0x7f02001d;
		/**
		 * @description 主界面按钮1
		 * @param btn_bg1
		 */
		public static final int btn_bg1=0x7f02001e;
		/**
		 * @description 主界面按钮1
		 * @param btn_bg1_nor
		 */
		public static final int btn_bg1_nor=0x7f02001f;
		/**
		 * @description 主界面按钮1
		 * @param btn_bg1_pre
		 */
		public static final int btn_bg1_pre=0x7f020020;
		/**
		 * @description 主界面按钮2
		 * @param btn_bg2
		 */
		public static final int btn_bg2=0x7f020021;
		/**
		 * @description 主界面按钮2
		 * @param btn_bg2_nor
		 */
		public static final int btn_bg2_nor=0x7f020022;
		/**
		 * @description 主界面按钮2
		 * @param btn_bg2_pre
		 */
		public static final int btn_bg2_pre=0x7f020023;
		/**
		 * @description 主界面按钮3
		 * @param btn_bg3
		 */
		public static final int btn_bg3=0x7f020024;
		/**
		 * @description 主界面按钮3
		 * @param btn_bg3_nor
		 */
		public static final int btn_bg3_nor=0x7f020025;
		/**
		 * @description 主界面按钮3
		 * @param btn_bg3_pre
		 */
		public static final int btn_bg3_pre=0x7f020026;
		/**
		 * @description 主界面按钮4
		 * @param btn_bg4
		 */
		public static final int btn_bg4=0x7f020027;
		/**
		 * @description 主界面按钮4
		 * @param btn_bg4_nor
		 */
		public static final int btn_bg4_nor=0x7f020028;
		/**
		 * @description 主界面按钮4
		 * @param btn_bg4_pre
		 */
		public static final int btn_bg4_pre=0x7f020029;
		/**
		 * @description 主界面按钮5
		 * @param btn_bg5
		 */
		public static final int btn_bg5=0x7f02002a;
		/**
		 * @description 主界面按钮5
		 * @param btn_bg5_nor
		 */
		public static final int btn_bg5_nor=0x7f02002b;
		/**
		 * @description 主界面按钮5
		 * @param btn_bg5_pre
		 */
		public static final int btn_bg5_pre=0x7f02002c;
		/**
		 * @description 选择商品数量控件左侧选中按钮
		 * @param btn_choose  
		 */
		public static final int btn_choose=0x7f02002d;
		/**
		 * @description 选择商品数量控件左侧选中按钮
		 * @param btn_choose_large
		 */
		public static final int btn_choose_large=0x7f02002e;
		/**
		 * @description 选择商品数量控件左侧选中按钮
		 * @param btn_choose_normal
		 */
		public static final int btn_choose_normal=0x7f02002f;
		/**
		 * @description 编辑信息
		 * @param btn_edit_blue
		 */
		public static final int btn_edit_blue=0x7f020030;
		public static final int btn_tostroe=0x7f020031;
		public static final int businesscollect_total_bg=0x7f020032;
		
		/**
		 * @description 选购界面表单名称附近边框
		 * @param cart_textview_border
		 */
		public static final int cart_textview_border=0x7f020033;
		/**
		 * @description
		 * @param ch_start_01
		 */
		public static final int ch_start_01=0x7f020034;
		/**
		 * @description
		 * @param ch_start_02
		 */
		public static final int ch_start_02=0x7f020035;
		/**
		 * @description
		 * @param ch_start_03
		 */
		public static final int ch_start_03=0x7f020036;
		/**
		 * @description
		 * @param ch_start_04
		 */
		public static final int ch_start_04=0x7f020037;
		/**
		 * 订单编辑选择部分订单状态click属性
		 */
		public static final int cheakbox_orderreturngoods=0x7f020038;
		/**
		 * @description
		 * @param check_box_setmsg
		 */
		public static final int check_box_setmsg=0x7f020039;
		/**
		 * @description 登录密码显示切换控制
		 * @param check_box_show_password
		 */
		public static final int check_box_show_password=0x7f02003a;
		/**
		 * @description 筛选dialog选中
		 * @param checkbox1
		 */
		public static final int checkbox1=0x7f02003b;
		/**
		 * @description 筛选
		 * @param checkbox1_checked
		 */
		public static final int checkbox1_checked=0x7f02003c;
		/**
		 * @description 筛选选中态
		 * @param checkbox1_checked_new
		 */
		public static final int checkbox1_checked_new=0x7f02003d;
		/**
		 * @description 筛选
		 * @param checkbox1_partchecked
		 */
		public static final int checkbox1_partchecked=0x7f02003e;
		/**
		 * @description 筛选
		 * @param checkbox1_unchecked
		 */
		public static final int checkbox1_unchecked=0x7f02003f;
		/**
		 * @description 筛选--未选中
		 * @param checkbox1_unchecked_new
		 */
		public static final int checkbox1_unchecked_new=0x7f020040;
		/**
		 * @description 登录页面展示密码
		 * @param checkbox_checked
		 */
		public static final int checkbox_checked=0x7f020041;
		/**
		 * @description
		 * @param checkbox_click
		 */
		public static final int checkbox_click=0x7f020042;
		/**
		 * @description 通知设置、订单编辑选择部分商品 未选中
		 * @param checkbox_off
		 */
		public static final int checkbox_off=0x7f020043;
		/**
		 * @description 通知设置、订单编辑选择部分商品 选中态
		 * @param checkbox_on
		 */
		public static final int checkbox_on=0x7f020044;
		/**
		 * @description
		 * @param checkbox_unchecked
		 */
		public static final int checkbox_unchecked=0x7f020045;
		/**
		 * @description
		 * @param checkbox_white
		 */
		public static final int checkbox_white=0x7f020046;
		/**
		 * @description 购物车--lisview---item点击背景选中---未选中
		 * @param choose_option_item_selector
		 */
		public static final int choose_option_item_selector=0x7f020047;
		/**
		 * @description 通用的蓝色按钮背景图
		 * @param common_big_blue_btn_bg
		 */
		public static final int common_big_blue_btn_bg=0x7f020048;
		public static final int confirm_bg=0x7f020049;
		public static final int continue_order=0x7f02004a;
		/**
		 * @description 光标圆圈
		 * @param cursor_style
		 */
		public static final int cursor_style=0x7f02004b;
		/**
		 * @description 首页11个按钮背景
		 * @param cx_icon_home_01_normal
		 */
		public static final int cx_icon_home_01_normal=0x7f02004c;
		/**
		 * @description 首页11个按钮背景
		 * @param cx_icon_home_01_press
		 */
		public static final int cx_icon_home_01_press=0x7f02004d;
		/**
		 * @description 首页11个按钮背景
		 * @param cx_icon_home_02_normal
		 */
		public static final int cx_icon_home_02_normal=0x7f02004e;
		/**
		 * @description 首页11个按钮背景
		 * @param cx_icon_home_02_press
		 */
		public static final int cx_icon_home_02_press=0x7f02004f;
		/**
		 * @description 首页11个按钮背景
		 * @param cx_icon_home_03_normal
		 */
		public static final int cx_icon_home_03_normal=0x7f020050;
		/**
		 * @description 首页11个按钮背景
		 * @param cx_icon_home_03_press
		 */
		public static final int cx_icon_home_03_press=0x7f020051;
		/**
		 * @description 首页11个按钮背景
		 * @param cx_icon_home_04_normal
		 */
		public static final int cx_icon_home_04_normal=0x7f020052;
		/**
		 * @description 首页11个按钮背景
		 * @param cx_icon_home_04_press
		 */
		public static final int cx_icon_home_04_press=0x7f020053;
		/**
		 * @description 首页11个按钮背景
		 * @param cx_icon_home_05_normal
		 */
		public static final int cx_icon_home_05_normal=0x7f020054;
		/**
		 * @description 首页11个按钮背景
		 * @param cx_icon_home_05_press
		 */
		public static final int cx_icon_home_05_press=0x7f020055;
		/**
		 * @description 首页11个按钮背景
		 * @param cx_icon_home_06_normal
		 */
		public static final int cx_icon_home_06_normal=0x7f020056;
		/**
		 * @description 首页11个按钮背景
		 * @param cx_icon_home_06_press
		 */
		public static final int cx_icon_home_06_press=0x7f020057;
		/**
		 * @description 首页11个按钮背景
		 * @param cx_icon_home_07_normal
		 */
		public static final int cx_icon_home_07_normal=0x7f020058;
		/**
		 * @description 首页11个按钮
		 * @param cx_icon_home_07_press
		 */
		public static final int cx_icon_home_07_press=0x7f020059;
		/**
		 * @description 首页11个按钮
		 * @param cx_icon_home_08_normal
		 */
		public static final int cx_icon_home_08_normal=0x7f02005a;
		/**
		 * @description 首页11个按钮
		 * @param cx_icon_home_08_press
		 */
		public static final int cx_icon_home_08_press=0x7f02005b;
		/**
		 * 获取消息
		 */
		public static final int cx_icon_home_09_normal = 0x7f02005c;
		/**
		 * 获取消息
		 */
		public static final int cx_icon_home_09_press = 0x7f02005d;
		/**
		 * @description 首页11个按钮
		 * @param cx_icon_home_10_normal
		 */
		public static final int cx_icon_home_10_normal=0x7f02005e;
		/**
		 * @description 首页11个按钮
		 * @param cx_icon_home_10_press
		 */
		public static final int cx_icon_home_10_press=0x7f02005f;
		/**
		 * @description 首页11个按钮
		 * @param cx_icon_home_11_normal
		 */
		public static final int cx_icon_home_11_normal=0x7f020060;
		/**
		 * @description 首页11个按钮
		 * @param cx_icon_home_11_press
		 */
		public static final int cx_icon_home_11_press=0x7f020061;


		/**
		 * 首页按钮高亮
		 */
		public static final int cx_icon_store_01_normal=0x7f020062;
		/**
		 * @description 首页按钮高亮
		 * @param cx_icon_store_01_press
		 */
		public static final int cx_icon_store_01_press=0x7f020063;
		/**
		 * @description 首页按钮高亮
		 * @param cx_icon_store_02_normal
		 */
		public static final int cx_icon_store_02_normal=0x7f020064;
		/**
		 * @description 首页按钮高亮
		 * @param cx_icon_store_02_press
		 */
		public static final int cx_icon_store_02_press=0x7f020065;
		/**
		 * @description 首页按钮高亮
		 * @param cx_icon_store_03_normal
		 */
		public static final int cx_icon_store_03_normal=0x7f020066;
		/**
		 * @description 首页按钮高亮
		 * @param cx_icon_store_03_press
		 */
		public static final int cx_icon_store_03_press=0x7f020067;
		/**
		 * @description 首页按钮高亮
		 * @param cx_icon_store_04_normal
		 */
		public static final int cx_icon_store_04_normal=0x7f020068;
		/**
		 * @description 首页按钮高亮
		 * @param cx_icon_store_04_press
		 */
		public static final int cx_icon_store_04_press=0x7f020069;
		
		/**
		 * @description 默认图片--网络未加载出图片时显示默认图片。
		 * @param default_headview
		 */
		public static final int default_headview=0x7f02006a;
		/**
		 * @description
		 * @param default_ptr_flip
		 */
		public static final int default_ptr_flip=0x7f02006b;
		/**
		 * @description
		 * @param default_ptr_rotate
		 */
		public static final int default_ptr_rotate=0x7f02006c;
		/**
		 * @description 首页配送范围滚动条
		 * @param delivery_rollbar
		 */
		public static final int delivery_rollbar=0x7f02006d;
		/**
		 * @description 输入数量
		 * @param dia_input_num
		 */
		public static final int dia_input_num=0x7f02006e;
		/**
		 * @description 登录
		 * @param dialog_login_green
		 */
		public static final int dialog_login_green=0x7f02006f;
		public static final int dlg_button_bg=0x7f020070;
		public static final int dlg_button_cancel_bg=0x7f020071;
		public static final int dlg_button_cancel_bg1=0x7f020072;
		public static final int dlg_button_ok_bg=0x7f020073;
		public static final int dlg_button_ok_bg1=0x7f020074;
		public static final int dlg_choose_bg=0x7f020075;
		/**
		 * @description 选中
		 * @param dlg_choose_button_cancel
		 */
		public static final int dlg_choose_button_cancel=0x7f020076;
		/**
		 * @description 底部dialog--取消按钮--背景颜色
		 * @param dlg_choose_button_cancel1
		 */
		public static final int dlg_choose_button_cancel1=0x7f020077;
		/**
		 * @description 选中
		 * @param dlg_choose_button_cancel_new
		 */
		public static final int dlg_choose_button_cancel_new=0x7f020078;
		/**
		 * @description 选中
		 * @param dlg_choose_button_ok
		 */
		public static final int dlg_choose_button_ok=0x7f020079;

		/**
		 * 底部dialog--确定按钮--背景颜色
		 */
		public static final int dlg_choose_button_ok1=0x7f02007a;
		/**
		 * @description 选中
		 * @param dlg_choose_button_ok_new
		 */
		public static final int dlg_choose_button_ok_new=0x7f02007b;
		/**
		 * @description 选中
		 * @param dlg_choose_buttontext_color
		 */
		public static final int dlg_choose_buttontext_color=0x7f02007c;
		public static final int dlg_confirm_ok_bg=0x7f02007d;

		/**
		 * 底部dialog--取消按钮--背景颜色
		 */
		public static final int dlg_datechoose_button_cancel=0x7f02007e;

		/**
		 * 底部dialog--取消按钮--背景颜色
		 */
		public static final int dlg_datechoose_button_cancel1=0x7f02007f;
		/**
		 * 底部dialog--确定按钮--背景颜色
		 */
		public static final int dlg_datechoose_button_ok=0x7f020080;;
		/**
		 * 底部dialog--确定按钮--背景颜色
		 */
		public static final int dlg_datechoose_button_ok1=0x7f020081;

		public static final int dlg_filter_btn_clear_bg=0x7f020082;
		public static final int dlg_input_bg=0x7f020083;
	}
}
