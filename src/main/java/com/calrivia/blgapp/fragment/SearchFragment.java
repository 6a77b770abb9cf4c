/*
 * Search entry screen: a keyword box with a search button, plus a list of past searches kept
 * through SearchAction. The search button checks connectivity with NetUtil and rejects blank
 * input, stores the keyword with addSearch, then opens SearchActivity with it under "key_word".
 * fillData runs on every onResume, loads all saved searches on a background thread, and either
 * lists them, where tapping one runs that search again, or shows the empty layout when the result
 * is null. The clear button wipes the stored history and switches to the empty layout at once,
 * without waiting for the next reload.
 */
package com.calrivia.blgapp.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calrivia.blgapp.R;
import com.calrivia.blgapp.SearchActivity;
import com.calrivia.blgapp.action.SearchAction;
import com.calrivia.blgapp.adapter.SearchListViewAdapter;
import com.calrivia.blgapp.model.SearchModel;
import com.calrivia.blgapp.util.NetUtil;

import java.util.List;

public class SearchFragment extends Fragment {
    private EditText fragment_et_search_bar_content;
    private ImageButton fm_bt_search_bar_search;
    private RelativeLayout fm_rl_search_enter_empty;
    private LinearLayout ll_search_enter_list_history;
    private ListView lv_search_enter_list_history;
    /**
     * Created on the first non-null history load and kept afterwards, even after the clear button
     * detaches it from the list.
     */
    private SearchListViewAdapter lvSearchAdpater;
    private Button fm_search_enter_bt_clear;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated comes before onResume, so the views exist before fillData's result
        // arrives.
        initView();
    }

    /**
     * 初始化UI
     */
    private void initView() {
        // With no Activity nothing is wired; the soft-input mode set next applies to the host
        // Activity's window, not only to this fragment.
        if (getActivity() != null) {
            // 进入当前Fragment时始终隐藏软键盘
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
            );

            // 获取输入的关键字
            fragment_et_search_bar_content = (EditText) getActivity().findViewById(R.id.fragment_et_search_bar_content);
            // 搜索按钮
            fm_bt_search_bar_search = (ImageButton) getActivity().findViewById(R.id.fm_bt_search_bar_search);
            fm_bt_search_bar_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Connectivity is checked first, so no history entry is stored while offline.
                    if (!NetUtil.isNetWorkConnected(getActivity())) {
                        Toast.makeText(getActivity(), "网络不可用，请检查！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Trimming turns "  shoes " into "shoes" and an input of only spaces into "",
                    // which is rejected below.
                    String key_word = fragment_et_search_bar_content.getText().toString().trim();
                    if (key_word.equals("") || key_word == null) {
                        Toast.makeText(getActivity(), "请输入搜索关键字！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // add to database
                    addSearch(key_word);

                    // The keyword travels under "key_word", the same key SearchDefaultFragment
                    // reads from its arguments.
                    Intent intent = new Intent(getActivity(),SearchActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_word",key_word);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            // “无搜索记录”提示布局
            fm_rl_search_enter_empty = (RelativeLayout) getActivity().findViewById(R.id.fm_rl_search_enter_empty);

            // 搜索历史纪录
            ll_search_enter_list_history = (LinearLayout) getActivity().findViewById(R.id.ll_search_enter_list_history);
            lv_search_enter_list_history = (ListView) getActivity().findViewById(R.id.lv_search_enter_list_history);
            // 清除搜索历史纪录
            fm_search_enter_bt_clear = (Button) getActivity().findViewById(R.id.fm_search_enter_bt_clear);
            // Clears the stored history and updates the screen directly instead of reloading it
            // through fillData.
            fm_search_enter_bt_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 清空数据库
                    new SearchAction(getActivity()).clear();
                    // 隐藏(清空)搜索记录，显示‘无搜索记录’提示布局
                    fm_rl_search_enter_empty.setVisibility(View.VISIBLE);
                    ll_search_enter_list_history.setVisibility(View.GONE);
                    // Only the list's adapter is detached; lvSearchAdpater stays set, so the next
                    // fillData takes the update branch.
                    lv_search_enter_list_history.setAdapter(null);
                }
            });
        }
    }

    /**
     * 查出所有搜索记录
     */
    private void fillData() {
        new AsyncTask<Void, Void, List<SearchModel>>(){
            @Override
            protected void onPostExecute(final List<SearchModel> result) {
                super.onPostExecute(result);
                // A null result means no records and shows the empty layout; any non-null list
                // shows the history layout.
                if (result != null) { // 可以查出数据
                    fm_rl_search_enter_empty.setVisibility(View.GONE);
                    ll_search_enter_list_history.setVisibility(View.VISIBLE);

                    // 首次加载
                    if (lvSearchAdpater == null) {
                        // A detached fragment has no context for the adapter, so the task stops
                        // here.
                        if (getActivity() == null)
                            return; // Fragment在销毁第一次加载的异步任务，则不执行任务
                        lvSearchAdpater = new SearchListViewAdapter(
                                getActivity(), // 注意Fragment的context问题，正在运行工程的Activity
                                result
                        );
                    } else {
                        // 更新数据,然后重新notifyDataSetChanged()
                        lvSearchAdpater.update(result);
                        lvSearchAdpater.notifyDataSetChanged();
                    }
                    // setAdapter runs in both branches because the clear button detaches the
                    // adapter with setAdapter(null) while keeping lvSearchAdpater.
                    lv_search_enter_list_history.setAdapter(lvSearchAdpater);

                    // listView item click listener
                    lv_search_enter_list_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // 跳转到搜索结果列表页面
                            Intent intent = new Intent(getActivity(),SearchActivity.class);
                            Bundle bundle = new Bundle();
                            // The keyword comes from the result list captured by this listener;
                            // each fillData installs a new listener, so positions match the latest
                            // load.
                            bundle.putString("key_word",result.get(position).getSearchName());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                } else { // 无记录
                    fm_rl_search_enter_empty.setVisibility(View.VISIBLE);
                    ll_search_enter_list_history.setVisibility(View.GONE);
                }

            }

            @Override
            protected List<SearchModel> doInBackground(Void... params) {
                // The whole history is queried off the main thread, and the result is passed on as
                // returned.
                List<SearchModel> list = new SearchAction(getActivity()).getAllData();
                return list != null ? list : null;
            }
        }.execute();
    }

    /**
     * onResume
     * 用于Fragment刷新数据
    */
    @Override
    public void onResume() {
        // The history reloads each time the fragment resumes, including when the user returns from
        // SearchActivity, so a keyword just saved by addSearch appears in the list.
        fillData();
        super.onResume();
    }

    /**
     * add new search name
     * @param searchName
     */
    private void addSearch(String searchName) {
        // SearchAction needs the Activity as its context, so nothing is stored once the fragment
        // is detached.
        if (getActivity() != null) {
            SearchModel search = new SearchModel();
            search.setSearchName(searchName);
            new SearchAction(getActivity()).add(search);
        }
    }

}
