/*
 * Shows a vertical list of books for one category taken from a DeepNavMd passed in the arguments,
 * whose algorithm and algorithmArgs go into every request to the book list URL. The
 * RecyclerListFragment base calls loadData for each page, and bookListCallback turns each response
 * into list items, or null when there is nothing to show. Tapping a row opens that book through
 * Navigator, and the toolbar shows the category title with a back icon.
 */
package com.synolor.reader.fragment.bookInfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.synolor.okvolley.OkVolley;
import com.synolor.okvolley.client.HttpParams;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.activity.SearchActivity;
import com.synolor.reader.data.BookListData;
import com.synolor.reader.data.model.DeepNavMd;
import com.synolor.reader.data.model.HomeDrawerTabDataMd;

import app.ui.base.RecyclerListFragment;
import app.ui.base.SelectableListAdapter;
import app.device.BaseListPresenter;
import app.device.Navigator;
import app.net.ApiUrls;
import app.net.PublicParams;
import app.reader.adapter.list.DrawerAdapter;
import app.widget.DividerDecoration;

import java.util.List;

public class DrawerListFragment extends RecyclerListFragment implements SelectableListAdapter.OnItemClickListener {
    @BindView(R.id.toolbar_title)
    public TextView toolbarTitle;
    @BindView(R.id.toolbar_left_iv)
    public ImageView toolbarLeftIv;
    @BindView(R.id.toolbar_right_iv)
    public ImageView toolbarRightIv;

    public final int startPage = 1;
    public final int spanCount = 2;

    public String title;
    /**
     * Empty by default; replaced from DeepNavMd when one is passed, and sent as is otherwise.
     */
    public String algorithm = "";
    public String algorithmArgs = "";
    public String tabTitle;
    /**
     * Handed to the base class by createPagingHelper and to each request as its callback, so one
     * object receives every page; parseList also resets loadingPage before looking at the
     * response.
     */
    public BaseListPresenter<BookListData> bookListCallback = new BaseListPresenter<BookListData>(this) {
        @Override
        public List parseList(BookListData response) {
            loadingPage = 0;
            // A failed response, a null list and an empty list are all reported to the base as
            // null.
            if (response == null || !response.isSuccess() || response.data == null || response.data.isEmpty()) {
                return null;
            } else {
                return response.data;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drawer_list;
    }

    @Override
    public void initViews(View rootView) {
        // super.initViews must run first, because recyclerView and adapter are used below.
        super.initViews(rootView);
        initToolbar();

        // Thickness and start margin both use item_divider_horizontal, and lastDivider(true) also
        // draws a divider after the final row.
        recyclerView.addItemDecoration(new DividerDecoration.DividerBuilder().context(getContext())
                .orientation(2)
                .columns(1)
                .thickness(getResources().getDimensionPixelSize(R.dimen.item_divider_horizontal))
                .marginStart(getResources().getDimensionPixelSize(R.dimen.item_divider_horizontal))
                .drawable(DividerDecoration.DividerBuilder.DEFAULT_DIVIDER)
                .lastDivider(true)
                .build());
        adapter.setItemClickListener(this);
    }

    private void initToolbar() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            DeepNavMd deepNavMd = (DeepNavMd) bundle.getSerializable("data");
            if (deepNavMd != null) {
                title = deepNavMd.title;
                tabTitle = deepNavMd.tabTitle;
                algorithm = deepNavMd.algorithm;
                algorithmArgs = deepNavMd.algorithmArgs;
            }
        }
        if (!TextUtils.isEmpty(tabTitle)) {
            // Example: title "Fantasy" with tabTitle "Hot" becomes "Fantasy · Hot"; with no tab
            // title the title is used alone.
            title = String.format("%s · %s", title, tabTitle);
        }
        toolbarTitle.setText(title);
        toolbarLeftIv.setVisibility(View.VISIBLE);
        toolbarRightIv.setVisibility(View.GONE);
    }

    @OnClick({R.id.toolbar_left_iv})
    public void doBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @OnClick({R.id.toolbar_right_iv})
    public void doSearch() {
        Navigator.startActivity(getActivity(), SearchActivity.class);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Items that are not HomeDrawerTabDataMd, null included, are ignored.
        Object book = adapter.getItem(position);
        if (book instanceof HomeDrawerTabDataMd) {
            HomeDrawerTabDataMd data = (HomeDrawerTabDataMd) book;
            if (data != null) {
                Navigator.openBookOrReader(getContext(), data.getNovelCode(), (short) 3);
            }
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // A grid with one span lays the rows out as a single column.
        return new GridLayoutManager(ReaderApp.getInstance(), 1);
    }

    @Override
    public BaseListPresenter createPagingHelper() {
        return bookListCallback;
    }

    @Override
    public SelectableListAdapter createAdapter() {
        return new DrawerAdapter(this);
    }

    @Override
    public void loadData(int page) {
        // Pending requests tagged with this page class are cancelled first, so a slow earlier page
        // cannot reach bookListCallback after a newer one was asked for.
        OkVolley.cancel(getPageClass());

        HttpParams httpParams = PublicParams.createParams();
        // Ten books are asked for per page.
        httpParams.put("pageSize", "10");
        // The page number sent to the server is taken from getPage().
        httpParams.put("page", getPage());
        httpParams.put("algorithm", algorithm);
        httpParams.put("algorithmArgs", algorithmArgs);

        OkVolley.Builder.buildWithDataType(BookListData.class)
                .url(ApiUrls.BOOK_LIST_URL)
                .params(httpParams)
                .setTag(getPageClass())
                .callback(bookListCallback)
                .send();
    }
}
