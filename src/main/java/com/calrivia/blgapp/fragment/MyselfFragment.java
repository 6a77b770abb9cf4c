/*
 * Shows a member-center screen that switches between a logged-out and a logged-in layout according
 * to the "userinfo" SharedPreferences file, where "user_login" equal to "true" marks a logged-in
 * user. onActivityCreated calls initView, which finds every view through the host Activity, fills
 * the member details from the preferences and wires the click handlers. The register button also
 * serves as log-out: its label decides the path, and log-out blanks the stored profile through
 * clearUserInfo and then swaps in a new MyselfFragment, whose initView reads the now-empty state.
 * The order, collection and comment entries check the login flag when clicked, passing the stored
 * member id to their Activity or opening LoginActivity instead.
 */
package com.calrivia.blgapp.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrivia.blgapp.AddressActivity;
import com.calrivia.blgapp.LoginActivity;
import com.calrivia.blgapp.MyCollectionActivity;
import com.calrivia.blgapp.MyCommentActivity;
import com.calrivia.blgapp.MyOrderlistActivity;
import com.calrivia.blgapp.R;
import com.calrivia.blgapp.RegisterActivity;

public class MyselfFragment extends Fragment {
    /**
     * Opens LoginActivity whatever the current login state is.
     */
    private Button fm_myself_bt_click_login; // 点击登录按钮
    /**
     * Its label is the login-state switch read by its click handler: initView sets it to "退出登录"
     * when logged in.
     */
    private Button bt_myself_bar_register; // 注册按钮
    // 未登录信息
    private LinearLayout fr_myself_ll_no_login;
    // 已登录信息
    private LinearLayout fr_myself_ll_has_login;
    /**
     * These four views sit inside the logged-in layout and are filled only when the login flag is
     * "true", each with a fixed label prefix before the stored value.
     */
    private TextView fm_myself_tv_member_name;
    private TextView fm_myself_tv_member_last_time;
    private TextView fm_myself_tv_member_order_number;
    private TextView fm_myself_tv_member_integral;
    // 列表
    private RelativeLayout rl_fm_myself_item_all_order;
    private RelativeLayout rl_fm_myself_item_my_address;
    private RelativeLayout rl_fm_myself_item_my_collection;
    private RelativeLayout rl_fm_myself_item_my_comment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_myself, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here rather than in onCreateView because it looks views up with
        // getActivity().findViewById, which can only find them once this fragment's view has been
        // added to the Activity's hierarchy.
        initView();
    }

    /**
     * 初始化UI
     */
    private void initView() {
        // If the fragment is no longer attached, nothing is looked up or wired.
        if (getActivity() != null) {
            fm_myself_bt_click_login = (Button) getActivity().findViewById(R.id.fm_myself_bt_click_login);
            fm_myself_bt_click_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                }
            });
            // 注册按钮
            bt_myself_bar_register = (Button) getActivity().findViewById(R.id.bt_myself_bar_register);
            bt_myself_bar_register.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 注册
                    if (bt_myself_bar_register.getText().equals("注册")) {
                        Intent intent = new Intent(getActivity(),RegisterActivity.class);
                        startActivity(intent);
                    } else { // 退出登录
                        // The preferences must be cleared before the new fragment is built,
                        // because that fragment's initView reads them to pick the layout.
                        clearUserInfo(); // 清空用户信息

                        // 刷新 MyselfFragment 页面
                        Fragment newFragment = new MyselfFragment();
                        // Replacing this fragment with a new instance reruns the whole lifecycle,
                        // so initView shows the logged-out layout; addToBackStack(null) records
                        // the replacement so that Back reverses it.
                        FragmentManager fm = getActivity().getSupportFragmentManager();
                        FragmentTransaction ft = fm.beginTransaction();
                        ft.replace(R.id.fm_real_tab_content, newFragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                }
            });
            // 未登录信息
            fr_myself_ll_no_login = (LinearLayout) getActivity().findViewById(R.id.fr_myself_ll_no_login);
            fr_myself_ll_has_login = (LinearLayout) getActivity().findViewById(R.id.fr_myself_ll_has_login);
            fm_myself_tv_member_name = (TextView) getActivity().findViewById(R.id.fm_myself_tv_member_name);
            fm_myself_tv_member_last_time = (TextView) getActivity().findViewById(R.id.fm_myself_tv_member_last_time);
            fm_myself_tv_member_order_number = (TextView) getActivity().findViewById(R.id.fm_myself_tv_member_order_number);
            fm_myself_tv_member_integral = (TextView) getActivity().findViewById(R.id.fm_myself_tv_member_integral);

            // 获取用户登录信息
            SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);

            // The flag is stored as a string; a missing key yields "", so the logged-out layout
            // stays as the layout file defines it and the button keeps its original label.
            if (sp.getString("user_login", "").equals("true")){
                fr_myself_ll_no_login.setVisibility(View.GONE);
                fr_myself_ll_has_login.setVisibility(View.VISIBLE);
                // 修改注册按钮文本为退出登录
                bt_myself_bar_register.setText("退出登录");
                // 填充数据
                fm_myself_tv_member_name.setText("会员名：" + sp.getString("user_member_name", ""));
                // Each value defaults to "" when absent, so only the label prefix is shown, for
                // example "积分：".
                fm_myself_tv_member_last_time.setText("上次登录：" + sp.getString("user_last_time", ""));
                fm_myself_tv_member_order_number.setText("订单：" + sp.getString("user_order_number", ""));
                fm_myself_tv_member_integral.setText("积分：" + sp.getString("user_integral", ""));
            }

            // 我的全部订单，未登录则去登录
            rl_fm_myself_item_all_order = (RelativeLayout) getActivity().findViewById(R.id.rl_fm_myself_item_all_order);
            rl_fm_myself_item_all_order.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 获取用户登录信息
                    SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                    // The flag is read again on every click, so the check reflects the preferences
                    // at that moment, not when the screen was built.
                    if (sp.getString("user_login", "").equals("true")) {
                        // 跳转
                        Intent intent = new Intent(getActivity(),MyOrderlistActivity.class);
                        Bundle bundle = new Bundle();
                        // The member id is an int with default 0, the same value clearUserInfo
                        // writes on log-out.
                        bundle.putInt("member_id",sp.getInt("user_member_id",0));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else { // 未登录，去登录
                        Intent intent = new Intent(getActivity(),LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });

            // 我的地址
            rl_fm_myself_item_my_address = (RelativeLayout) getActivity().findViewById(R.id.rl_fm_myself_item_my_address);
            // Unlike the other rows this one has no login check and opens the address screen
            // directly.
            rl_fm_myself_item_my_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 跳转
                    Intent intent = new Intent(getActivity(),AddressActivity.class);
                    Bundle bundle = new Bundle();
                    // The "back" extra set to "member" tells AddressActivity that it was opened
                    // from the member center.
                    bundle.putString("back", "member"); // 标识是从会员中心进入的收货地址
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            // 我的关注
            rl_fm_myself_item_my_collection = (RelativeLayout) getActivity().findViewById(R.id.rl_fm_myself_item_my_collection);
            rl_fm_myself_item_my_collection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 获取用户登录信息
                    SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                    // Same login gate as the order row: logged in passes member_id, otherwise
                    // LoginActivity opens.
                    if (sp.getString("user_login", "").equals("true")) {
                        // 跳转
                        Intent intent = new Intent(getActivity(),MyCollectionActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("member_id",sp.getInt("user_member_id",0));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else { // 未登录，去登录
                        Intent intent = new Intent(getActivity(),LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });

            // 我的评论
            rl_fm_myself_item_my_comment = (RelativeLayout) getActivity().findViewById(R.id.rl_fm_myself_item_my_comment);
            rl_fm_myself_item_my_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 获取用户登录信息
                    SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                    // Same login gate again, this time leading to MyCommentActivity with the
                    // member id.
                    if (sp.getString("user_login", "").equals("true")) {
                        // 跳转
                        Intent intent = new Intent(getActivity(),MyCommentActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("member_id",sp.getInt("user_member_id",0));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else { // 未登录，去登录
                        Intent intent = new Intent(getActivity(),LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });

        }
    }


    /**
     * 清空用户信息
     */
    private void clearUserInfo() {
        // 改写SharedPreferences
        // 1. Activity.getPreferences() 获取进行该Activity私有的Preference
        // 2. getSharedPreferences() 获取程序的命名Preference
        // 3. getDefaultSharedPreferences() 获取程序的默认Preference
        SharedPreferences sp = getActivity().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // 获取内容，修改
        SharedPreferences.Editor editor = sp.edit();
        // Every profile key is overwritten with a blank value (0 for the id) rather than removed;
        // the blank "user_login" is what makes every later login check fail.
        editor.putInt("user_member_id" , 0);
        editor.putString("user_member_name" , "");
        editor.putString("user_member_pass" , "");
        editor.putString("user_real_name" , "");
        editor.putString("user_address" , "");
        editor.putString("user_zipcode" , "");
        editor.putString("user_email" , "");
        editor.putString("user_phone" , "");
        editor.putString("user_mobile" , "");
        editor.putString("user_login" , "");
        editor.putString("user_last_time" , "");
        editor.putString("user_order_number" , "");
        editor.putString("user_integral" , "");
        // commit() writes synchronously, so the fresh fragment created right after this call reads
        // the cleared values.
        editor.commit(); // 提交修改
    }

}
