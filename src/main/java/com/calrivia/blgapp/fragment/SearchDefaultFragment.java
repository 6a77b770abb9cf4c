/*
 * Lists the goods that match a keyword given in the fragment's "key_word" argument, one page at a
 * time. onActivityCreated reads the argument, initView finds the list and the empty-state views
 * and inflates a loading footer, and fillData then fetches the first page on a background thread
 * through GoodsAction.getDefaultSearchGoodsPage with currentPage and pageItems. A non-null first
 * page builds the adapter, takes the total record count from its first item and shows the list; a
 * null page shows the no-data layout instead. After the first load, bindScrollListener watches for
 * the list coming to rest on its last row and, while fewer rows than the total are shown and no
 * task is running, loadScrollData fetches the next page and hands it to the adapter. Both
 * background tasks share the isLoading flag.
 */
package com.calrivia.blgapp.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calrivia.blgapp.GoodsDetailActivity;
import com.calrivia.blgapp.R;
import com.calrivia.blgapp.action.GoodsAction;
import com.calrivia.blgapp.adapter.GoodsListViewAdapter;
import com.calrivia.blgapp.model.GoodsModel;
import com.calrivia.blgapp.util.Constant;

import java.util.List;

public class SearchDefaultFragment extends Fragment {
    private ListView lv_fm_list_goods_search_default;
    /**
     * Built once from the first non-null page; every later page goes through updateData instead of
     * a new adapter.
     */
    private GoodsListViewAdapter lvGoodsAdapter;

    /**
     * Shown instead of the list when the first page comes back null.
     */
    private RelativeLayout fm_rl_search_default_no_data;

    // 列表底部加载更多布局
    View view_list_footer; // 商品列表视图底部“页脚”

    // 翻页信息
    private int currentPage = Constant.Page.CURRENT_PAGE; // 当前页
    /**
     * currentPage and pageItems go with every request. currentPage starts at 1 and grows one step
     * before each scroll load; a failed scroll load puts it back.
     */
    private int pageItems = Constant.Page.PAGE_ITEMS; // 每页多少条数据
    /**
     * Total record count reported with the first page; scrolling loads more only while the list's
     * row count is below it.
     */
    private int maxNumber = 0; // 总记录数量

    /**
     * Set in onPreExecute and cleared in onPostExecute of both tasks, all on the main thread, so
     * reads from the scroll listener see a consistent value.
     */
    private boolean isLoading = false; // 是否正在加载中

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_tabpage_default, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView has to run before fillData, because the task's onPostExecute uses the views
        // that initView finds.
        super.onActivityCreated(savedInstanceState);

        // 仅加载当前Fragment时
        // Activity_Search 中收到传过来的数据
        String key_word = getArguments().getString("key_word");

