package com.calrivia.blgapp;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int gray=0x7f050001;
        public static final int progress_bg_color=0x7f050002;
        public static final int selector_tab_tv_color=0x7f050003;
        public static final int white=0x7f050000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int add_to_car_button_normal=0x7f020000;
        public static final int add_to_car_button_press=0x7f020001;
        public static final int android_big_button_disable=0x7f020002;
        public static final int android_big_button_focus=0x7f020003;
        public static final int android_big_button_normal=0x7f020004;
        public static final int android_big_button_pressed=0x7f020005;
        public static final int android_home_button=0x7f020006;
        public static final int android_home_button_focused=0x7f020007;
        public static final int android_horizontal_button_4=0x7f020008;
        public static final int android_horizontal_button_4_selected=0x7f020009;
        public static final int android_my_jd_collects=0x7f02000a;
        public static final int android_my_jd_discuss=0x7f02000b;
        public static final int android_my_order_tab2_focus=0x7f02000c;
        public static final int android_my_order_tab2_normal=0x7f02000d;
        public static final int android_order_trace_info_more=0x7f02000e;
        public static final int android_personel_all_order=0x7f02000f;
        public static final int android_personel_quickly_order=0x7f020010;
        public static final int android_search_button=0x7f020011;
        public static final int android_search_button_focused=0x7f020012;
        public static final int android_search_icon=0x7f020013;
        public static final int android_title_bg=0x7f020014;
        public static final int app_alarm_on=0x7f020015;
        public static final int app_limit_buy_buttom=0x7f020016;
        public static final int app_limit_buy_buttom_checked=0x7f020017;
        public static final int applogo=0x7f020018;
        public static final int bl_loading_empty=0x7f020019;
        public static final int blg_arrow_right=0x7f02001a;
        public static final int cart_delete_but_default=0x7f02001b;
        public static final int cart_delete_but_down=0x7f02001c;
        public static final int cart_logo=0x7f02001d;
        public static final int collectioned_up=0x7f02001e;
        public static final int cp_lottery_ic_more_point=0x7f02001f;
        public static final int dotted_linde=0x7f020020;
        public static final int edit_product_num_add_down=0x7f020021;
        public static final int edit_product_num_add_no_enable=0x7f020022;
        public static final int edit_product_num_add_normal=0x7f020023;
        public static final int edit_product_num_des_down=0x7f020024;
        public static final int edit_product_num_des_no_enable=0x7f020025;
        public static final int edit_product_num_des_normal=0x7f020026;
        public static final int edit_text=0x7f020027;
        public static final int edit_text_disable=0x7f020028;
        public static final int edit_text_focused=0x7f020029;
        public static final int flash_dot_focused=0x7f02002a;
        public static final int flash_dot_normal=0x7f02002b;
        public static final int fm_myself_list_item_bg_normal=0x7f02002c;
        public static final int fm_myself_list_item_bg_pressed=0x7f02002d;
        public static final int goods_detail_model_bg=0x7f02002e;
        public static final int index_block_button_selector=0x7f02002f;
        public static final int index_bulletin=0x7f020030;
        public static final int index_category=0x7f020031;
        public static final int index_collection=0x7f020032;
        public static final int index_model_cover_bg=0x7f020033;
        public static final int index_model_item_bg=0x7f020034;
        public static final int index_model_title_bg=0x7f020035;
        public static final int index_tv=0x7f020036;
        public static final int iv_navagation_scroll_left=0x7f020037;
        public static final int iv_navagation_scroll_right=0x7f020038;
        public static final int listview_cart_item_bg=0x7f020039;
        public static final int login_selector_layout_bg=0x7f02003a;
        public static final int login_user_default_icon=0x7f02003b;
        public static final int login_user_icon_bg=0x7f02003c;
        public static final int main_navigation_background=0x7f02003d;
        public static final int main_navigation_highlight_bg=0x7f02003e;
        public static final int main_title_bg=0x7f02003f;
        public static final int mmfooter_bg=0x7f020040;
        public static final int myself_cover_bg=0x7f020041;
        public static final int myself_cover_bt_login_bg_normal=0x7f020042;
        public static final int myself_cover_bt_login_bg_pressed=0x7f020043;
        public static final int product_detail_color_size_normal=0x7f020044;
        public static final int product_detail_color_size_press=0x7f020045;
        public static final int progress_dialog_icon=0x7f020046;
        public static final int rb_blue_bg=0x7f020047;
        public static final int search_empty=0x7f020048;
        public static final int selector_activity_login_edit_text_bg=0x7f020049;
        public static final int selector_activity_login_register_bt_bg=0x7f02004a;
        public static final int selector_fm_cart_bottom_bar_bt_bg=0x7f02004b;
        public static final int selector_fm_cart_edit_add_bg=0x7f02004c;
        public static final int selector_fm_cart_edit_dec_bg=0x7f02004d;
        public static final int selector_fm_cart_item_delete_bt_bg=0x7f02004e;
        public static final int selector_fm_myself_cover_login_bt=0x7f02004f;
        public static final int selector_fm_myself_list_item_bg=0x7f020050;
        public static final int selector_fm_search_bar_bt_bg=0x7f020051;
        public static final int selector_order_address_modify_bg=0x7f020052;
        public static final int selector_tab_bg_checked=0x7f020053;
        public static final int selector_tab_cart=0x7f020054;
        public static final int selector_tab_category=0x7f020055;
        public static final int selector_tab_index=0x7f020056;
        public static final int selector_tab_myself=0x7f020057;
        public static final int selector_tab_search=0x7f020058;
        public static final int tab_bg_halo=0x7f020059;
        public static final int tab_divider=0x7f02005a;
        public static final int tab_main_bg_cart_normal=0x7f02005b;
        public static final int tab_main_bg_cart_pressed=0x7f02005c;
        public static final int tab_main_bg_category_normal=0x7f02005d;
        public static final int tab_main_bg_category_pressed=0x7f02005e;
        public static final int tab_main_bg_index_normal=0x7f02005f;
        public static final int tab_main_bg_index_pressed=0x7f020060;
        public static final int tab_main_bg_myself_normal=0x7f020061;
        public static final int tab_main_bg_myself_pressed=0x7f020062;
        public static final int tab_main_bg_search_normal=0x7f020063;
        public static final int tab_main_bg_search_pressed=0x7f020064;
        public static final int trailer_bar_current_title=0x7f020065;
        public static final int triangle_down_bg=0x7f020066;
        public static final int triangle_up_bg=0x7f020067;
        public static final int upomp_bypay_btn_xzm=0x7f020068;
        public static final int upomp_bypay_btn_xzm_click=0x7f020069;
    }
    public static final class id {
        public static final int action_menu_exit=0x7f090176;
        public static final int activity_et_search_bar_content=0x7f090088;
        /**
         * 商品详情
         */
        public static final int activity_goods_detail_ll_goods_color_box=0x7f09001f;
        public static final int activity_goods_detail_ll_goods_type_box=0x7f09001d;
        public static final int activity_iv_my_collection_empty=0x7f090054;
        public static final int activity_iv_my_comment_empty=0x7f090059;
        public static final int activity_iv_my_orderlist_empty=0x7f090067;
        public static final int activity_ll_main=0x7f090048;
        /**
         * 登录
         */
        public static final int activity_login_main_bt_login=0x7f090046;
        public static final int activity_login_main_bt_register=0x7f090047;
        public static final int activity_login_main_et_member_name=0x7f090044;
        public static final int activity_login_main_et_member_pass=0x7f090045;
        public static final int activity_lv_my_collection_list=0x7f090055;
        public static final int activity_lv_my_comment_list=0x7f09005a;
        public static final int activity_lv_my_orderlist_list=0x7f090061;
        public static final int activity_my_collection__top_bt_bar_back=0x7f090052;
        public static final int activity_my_comment__top_bt_bar_back=0x7f090057;
        public static final int activity_my_orderdetail_top_bt_bar_back=0x7f09005c;
        public static final int activity_my_orderlist_top_bt_bar_back=0x7f090065;
        /**
         * 下单
         */
        public static final int activity_order_bottom_bt_submit_order=0x7f09006c;
        /**
         * 注册
         */
        public static final int activity_register_bt_register=0x7f090085;
        public static final int activity_register_et_confirm_pass=0x7f090081;
        public static final int activity_register_et_member_name=0x7f09007f;
        public static final int activity_register_et_member_pass=0x7f090080;
        public static final int activity_register_et_memer_email=0x7f090082;
        public static final int activity_register_et_memer_mobile=0x7f090084;
        public static final int activity_register_et_memer_phone=0x7f090083;
        public static final int activity_rl_my_collection_top_bar_title=0x7f090051;
        public static final int activity_rl_my_comment_top_bar_title=0x7f090056;
        public static final int activity_rl_my_orderdetail_top_bar_title=0x7f09005b;
        public static final int activity_rl_my_orderlist_top_bar_title=0x7f090064;
        public static final int activity_trailer_tv_current_title=0x7f090093;
        /**
         * 找货的tab
         */
        public static final int activtiy_goods_display_vp_goods_display_tab=0x7f090032;
        /**
         * 商品信息
         */
        public static final int activtiy_goods_info_vp_tab=0x7f09003c;
        public static final int activtiy_search_vp_search_tab=0x7f090090;
        public static final int activty_bt_search_bar_search=0x7f090087;
        public static final int activty_my_orderdetail_tv_order_goods_number=0x7f090062;
        public static final int activty_my_orderdetail_tv_order_sn=0x7f09005d;
        public static final int activty_my_orderdetail_tv_order_state=0x7f09005e;
        public static final int activty_my_orderdetail_tv_order_time=0x7f09005f;
        public static final int activty_my_orderdetail_tv_order_totol_price=0x7f090063;
        public static final int activty_tv_search_bar_title=0x7f090086;
        public static final int app_update_progress=0x7f090098;
        /**
         * 公用自定义提示框
         */
        public static final int bl_show_btn_cancel=0x7f090172;
        public static final int bl_show_btn_confirm=0x7f090173;
        public static final int bl_show_txt_content=0x7f090171;
        public static final int bl_show_txt_title=0x7f090170;
        /**
         * 公告
         */
        public static final int bt_activity_bulletin_bar_back=0x7f09000a;
        public static final int bt_activity_done_bar_back_index=0x7f09000c;
        /**
         * 登录
         */
        public static final int bt_activity_login_bar_back=0x7f090043;
        /**
         * 留言
         */
        public static final int bt_activity_message_bar_back=0x7f09003e;
        /**
         * 注册
         */
        public static final int bt_activity_register_bar_login=0x7f09007e;
        public static final int bt_activity_trailer_bar_back=0x7f090091;
        public static final int bt_address_bar_back_cart=0x7f090001;
        /**
         * 地址
         */
        public static final int bt_address_confirm=0x7f090008;
        public static final int bt_cart_bar_clear=0x7f09009a;
        public static final int bt_category_bar_back=0x7f0900a4;
        public static final int bt_goods_detail_bottom_buy=0x7f090015;
        public static final int bt_goods_detail_bottom_cart=0x7f090016;
        public static final int bt_goods_display_bar_back=0x7f090027;
        public static final int bt_goods_info_bar_up=0x7f090034;
        public static final int bt_myself_bar_register=0x7f090106;
        /**
         * 下单
         */
        public static final int bt_order_bar_back_cart=0x7f090069;
        public static final int bt_order_modify_address=0x7f09007c;
        public static final int et_address_member_address=0x7f090003;
        public static final int et_address_member_email=0x7f090005;
        /**
         * 地址
         */
        public static final int et_address_member_mobile=0x7f090007;
        public static final int et_address_member_phone=0x7f090006;
        public static final int et_address_real_name=0x7f090002;
        public static final int et_address_zipcode=0x7f090004;
        public static final int et_order_member_remark=0x7f09007d;
        /**
         * 搜索
         */
        public static final int fm_bt_search_bar_search=0x7f090116;
        /**
         * 购物车
         */
        public static final int fm_cart_bottom_bt_jiesuan=0x7f09009c;
        public static final int fm_index_bt_bulletin=0x7f0900c0;
        public static final int fm_index_bt_goods_category=0x7f0900c1;
        public static final int fm_index_bt_message_quest=0x7f0900c2;
        public static final int fm_index_bt_trailer=0x7f0900bf;
        /**
         * 热销
         */
        public static final int fm_index_hotcommend_model=0x7f0900d0;
        /**
         * 分类热点
         */
        public static final int fm_index_hotsort_model=0x7f0900f6;
        public static final int fm_index_iv_hostess_goods_1_goods_pic=0x7f0900e2;
        public static final int fm_index_iv_hostess_goods_2_goods_pic=0x7f0900e6;
        public static final int fm_index_iv_hotcommend_model_goods_small_pic1=0x7f0900d2;
        public static final int fm_index_iv_hotcommend_model_goods_small_pic2=0x7f0900d6;
        public static final int fm_index_iv_hotcommend_model_goods_small_pic3=0x7f0900da;
        /**
         * 明星主推
         */
        public static final int fm_index_iv_main_hostess_pic=0x7f0900e0;
        /**
         * 新品
         */
        public static final int fm_index_iv_new_model_goods_small_pic1=0x7f0900c5;
        public static final int fm_index_iv_new_model_goods_small_pic2=0x7f0900c9;
        public static final int fm_index_iv_new_model_goods_small_pic3=0x7f0900cd;
        public static final int fm_index_iv_plate_goods_1_goods_pic=0x7f090148;
        public static final int fm_index_iv_plate_goods_2_goods_pic=0x7f09014b;
        public static final int fm_index_iv_plate_pic=0x7f090147;
        public static final int fm_index_iv_sort_model_goods_small_pic1=0x7f0900f8;
        public static final int fm_index_iv_sort_model_goods_small_pic2=0x7f0900fc;
        public static final int fm_index_iv_sort_model_goods_small_pic3=0x7f090100;
        /**
         * 热门电视
         */
        public static final int fm_index_iv_tvhot_model_goods_small_pic1=0x7f0900eb;
        public static final int fm_index_iv_tvhot_model_goods_small_pic2=0x7f0900ef;
        public static final int fm_index_iv_tvhot_model_goods_small_pic3=0x7f0900f3;
        /**
         * 明星推荐
         */
        public static final int fm_index_ll_hostess_pic=0x7f0900df;
        public static final int fm_index_ll_hot_comment_1=0x7f0900d1;
        public static final int fm_index_ll_hot_comment_2=0x7f0900d5;
        public static final int fm_index_ll_hot_comment_3=0x7f0900d9;
        public static final int fm_index_ll_hot_sort_1=0x7f0900f7;
        public static final int fm_index_ll_hot_sort_2=0x7f0900fb;
        public static final int fm_index_ll_hot_sort_3=0x7f0900ff;
        public static final int fm_index_ll_new_goods_1=0x7f0900c4;
        public static final int fm_index_ll_new_goods_2=0x7f0900c8;
        public static final int fm_index_ll_new_goods_3=0x7f0900cc;
        public static final int fm_index_ll_tv_hot_1=0x7f0900ea;
        public static final int fm_index_ll_tv_hot_2=0x7f0900ee;
        public static final int fm_index_ll_tv_hot_3=0x7f0900f2;
        public static final int fm_index_lv_list_plate_goods=0x7f090103;
        public static final int fm_index_newgoods_model=0x7f0900c3;
        public static final int fm_index_tv_copy_right=0x7f090104;
        public static final int fm_index_tv_hostess_goods_1_goods_name=0x7f0900e3;
        public static final int fm_index_tv_hostess_goods_1_goods_price=0x7f0900e4;
        public static final int fm_index_tv_hostess_goods_2_goods_name=0x7f0900e7;
        public static final int fm_index_tv_hostess_goods_2_goods_price=0x7f0900e8;
        public static final int fm_index_tv_hotcommend_model_goods_name1=0x7f0900d3;
        public static final int fm_index_tv_hotcommend_model_goods_name2=0x7f0900d7;
        public static final int fm_index_tv_hotcommend_model_goods_name3=0x7f0900db;
        public static final int fm_index_tv_hotcommend_model_goods_price1=0x7f0900d4;
        public static final int fm_index_tv_hotcommend_model_goods_price2=0x7f0900d8;
        public static final int fm_index_tv_hotcommend_model_goods_price3=0x7f0900dc;
        public static final int fm_index_tv_new_model_goods_name1=0x7f0900c6;
        public static final int fm_index_tv_new_model_goods_name2=0x7f0900ca;
        public static final int fm_index_tv_new_model_goods_name3=0x7f0900ce;
        public static final int fm_index_tv_new_model_goods_price1=0x7f0900c7;
        public static final int fm_index_tv_new_model_goods_price2=0x7f0900cb;
        public static final int fm_index_tv_new_model_goods_price3=0x7f0900cf;
        public static final int fm_index_tv_plate_goods_1_goods_name=0x7f090149;
        public static final int fm_index_tv_plate_goods_1_goods_price=0x7f09014a;
        public static final int fm_index_tv_plate_goods_2_goods_name=0x7f09014c;
        public static final int fm_index_tv_plate_goods_2_goods_price=0x7f09014d;
        public static final int fm_index_tv_plate_name=0x7f090145;
        public static final int fm_index_tv_sort_model_goods_name1=0x7f0900f9;
        public static final int fm_index_tv_sort_model_goods_name2=0x7f0900fd;
        public static final int fm_index_tv_sort_model_goods_name3=0x7f090101;
        public static final int fm_index_tv_sort_model_goods_price1=0x7f0900fa;
        public static final int fm_index_tv_sort_model_goods_price2=0x7f0900fe;
        public static final int fm_index_tv_sort_model_goods_price3=0x7f090102;
        public static final int fm_index_tv_tvhot_model_goods_name1=0x7f0900ec;
        public static final int fm_index_tv_tvhot_model_goods_name2=0x7f0900f0;
        public static final int fm_index_tv_tvhot_model_goods_name3=0x7f0900f4;
        public static final int fm_index_tv_tvhot_model_goods_price1=0x7f0900ed;
        public static final int fm_index_tv_tvhot_model_goods_price2=0x7f0900f1;
        public static final int fm_index_tv_tvhot_model_goods_price3=0x7f0900f5;
        public static final int fm_index_tvhot_model=0x7f0900e9;
        public static final int fm_iv_search_default_no_data=0x7f09011d;
        /**
         * 发现搜索
         */
        public static final int fm_iv_search_enter_empty=0x7f090119;
        public static final int fm_iv_search_price_no_data=0x7f090120;
        public static final int fm_iv_search_sale_no_data=0x7f090123;
        public static final int fm_lv_list_cart_goods=0x7f0900a2;
        public static final int fm_lv_order_list_goods=0x7f09006f;
        public static final int fm_myself_bt_click_login=0x7f090108;
        public static final int fm_myself_tv_member_integral=0x7f09010d;
        /**
         * 个人中心
         */
        public static final int fm_myself_tv_member_last_time=0x7f09010b;
        public static final int fm_myself_tv_member_name=0x7f09010a;
        public static final int fm_myself_tv_member_order_number=0x7f09010c;
        public static final int fm_real_tab_content=0x7f090049;
        public static final int fm_rl_search_default_no_data=0x7f090040;
        public static final int fm_rl_search_enter_empty=0x7f090118;
        public static final int fm_rl_search_price_no_data=0x7f09011f;
        public static final int fm_rl_search_sale_no_data=0x7f090122;
        public static final int fm_search_enter_bt_clear=0x7f09011c;
        public static final int fm_wv_goods_info_information=0x7f0900b5;
        public static final int fr_myself_ll_has_login=0x7f090109;
        /**
         * 个人中心未登录
         */
        public static final int fr_myself_ll_no_login=0x7f090107;
        public static final int fragment_et_search_bar_content=0x7f090117;
        public static final int goods_detail_item_RadioText=0x7f090175;
        /**
         * 上下结构的布局Gridview
         */
        public static final int gv_fm_list_hs_category_goods=0x7f0900a7;
        /**
         * 明星列表
         */
        public static final int gv_list_hostess=0x7f09003f;
        public static final int gv_list_hostess_item_hostess_name=0x7f090129;
        public static final int gv_list_hostess_item_pic=0x7f090128;
        public static final int gv_rg_goods_detail_color=0x7f090020;
        public static final int gv_rg_goods_detail_type=0x7f09001e;
        public static final int hs_goods=0x7f0900a6;
        public static final int ib_activity_goods_detail_bar_cart=0x7f090012;
        public static final int ib_goods_detail_collection=0x7f090014;
        public static final int ib_goods_detail_goods_num_add=0x7f090023;
        public static final int ib_goods_detail_goods_num_dec=0x7f090021;
        public static final int id_tv_loadingmsg=0x7f09016f;
        public static final int iv_activity_trailer_empty=0x7f090095;
        public static final int iv_cart_empty_tipic=0x7f0900a1;
        public static final int iv_category_item_arrow=0x7f09013a;
        public static final int iv_comment_empty=0x7f0900b2;
        public static final int iv_done_content_tipic=0x7f09000e;
        public static final int iv_goods_detail_service=0x7f090025;
        public static final int iv_goods_display_empty=0x7f09002a;
        public static final int iv_myself_item_my_address_arrow=0x7f090111;
        public static final int iv_myself_item_my_comment_arrow=0x7f090115;
        public static final int iv_myself_item_mycollection_arrow=0x7f090113;
        public static final int iv_myself_item_order_arrow=0x7f09010f;
        public static final int iv_nav_indicator_goods_display=0x7f09002f;
        /**
         * 商品信息
         */
        public static final int iv_nav_indicator_goods_info=0x7f090039;
        /**
         * 搜索
         */
        public static final int iv_nav_indicator_search=0x7f09008d;
        public static final int iv_nav_left_goods_display=0x7f090030;
        public static final int iv_nav_left_goods_info=0x7f09003a;
        public static final int iv_nav_left_search=0x7f09008e;
        public static final int iv_nav_right_goods_display=0x7f090031;
        public static final int iv_nav_right_goods_info=0x7f09003b;
        public static final int iv_nav_right_search=0x7f09008f;
        public static final int iv_order_control_order_goods=0x7f09006d;
        public static final int iv_viewpager_item=0x7f09016c;
        public static final int list_cart_item_ib_goods_number_add=0x7f090139;
        public static final int list_cart_item_ib_goods_number_dec=0x7f090137;
        public static final int list_cart_item_tv_goods_number_content=0x7f090138;
        public static final int list_footer_pb_loading=0x7f09016d;
        /**
         * 明星商品List 节点listview
         */
        public static final int list_lv_ll_goods_1=0x7f0900e1;
        public static final int list_lv_ll_goods_2=0x7f0900e5;
        /**
         * 布局listview
         */
        public static final int list_lv_ll_plate_pic=0x7f090146;
        public static final int ll_activity_goods_detail_bottom=0x7f090013;
        public static final int ll_activity_trailer_data_list=0x7f090096;
        public static final int ll_address_detail=0x7f090075;
        public static final int ll_category_goods_hs_box=0x7f0900a5;
        public static final int ll_flash_dot_box=0x7f0900b8;
        public static final int ll_goods_detail_goods_info=0x7f090019;
        public static final int ll_goods_detail_service=0x7f090024;
        public static final int ll_goods_detail_service_content=0x7f090026;
        public static final int ll_goods_info_list_comment=0x7f0900b3;
        public static final int ll_order_address_detail=0x7f090074;
        public static final int ll_order_bottom_bar=0x7f09006a;
        public static final int ll_order_order_goods_content=0x7f09006e;
        public static final int ll_order_view_cart_goods_list=0x7f090060;
        public static final int ll_search_enter_list_history=0x7f09011a;
        public static final int loadingImageView=0x7f09016e;
        public static final int lv_bt_cart_item_delete=0x7f090130;
        public static final int lv_cart_item_color_name=0x7f090134;
        public static final int lv_cart_item_tv_goods_name=0x7f090131;
        public static final int lv_cart_item_tv_price=0x7f090132;
        public static final int lv_cart_item_tv_total_price=0x7f090136;
        public static final int lv_cart_item_type_name=0x7f090133;
        public static final int lv_fm_list_bulletin=0x7f09000b;
        /**
         * 分类左侧
         */
        public static final int lv_fm_list_category_root=0x7f0900a8;
        public static final int lv_fm_list_goods_comment=0x7f090041;
        public static final int lv_fm_list_goods_info_comment=0x7f0900b4;
        public static final int lv_fm_list_goods_search_default=0x7f09011e;
        public static final int lv_fm_list_goods_search_price=0x7f090121;
        public static final int lv_fm_list_goods_search_sale=0x7f090124;
        public static final int lv_fm_list_message=0x7f090050;
        public static final int lv_fm_list_trailer=0x7f090097;
        public static final int lv_iv_cart_item_goods_small_pic=0x7f09012f;
        public static final int lv_iv_order_goods_item_goods_small_pic=0x7f09015b;
        /**
         * 公告列表
         */
        public static final int lv_list_item_iv_bulletin_arrow=0x7f09012e;
        public static final int lv_list_item_iv_bulletin_control=0x7f09012d;
        public static final int lv_list_item_iv_goods_small_pic=0x7f090140;
        public static final int lv_list_item_iv_goods_small_pic_hs=0x7f090125;
        public static final int lv_list_item_tv_baile_price=0x7f090143;
        public static final int lv_list_item_tv_baile_price_hs=0x7f090127;
        public static final int lv_list_item_tv_bulletin_content=0x7f09012c;
        public static final int lv_list_item_tv_bulletin_date=0x7f09012b;
        public static final int lv_list_item_tv_bulletin_title=0x7f09012a;
        public static final int lv_list_item_tv_goods_name=0x7f090141;
        public static final int lv_list_item_tv_goods_name_hs=0x7f090126;
        public static final int lv_list_item_tv_market_price=0x7f090144;
        public static final int lv_list_trailer_item_iv_goods_small_pic=0x7f090166;
        public static final int lv_list_trailer_item_tv_baile_price=0x7f090169;
        public static final int lv_list_trailer_item_tv_begin_time=0x7f090164;
        public static final int lv_list_trailer_item_tv_end_time=0x7f090165;
        public static final int lv_list_trailer_item_tv_goods_name=0x7f090167;
        public static final int lv_list_tv_goods_comment_buy_time=0x7f09013f;
        public static final int lv_list_tv_goods_comment_content=0x7f09013e;
        public static final int lv_list_tv_goods_comment_time=0x7f09013d;
        public static final int lv_list_tv_goods_comment_user=0x7f09013c;
        public static final int lv_list_tv_goods_my_comment_buy_time=0x7f090156;
        public static final int lv_list_tv_goods_my_comment_content=0x7f090155;
        public static final int lv_list_tv_goods_my_comment_time=0x7f090154;
        public static final int lv_list_tv_goods_my_comment_user=0x7f090153;
        public static final int lv_list_tv_message_admin_content=0x7f090152;
        public static final int lv_list_tv_message_admin_name=0x7f090151;
        /**
         * 我的留言
         */
        public static final int lv_list_tv_message_leave_createTime=0x7f09014f;
        public static final int lv_list_tv_message_member_content=0x7f090150;
        public static final int lv_list_tv_message_member_name=0x7f09014e;
        public static final int lv_list_tv_my_orderlist_order_sn=0x7f090157;
        public static final int lv_list_tv_my_orderlist_order_state=0x7f09015a;
        public static final int lv_list_tv_my_orderlist_order_time=0x7f090158;
        public static final int lv_list_tv_my_orderlist_view_order=0x7f090159;
        public static final int lv_ll_item_baile_price=0x7f090142;
        public static final int lv_ll_item_total=0x7f090135;
        public static final int lv_ll_order_goods_item_total=0x7f090160;
        public static final int lv_ll_trailer_item_baile_price=0x7f090168;
        public static final int lv_order_goods_item_color_name=0x7f09015f;
        public static final int lv_order_goods_item_tv_goods_name=0x7f09015c;
        public static final int lv_order_goods_item_tv_price=0x7f09015d;
        public static final int lv_order_goods_item_tv_sum=0x7f090162;
        public static final int lv_order_goods_item_tv_total_price=0x7f090161;
        public static final int lv_order_goods_item_type_name=0x7f09015e;
        public static final int lv_pop_list_week=0x7f090174;
        public static final int lv_search_enter_list_history=0x7f09011b;
        public static final int lv_search_history_item_tv_search_name=0x7f090163;
        public static final int lv_trailer_list_item_tv_goods_integrale=0x7f09016a;
        public static final int mHsv_goods_display=0x7f09002c;
        public static final int mHsv_goods_info=0x7f090036;
        public static final int mHsv_search=0x7f09008a;
        /**
         * 底部bar
         */
        public static final int rb_tab_cart=0x7f09004e;
        public static final int rb_tab_category=0x7f09004d;
        public static final int rb_tab_index=0x7f09004b;
        public static final int rb_tab_myself=0x7f09004f;
        public static final int rb_tab_search=0x7f09004c;
        public static final int rg_nav_content_goods_display=0x7f09002e;
        public static final int rg_nav_content_goods_info=0x7f090038;
        public static final int rg_nav_content_search=0x7f09008c;
        public static final int rg_tab_menu=0x7f09004a;
        public static final int rl_activity_bulletin_header=0x7f090009;
        public static final int rl_activity_goods_detail_header=0x7f090010;
        public static final int rl_activity_login_header=0x7f090042;
        public static final int rl_activity_message_header=0x7f09003d;
        public static final int rl_activity_trailer_no_data=0x7f090094;
        /**
         * 购物车底部
         */
        public static final int rl_cart_bottom_bar_oporate=0x7f09009b;
        public static final int rl_cart_empty_goods=0x7f0900a0;
        public static final int rl_cart_top_bar_title=0x7f090099;
        public static final int rl_fm_myself_header=0x7f090105;
        public static final int rl_fm_myself_item_all_order=0x7f09010e;
        public static final int rl_fm_myself_item_my_address=0x7f090110;
        public static final int rl_fm_myself_item_my_collection=0x7f090112;
        public static final int rl_fm_myself_item_my_comment=0x7f090114;
        public static final int rl_goods_display_no_goods=0x7f090029;
        public static final int rl_goods_info_no_collection=0x7f090053;
        public static final int rl_goods_info_no_comment=0x7f090058;
        public static final int rl_goods_info_no_orderlist=0x7f090066;
        public static final int rl_index_hostess=0x7f0900dd;
        public static final int rl_nav_goods_display=0x7f09002d;
        public static final int rl_nav_goods_info=0x7f090037;
        public static final int rl_nav_search=0x7f09008b;
        public static final int rl_order_top_bar=0x7f090068;
        public static final int rl_tab_goods_display=0x7f09002b;
        public static final int rl_tab_goods_info=0x7f090035;
        public static final int rl_tab_search=0x7f090089;
        public static final int rl_trailer_current_box=0x7f090092;
        /**
         * 地址
         */
        public static final int tv_address_bar_title=0x7f090000;
        public static final int tv_cart_bottom_bar_goods_number=0x7f09009d;
        public static final int tv_cart_bottom_bar_goods_pay_price=0x7f09009f;
        public static final int tv_cart_bottom_bar_goods_total_price=0x7f09009e;
        public static final int tv_category_category_name=0x7f09013b;
        /**
         * 选择分类
         */
        public static final int tv_category_list_title=0x7f0900a3;
        public static final int tv_done_order_sn=0x7f09000f;
        public static final int tv_goods_detail_bar_title=0x7f090011;
        public static final int tv_goods_detail_goods_brand_name=0x7f09001b;
        /**
         * 商品详情
         */
        public static final int tv_goods_detail_goods_integral=0x7f09001c;
        public static final int tv_goods_detail_goods_name=0x7f09001a;
        public static final int tv_goods_detail_goods_num_content=0x7f090022;
        public static final int tv_goods_detail_goods_price=0x7f090018;
        public static final int tv_goods_display_bar_title=0x7f090028;
        public static final int tv_goods_info_bar_title=0x7f090033;
        public static final int tv_goods_info_basic_tab_page_goods_brand_name=0x7f0900ab;
        /**
         * 基本信息页面
         */
        public static final int tv_goods_info_basic_tab_page_goods_color_name=0x7f0900af;
        public static final int tv_goods_info_basic_tab_page_goods_integral=0x7f0900b0;
        public static final int tv_goods_info_basic_tab_page_goods_market_price=0x7f0900ac;
        public static final int tv_goods_info_basic_tab_page_goods_name=0x7f0900a9;
        public static final int tv_goods_info_basic_tab_page_goods_price=0x7f0900ad;
        public static final int tv_goods_info_basic_tab_page_goods_sn=0x7f0900aa;
        public static final int tv_goods_info_basic_tab_page_goods_type_name=0x7f0900ae;
        public static final int tv_goods_info_basic_tab_page_goods_zp_name=0x7f0900b1;
        public static final int tv_hostess_more=0x7f0900de;
        public static final int tv_menu_list_title=0x7f0900b6;
        public static final int tv_order_bottom_bar_pay_price=0x7f09006b;
        public static final int tv_order_info_carriage=0x7f090072;
        public static final int tv_order_info_goods_pay_price=0x7f090073;
        public static final int tv_order_info_goods_sum=0x7f090070;
        public static final int tv_order_info_goods_total_price=0x7f090071;
        public static final int tv_order_member_address=0x7f090077;
        public static final int tv_order_member_email=0x7f090079;
        public static final int tv_order_member_mobile=0x7f09007b;
        public static final int tv_order_member_phone=0x7f09007a;
        public static final int tv_order_member_zipcode=0x7f090078;
        public static final int tv_order_real_name=0x7f090076;
        public static final int tv_pop_list_item_day_full_name=0x7f09016b;
        public static final int tv_search_bar_title=0x7f09000d;
        public static final int v_dot0=0x7f0900b9;
        public static final int v_dot1=0x7f0900ba;
        public static final int v_dot2=0x7f0900bb;
        public static final int v_dot3=0x7f0900bc;
        public static final int v_dot4=0x7f0900bd;
        public static final int v_dot5=0x7f0900be;
        public static final int viewpager_fragment_index_flash=0x7f0900b7;
        public static final int vp_goods_view=0x7f090017;
    }
    public static final class layout {
        public static final int activity_address=0x7f030000;
        public static final int activity_bulletin=0x7f030001;
        public static final int activity_done=0x7f030002;
        public static final int activity_goods_detail=0x7f030003;
        public static final int activity_goods_display=0x7f030004;
        public static final int activity_goods_info=0x7f030005;
        public static final int activity_hostess=0x7f030006;
        public static final int activity_list_goods=0x7f030007;
        public static final int activity_login=0x7f030008;
        public static final int activity_main=0x7f030009;
        public static final int activity_message=0x7f03000a;
        public static final int activity_my_collection=0x7f03000b;
        public static final int activity_my_comment=0x7f03000c;
        public static final int activity_my_orderdetail=0x7f03000d;
        public static final int activity_my_orderlist=0x7f03000e;
        public static final int activity_order=0x7f03000f;
        public static final int activity_register=0x7f030010;
        public static final int activity_search=0x7f030011;
        public static final int activity_trailer=0x7f030012;
        public static final int app_update_progress=0x7f030013;
        public static final int fragment_cart=0x7f030014;
        public static final int fragment_category=0x7f030015;
        public static final int fragment_goods_info_tabpage_basic=0x7f030016;
        public static final int fragment_goods_info_tabpage_comment=0x7f030017;
        public static final int fragment_goods_info_tabpage_information=0x7f030018;
        public static final int fragment_index=0x7f030019;
        public static final int fragment_myself=0x7f03001a;
        public static final int fragment_search=0x7f03001b;
        public static final int fragment_search_tabpage_default=0x7f03001c;
        public static final int fragment_search_tabpage_price=0x7f03001d;
        public static final int fragment_search_tabpage_sale=0x7f03001e;
        public static final int lglp_gridview_goods_item_hs=0x7f03001f;
        /**
         * 明星推荐gridview
         */
        public static final int lglp_gridview_hostess_item=0x7f030020;
        public static final int lglp_listview_bulletin_item=0x7f030021;
        public static final int lglp_listview_cart_item=0x7f030022;
        public static final int lglp_listview_category_item=0x7f030023;
        public static final int lglp_listview_comment_item=0x7f030024;
        public static final int lglp_listview_goods_item=0x7f030025;
        public static final int lglp_listview_index_item=0x7f030026;
        public static final int lglp_listview_message_item=0x7f030027;
        public static final int lglp_listview_my_comment_item=0x7f030028;
        public static final int lglp_listview_my_orderlist_item=0x7f030029;
        public static final int lglp_listview_order_goods_item=0x7f03002a;
        public static final int lglp_listview_search_history_item=0x7f03002b;
        public static final int lglp_listview_trailer_item=0x7f03002c;
        public static final int lglp_listview_week_data_item=0x7f03002d;
        public static final int lglp_viewpager_itemview=0x7f03002e;
        public static final int listview_footer_loading=0x7f03002f;
        public static final int main_progress_dialog=0x7f030030;
        public static final int nav_radiogroup_item=0x7f030031;
        public static final int nav_radiogroup_item_index=0x7f030032;
        public static final int pop_baile_message=0x7f030033;
        public static final int pop_trailer=0x7f030034;
        public static final int type_color_nav_radiogroup_item=0x7f030035;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_exit=0x7f040036;
        public static final int action_settings=0x7f040035;
        public static final int app_name=0x7f040034;
        public static final int lglg_string_back=0x7f040014;
        public static final int lglg_string_back_up=0x7f040015;
        public static final int lglg_string_bulletin=0x7f040007;
        public static final int lglg_string_hostess_list=0x7f040012;
        public static final int lglg_string_hostess_sort=0x7f040011;
        public static final int lglg_string_hot_commend=0x7f04000e;
        public static final int lglg_string_hot_sort=0x7f040010;
        public static final int lglg_string_message=0x7f040029;
        public static final int lglg_string_more=0x7f040013;
        public static final int lglg_string_my_collection=0x7f040008;
        public static final int lglg_string_my_comment=0x7f04000a;
        public static final int lglg_string_my_order=0x7f04000b;
        public static final int lglg_string_my_orderdetail=0x7f04000c;
        public static final int lglg_string_new_goods=0x7f04000d;
        public static final int lglg_string_space_reply=0x7f04002a;
        public static final int lglg_string_tv_hot=0x7f04000f;
        public static final int lglg_string_view_message=0x7f040009;
        public static final int lglp_string_all_category=0x7f040016;
        public static final int lglp_string_baile_price=0x7f040026;
        public static final int lglp_string_bulletin=0x7f040028;
        public static final int lglp_string_cart=0x7f040004;
        public static final int lglp_string_category=0x7f040003;
        public static final int lglp_string_color=0x7f040022;
        public static final int lglp_string_consignee_information=0x7f04002b;
        public static final int lglp_string_copy_right=0x7f040033;
        public static final int lglp_string_delete=0x7f04001f;
        public static final int lglp_string_fill_amount_payable=0x7f04002f;
        public static final int lglp_string_fill_back_cart=0x7f04002d;
        public static final int lglp_string_fill_order=0x7f04002c;
        public static final int lglp_string_fill_submit_orders=0x7f04002e;
        public static final int lglp_string_goods_category=0x7f040006;
        public static final int lglp_string_goods_detail=0x7f04001a;
        public static final int lglp_string_goods_info=0x7f04001b;
        public static final int lglp_string_goods_list=0x7f04001d;
        public static final int lglp_string_goods_type=0x7f040021;
        public static final int lglp_string_index=0x7f040001;
        public static final int lglp_string_login=0x7f040017;
        public static final int lglp_string_market_price=0x7f040025;
        public static final int lglp_string_myself=0x7f040005;
        public static final int lglp_string_no_goods=0x7f04001e;
        public static final int lglp_string_number=0x7f040024;
        public static final int lglp_string_one_price=0x7f040020;
        public static final int lglp_string_order_done=0x7f040030;
        public static final int lglp_string_out_service=0x7f040031;
        public static final int lglp_string_out_telphone=0x7f040032;
        public static final int lglp_string_please_focus_on_it=0x7f04001c;
        public static final int lglp_string_register=0x7f040018;
        public static final int lglp_string_search=0x7f040002;
        public static final int lglp_string_total_price=0x7f040023;
        public static final int lglp_string_trailer=0x7f040027;
        public static final int lglp_string_welcome_baile=0x7f040000;
        public static final int nav_desc=0x7f040019;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int CustomDialog=0x7f070004;
        public static final int CustomProgressDialog=0x7f070005;
        public static final int dot_style=0x7f070003;
        /**
         * 底部bar
         */
        public static final int rb_tab_style=0x7f070002;
    }
}
