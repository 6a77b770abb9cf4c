/*
 * Holds the app's fixed values as constants on an interface: server endpoint strings grouped in
 * URL, login result codes in LoginMsg, paging defaults in Page, and the values used to download
 * and store an app update package. Every endpoint is built by appending a query to BASE_URL, so
 * all requests go to the same host and path and differ only in their blg and act query values.
 * Nothing here is computed at run time beyond these string joins.
 */
package com.calrivia.blgapp.util;

/**
 * Fields declared on an interface are implicitly public, static and final, and a class nested in
 * it is implicitly public and static, so callers read these values as Constant.URL.X without any
 * instance.
 */
public interface Constant {

    /**
     * 网址
     */
    public class URL{

        /**
         * Root that every endpoint below is appended to; changing it moves all requests to another
         * host, and it must keep its trailing slash because each suffix starts with android/ and
         * has no leading slash.
         */
        public static final String BASE_URL = "http://www.tvmall.example/";

        /*****************************************************会员**************************************************************/
        //登录
        public static final String MEMBER_LOGIN_DATA = BASE_URL+"android/?blg=member&act=login";
        //搜索
        public static final String SEARCH_DEFAULT_DATA = BASE_URL+"android/?blg=search&act=default_search";
        /**
         * The search endpoints share blg=search and differ only in act (default_search,
         * price_search, sale_search), so the caller chooses the ordering by choosing the constant.
         */
        public static final String SEARCH_PRICE_DATA = BASE_URL+"android/?blg=search&act=price_search";
        public static final String SEARCH_SALE_DATA = BASE_URL+"android/?blg=search&act=sale_search";
        //注册
        public static final String MEMBER_REGISTER_DATA = BASE_URL+"android/?blg=member&act=register";
        //验证用户名是否存在
        public static final String MEMBER_VERIFY_NAME_DATA = BASE_URL+"android/?blg=member&act=is_exits";
        //添加收藏夹
        public static final String MEMBER_ADD_COLLECTION_DATA = BASE_URL+"android/?blg=member&act=add_collection";
        //获取收藏夹的商品
        public static final String MEMBER_GET_COLLECTION_GOODS_DATA = BASE_URL+"android/?blg=member&act=get_collection";

        /*****************************************************商品**************************************************************/
        public static final String GOODS_ONE_DATA = BASE_URL+"android/?blg=goods&act=one";
        //获取所有色系
        public static final String GOODS_ONE_DATA_ALL_COLOR = BASE_URL+"android/?blg=goods&act=get_all_color";
        //获取同一色系所有属性
        public static final String GOODS_ONE_DATA_ALL_TYPE = BASE_URL+"android/?blg=goods&act=get_all_type";
        //获取商品基本信息
        public static final String GOODS_ONE_BASIC_DATA = BASE_URL+"android/?blg=goods&act=one_basic";
        //获取商品详细信息
        public static final String GOODS_ONE_CONTENT_DATA = BASE_URL+"android/?blg=goods&act=one_content";
        //获取商品所有图片
        public static final String GOODS_ALL_PIC_DATA = BASE_URL+"android/?blg=goods&act=all_pic";

        /*************************************************首页信息*****************************************************************/
        //获取所有闪存消息
        public static final String FLASH_ALL_DATA = BASE_URL+"android/?blg=flash&act=show";
        //获取公告消息
        public static final String BULLETIN_ALL_DATA = BASE_URL+"android/?blg=bulletin&act=all";
        //获取首页所有新品
        public static final String GOODS_DATA_INDEX_NEW_GOODS = BASE_URL+"android/?blg=goods&act=get_new_goods_3";
        //获取首页电视品牌新品
        public static final String GOODS_DATA_INDEX_TV_HOT = BASE_URL+"android/?blg=goods&act=get_new_tvhot_3";
        //获取首页电视品牌热卖
        public static final String GOODS_DATA_INDEX_HOT_SORT = BASE_URL+"android/?blg=goods&act=get_sort_goods_3";
        //获取首页热卖推荐
        public static final String GOODS_DATA_INDEX_HOT_COMMEND = BASE_URL+"android/?blg=goods&act=get_commend_goods_3";
        // 获取所有的新品
        public static final String GOODS_DATA_All_NEW_GOODS = BASE_URL+"android/?blg=goods&act=get_new_goods_all";
        // 获取电视品牌专区
        public static final String GOODS_DATA_All_TV_HOT = BASE_URL+"android/?blg=goods&act=get_new_tvhot_all";
        // 获取热卖专区
        public static final String GOODS_DATA_All_HOT_SORT = BASE_URL+"android/?blg=goods&act=get_sort_goods_all";
        // 获取热品专区
        public static final String GOODS_DATA_All_HOT_COMMEND = BASE_URL+"android/?blg=goods&act=get_commend_goods_all";
        //获取所有快讯本周
        public static final String TRAILER_ALL_WEEK_DATA = BASE_URL+"android/?blg=trailer&act=get_week_list";
        //获取本日卖场
        public static final String TRAILER_CURRENT_DAY_DATA = BASE_URL+"android/?blg=trailer&act=get_day_trailer";
        //获取本日内容
        public static final String TRAILER_CURRENT_INFO_DATA = BASE_URL+"android/?blg=trailer&act=current_info";
        //获取所有的美女信息
        public static final String HOSTESS_ALL_DATA = BASE_URL+"android/?blg=hostess&act=all";
        //获取所有美女关联商品
        public static final String HOSTESS_ALL_GOODS_DATA = BASE_URL+"android/?blg=hostess&act=all_goods";
        //获取最新的美女首页信息(包括所有图片和推荐商品)
        public static final String HOSTESS_INDEX_DATA = BASE_URL+"android/?blg=hostess&act=index";