        // 初始化UI
        initView();
        // 填充数据
        fillData(key_word);
    }

    private void initView() {
        // The footer is inflated once and the same instance is added and removed on every load.
        if (getActivity() != null) {
            // 填充适配器
            view_list_footer =
                    getActivity().getLayoutInflater().inflate(
                            R.layout.listview_footer_loading, null);

            lv_fm_list_goods_search_default = (ListView) getActivity().findViewById(R.id.lv_fm_list_goods_search_default);
            fm_rl_search_default_no_data = (RelativeLayout) getActivity().findViewById(R.id.fm_rl_search_default_no_data);
        }
    }

    /**
     * 填充数据
     * @param key_word - 关键字
     */
    private void fillData(final String key_word) {
        if (isLoading){
            Toast.makeText(getActivity(), "正在加载数据...", Toast.LENGTH_SHORT).show();
        }
        // 异步加载商品数据
        new AsyncTask<String, Void, List<GoodsModel>>(){
            @Override
            protected void onPreExecute() {
                // onPreExecute runs on the main thread before doInBackground starts, so the busy
                // flag is already set when the request begins.
                isLoading = true;
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(final List<GoodsModel> result) {
                super.onPostExecute(result);
                if (result != null) {
                    // The total is read from the first item of the page; for example, with 25
                    // records and 10 items per page, loading continues through page 3 and stops
                    // once the list holds 25 rows.
                    maxNumber = result.get(0).getMaxNumber(); // 更新total
                    fm_rl_search_default_no_data.setVisibility(View.GONE);
                    lv_fm_list_goods_search_default.setVisibility((View.VISIBLE));
                    // 首次加载
                    if (lvGoodsAdapter == null) {

                        // If the fragment was detached while the first page loaded, this returns
                        // before building the adapter, so the rest of onPostExecute, including
                        // binding the scroll listener, is skipped.
                        if (getActivity() == null) return; // Fragment在销毁第一次加载的异步任务，则不执行任务

                        lvGoodsAdapter = new GoodsListViewAdapter(
                                getActivity(), // 注意Fragment的context问题，正在运行工程的Activity
                                result
                        );
                    }

                    // 下载完成，填充并设置数据
                    // 加载过程 增加页脚
                    lv_fm_list_goods_search_default.addFooterView(view_list_footer);
                    // Adding the footer before setAdapter makes the ListView wrap the adapter for
                    // footers, which older Android versions require before loadScrollData can add
                    // the footer again later; it is then removed at once.
                    lv_fm_list_goods_search_default.setAdapter(lvGoodsAdapter);
                    // 一次下载完成，取消底部加载页脚
                    lv_fm_list_goods_search_default.removeFooterView(view_list_footer);

                    // 设置item 监听事件
                    lv_fm_list_goods_search_default.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(getActivity(),GoodsDetailActivity.class);
                            Bundle bundle = new Bundle();
                            // The clicked row's GoodsModel provides the goods id passed to the
                            // detail screen; footers added by loadScrollData are not selectable,
                            // so they never reach this cast.
                            bundle.putInt("goods_id",((GoodsModel) parent.getItemAtPosition(position)).getGoodsId());
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    });
                } else {
                    // A null first page hides the list and shows the no-data layout; the scroll
                    // listener is still bound below.
                    fm_rl_search_default_no_data.setVisibility(View.VISIBLE);
                    lv_fm_list_goods_search_default.setVisibility((View.GONE));
                }

                // Cleared before the scroll listener is bound, so the first scroll stop at the
                // bottom may start a load.
                isLoading = false;

                // 绑定下拉加载更多
                bindScrollListener(key_word);
            }

            @Override
            protected List<GoodsModel> doInBackground(String... params) {
                // Runs off the main thread and reads currentPage when it executes; the first call
                // uses the starting page.
                List<GoodsModel> list = GoodsAction.getDefaultSearchGoodsPage(
                        params[0],
                        currentPage,
                        pageItems
                );
                return list != null ? list : null;
            }
        }.execute(key_word);
    }


    /**
     * 绑定滚动到底部时加载下一页
     * @param key_word - 关键字
     */
    private void bindScrollListener(final String key_word) {
        // 绑定加载更多，下拉刷新商品数据事件（ScrollListener）
        lv_fm_list_goods_search_default.setOnScrollListener(new AbsListView.OnScrollListener() {
            // The check runs only when scrolling stops; for example, 20 rows with the last visible
            // position 19 gives 19 + 1 == 20, so the list is at its end.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // OnScrollListener.SCROLL_STATE_IDLE 表示AbsListView在滑动停止的状态下
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // 获得列表最后一个可见视图的position
                    int lastItemId = lv_fm_list_goods_search_default.getLastVisiblePosition();

                    // 如果 最后一个view is fully visible + 1 == the total number of items in the list view
                    // 已经是最后一个了
                    if ( (lastItemId+1) == lv_fm_list_goods_search_default.getCount() ) {
                        // 还有数据
                        if (lv_fm_list_goods_search_default.getCount() < maxNumber && !isLoading) {
                            // 当前页+1，请求当前页
                            currentPage++;

                            // currentPage has already been increased; a request that returns null
                            // puts it back.
                            loadScrollData(key_word);
                        }
                    }

                }
            }

            // Left empty, so loading is decided only when scrolling comes to rest, not on every
            // scroll frame.
            @Override
            public void onScroll(
                    AbsListView view,
                    int firstVisibleItem,
                    int visibleItemCount,
                    int totalItemCount) {
            }
        });
    }

    /**
     * 滚动加载数据
     * @param key_word - 关键字
     */
    private void loadScrollData(final String key_word) {
        // 获取新数据之前【第一次】-- 添加底部加载视图，告知用户正在加载数据
        // 页脚不是商品行，点击不打开详情
        lv_fm_list_goods_search_default.addFooterView(view_list_footer, null, false);

        // The footer was added just before this task. It is removed in the update branch and in
        // the failure branch below.
        new AsyncTask<String, Void, List<GoodsModel>>(){
            // Setting the flag here keeps a second scroll stop from starting another load while
            // this one runs.
            @Override
            protected void onPreExecute() {
                isLoading = true;
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(List<GoodsModel> result) {
                super.onPostExecute(result);
                if (result != null) {
                    // Only reached if no adapter was built by the first load; the new page then
                    // becomes the adapter's data.
                    if (lvGoodsAdapter == null){
                        lvGoodsAdapter = new GoodsListViewAdapter(getActivity(),result);
                        lv_fm_list_goods_search_default.setAdapter(lvGoodsAdapter);
                    } else {
                        // 更新数据
                       lvGoodsAdapter.updateData(result);
                       // The new page is handed to the adapter and notifyDataSetChanged makes the
                       // list redraw; the footer is removed only if one is attached.
                       lvGoodsAdapter.notifyDataSetChanged();
                        // 新数据填充到 listview adapter 之后 -- 移除底部加载视图
                        if (lv_fm_list_goods_search_default.getFooterViewsCount() > 0) {
                            lv_fm_list_goods_search_default.removeFooterView(view_list_footer);
                        }
                    }
                } else {
                    // 加载失败：移除页脚，退回页码，下次滚动重新请求该页
                    if (lv_fm_list_goods_search_default.getFooterViewsCount() > 0) {
                        lv_fm_list_goods_search_default.removeFooterView(view_list_footer);
                    }
                    // For example, if the request for page 3 fails, currentPage returns to 2, and
                    // the next stop at the bottom increments it to 3 and requests that page again.
                    currentPage--;
                    // The toast needs a context, so it is skipped when the fragment has been
                    // detached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "获取数据失败,请检查网络！", Toast.LENGTH_SHORT).show();
                    }
                }
                // Cleared in both branches so that the next scroll stop at the bottom can start a
                // load.
                isLoading = false;
            }
            @Override
            protected List<GoodsModel> doInBackground(String... params) {
                List<GoodsModel> list = GoodsAction.getDefaultSearchGoodsPage(
                        params[0],
                        currentPage,
                        pageItems
                );
                // The page comes back as the GoodsAction call returned it, so a null from that
                // call takes the failure branch in onPostExecute.
                return list != null ? list : null;
            }
        }.execute(key_word);
    }

}