        /*************************************************下单信息*****************************************************************/
        public static final String ORDER_INSERT_DATA = BASE_URL+"android/?blg=order&act=insert";
        /*****************************************************留言**************************************************************/
        public static final String MESSAGE_ALL_DATA = BASE_URL+"android/?blg=message&act=all";

        /*****************************************************会员都下单，商品*************************************************************/
        public static final String ORDER_ALL_MEMBER_DATA = BASE_URL+"android/?blg=order&act=all_member";

        /*****************************************************所有订单*************************************************************/
        public static final String ORDER_ALL_ORDER_DETAIL_DATA = BASE_URL+"android/?blg=order&act=order_goods";

        /*****************************************************商品评论信息*************************************************************/
        public static final String COMMENT_GOODS_ALL_DATA = BASE_URL+"android/?blg=comment&act=get_goods_comment";
        /*****************************************************会员评论信息*************************************************************/
        public static final String COMMENT_MEMBER_ALL_DATA = BASE_URL+"android/?blg=comment&act=get_member_comment";

        /**************************************************种类信息*************************************************************************/
        public static final String CATEGORY_ONE_DATA = BASE_URL+"android/?blg=productclass&act=one";
        /**
         * Shares blg=productclass with CATEGORY_ONE_DATA and differs only in act.
         */
        public static final String CATEGORY_CHILD_DATA = BASE_URL+"android/?blg=productclass&act=child";

        /**************************************************搜索信息*************************************************************************/
        public static final String GOODS_CATEGORY_DATA = BASE_URL+"android/?blg=goods&act=get_c_goods";
        /**
         * These category goods endpoints mirror the search group above with act values
         * get_c_default, get_c_price and get_c_sale, next to the plain get_c_goods one before
         * them.
         */
        public static final String GOODS_CATEGORY_DEFAULT_DATA = BASE_URL+"android/?blg=goods&act=get_c_default";
        public static final String GOODS_CATEGORY_PRICE_DATA = BASE_URL+"android/?blg=goods&act=get_c_price";
        public static final String GOODS_CATEGORY_SALE_DATA = BASE_URL+"android/?blg=goods&act=get_c_sale";

        /**************************************************主题信息*************************************************************************/
        public static final String PLATE_ALL_DATA = BASE_URL+"android/?blg=plate&act=all";
        /**
         * Shares blg=plate with PLATE_ALL_DATA and differs only in act.
         */
        public static final String PLATE_ALL_CATEGORY = BASE_URL+"android/?blg=plate&act=category";

        /**************************************************检查app最新版本*************************************************************************/
        public static final String VERSION_GET_NEW_DATA = BASE_URL+"android/?blg=version&act=is_new";
    }

    /**
     * 登入成功或失败
     */
    public class LoginMsg{
        /**
         * Two distinct codes for the login outcomes; neither is 0, so an int field left at its
         * default value matches neither.
         */
        public static final int LOGIN_SUCCESS = 1;
        public static final int LOGIN_FAILURE = 2;
    }
    /**
     * 分页
     */
    public class Page{
        /**
         * With 20 items per page and pages counted from 1, page 3 would span items 41 to 60.
         */
        public static final int PAGE_ITEMS = 20; //每页条数
        public static final int CURRENT_PAGE = 1; //页数
    }

    /**
     * Not built from BASE_URL and not inside URL, so changing BASE_URL leaves this still pointing
     * at its own fixed host.
     */
    public static final String APK_URL = "http://www.tvmall.example/download/android/BlgApp.apk";
    public static final int DELAY_TIME = 3000;
    /**
     * Directory name and file name for saving the downloaded package; both are bare names with no
     * separator, so a caller must join them onto a base directory.
     */
    public static final String APK_SAVE_DIR = "updateblg";
    public static final String APK_UPDATE_NAME = "UpdateBlgAppRelease.apk";
}
