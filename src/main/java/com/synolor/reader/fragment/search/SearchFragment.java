/*
 * Runs a book search screen with two lists. Typing in the box fetches suggestions into the
 * secondary list, and clearing the box rebuilds that list from stored history and a discover feed.
 * A search can come from the search button, the keyboard action, a tapped suggestion string or a
 * keyword in the activity intent. It switches to results mode and asks the inherited paging
 * machinery for pages through loadData, and resultCallback turns each reply into list items. Every
 * request carries searchRequestTag, so onDestroy can cancel them together.
 */
package com.synolor.reader.fragment.search;

import com.android.volley.Request;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kennyc.view.MultiStateView;
import com.synolor.okvolley.OkVolley;
import com.synolor.okvolley.client.HttpParams;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.SearchFindData;
import com.synolor.reader.data.SearchHistoryData;
import com.synolor.reader.data.SearchHotWordsData;
import com.synolor.reader.data.SearchResultData;
import com.synolor.reader.data.SearchSuggestData;
import com.synolor.reader.data.model.HomeDrawerTabDataMd;

import search.SearchResultAdapter;
import app.device.BaseListPresenter;
import app.device.Navigator;
import app.net.ApiCallback;
import app.net.ApiUrls;
import app.net.PublicParams;
import app.prefs.ReaderPrefs;
import app.ui.base.RecyclerListFragment;
import app.ui.base.SelectableListAdapter;
import app.widget.DividerDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Search screen with two lists. myRecyclerView (searchResultAdapter) shows history, discover entries and
 * typing suggestions. The inherited list (adapter) shows paged search results. Results mode is
 * marked by mMultiStateView being visible, and only one of the two views is shown at a time.
 */
public class SearchFragment extends RecyclerListFragment implements SelectableListAdapter.OnItemClickListener {
    /**
     * Shared tag on every request this fragment sends, so one cancel call in onDestroy covers
     * suggestion, discover and search requests.
     */
    public static final int searchRequestTag = 440790885;
    private SearchResultAdapter searchResultAdapter;
    /**
     * Built in initViews and added to both recycler views; null until then.
     */
    DividerDecoration itemDecoration;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.words)
    EditText mSearchEditText;
    @BindView(R.id.multi_state_view)
    MultiStateView mMultiStateView;
    @BindView(R.id.my_recycle)
    RecyclerView myRecyclerView;
    /**
     * Cached discover reply; loadFindData only sends a request while this is null, and refreshList
     * reads it to build the discover section.
     */
    private SearchFindData findData;

    /**
     * View type given to the section header items that refreshList places before the history and
     * discover entries.
     */
    private final int headerType = 1;
    private final int itemType = 2;
    /**
     * True between onResume and onPause; loadData sends nothing while it is false.
     */
    private boolean resumed = false;

    // set when a keyword is filled in programmatically, so the next text change searches instead of suggesting
    private boolean filling = false;

    /**
     * Paging presenter for the results list: parseList receives each search reply and returns the
     * items to append, or null for a missing, failed or empty reply.
     */
    private app.device.BaseListPresenter<SearchResultData> resultCallback = new app.device.BaseListPresenter<SearchResultData>(this) {
        @Override
        public List parseList(SearchResultData searchResultData) {
            // The content state is set before the reply is inspected, so it applies whether or not
            // the reply carries results.
            setViewStateSafely(MultiStateView.VIEW_STATE_CONTENT);
            if (searchResultData != null) {
                if (searchResultData.isSuccess()) {
                    ArrayList<HomeDrawerTabDataMd> result = searchResultData.data;
                    if (result == null || result.isEmpty()) return null;
                    ArrayList<HomeDrawerTabDataMd> searchList = new ArrayList<>();
                    for (int i = 0; i < searchResultData.data.size(); i++) {
                        HomeDrawerTabDataMd data = searchResultData.data.get(i);
                        // Each result is stamped with own type 7 and weight 2 before being added;
                        // refreshList stamps discover entries with 4 and 1 instead.
                        data.setOwnType(7);
                        data.setWeight(2);
                        searchList.add(data);
                    }
                    return searchList;

                }
            }
            return null;
        }

    };

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the box rebuilds the history and discover list, which replaces any
            // suggestions shown in searchResultAdapter.
            if (TextUtils.isEmpty(mSearchEditText.getText().toString())) {
                ivDelete.setVisibility(View.GONE);
                refreshList();
            } else {
                ivDelete.setVisibility(View.VISIBLE);
                // A programmatic fill searches at once, and the flag is cleared first so later
                // typing goes back to suggestions.
                if (filling) {
                    filling = false;
                    doSearch();
                } else {
                    loadSuggestions();
                }
            }
        }
    };


    /**
     * Replaces searchResultAdapter content with suggestion strings for the current keyword. A failed or empty
     * reply leaves the previous list in place.
     */
    private void loadSuggestions() {
        HttpParams params = PublicParams.createParams();
        params.put("keyword", getKeyword());

        OkVolley.Builder.buildWithDataType(SearchSuggestData.class)
                .url(ApiUrls.suggestUrl)
                .setTag(searchRequestTag)
                .params(params)
                .method(Request.Method.POST)
                .callback(new ApiCallback<SearchSuggestData>() {
                    @Override
                    public void handleBusinessCode(SearchSuggestData data) {
                        super.handleBusinessCode(data);
                        // Only a successful, non-empty array replaces the list; any exception from
                        // the adapter update is caught and printed.
                        if (data != null &&
                                data.isSuccess() &&
                                data.data != null &&
                                data.data.length > 0) {
                            try {
                                searchResultAdapter.clearItems();
                                searchResultAdapter.getItems().addAll(Arrays.asList
                                        (data.data));
                                searchResultAdapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                })
                .send();
    }

    @OnClick({R.id.iv_back, R.id.tv_search, R.id.iv_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: {
                if (activity != null) activity.finish();
                break;
            }
            case R.id.tv_search: {
                doSearch();
                break;
            }
            case R.id.iv_delete: {
                // Emptying the box fires afterTextChanged, which hides this button and rebuilds
                // the history and discover list.
                mSearchEditText.setText("");
                break;
            }
        }
    }


    /**
     * True shows the results container and hides myRecyclerView, false does the reverse; other
     * methods detect results mode from mMultiStateView's visibility.
     */
    private void setResultsVisible(boolean visible) {
        myRecyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
        mMultiStateView.setVisibility(visible ? View.VISIBLE : View.GONE);

    }


    private void initSearchBox() {
        // The first stored hot word becomes the hint, which getKeyword then uses as the keyword
        // when the box is empty.
        SearchHotWordsData searchHotWordsData = ReaderPrefs.getObject(SearchHotWordsData.class);
        if (searchHotWordsData != null && searchHotWordsData.data != null && searchHotWordsData.data.length > 0) {
            mSearchEditText.setHint(searchHotWordsData.data[0]);
        }
        mSearchEditText.addTextChangedListener(searchWatcher);

        // Go, Search and Enter each start a search if getKeyword yields something; returning true
        // consumes every editor action, including other action types.
        mSearchEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    || actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (!TextUtils.isEmpty(getKeyword())) {
                    doSearch();
                }
            }
            return true;
        });

        // Focusing the box while results are shown switches back to the suggestion and history
        // list.
        mSearchEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && mMultiStateView.getVisibility() == View.VISIBLE) {
                setResultsVisible(false);
            }
        });
    }

    private void initResultList() {
        myRecyclerView.addItemDecoration(itemDecoration);
        if (searchResultAdapter == null) {
            searchResultAdapter = new SearchResultAdapter(this);
        }
        searchResultAdapter.setItemClickListener(this::onItemClick);
        myRecyclerView.setAdapter(searchResultAdapter);
        // Two columns: items of view type TYPE_FIND take one span each, so they sit two per row,
        // while every other view type takes both spans.
        GridLayoutManager mLayoutManager = new GridLayoutManager(ReaderApp.getInstance(), 2);
        myRecyclerView.setLayoutManager(mLayoutManager);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (SearchResultAdapter.TYPE_FIND == searchResultAdapter.getItemViewType(position)) {
                    return 1;
                } else {
                    return 2;
                }
            }
        });
    }

    private void loadFindData() {
        // The reply is stored even when unsuccessful, so no second fetch follows; refreshList then
        // leaves out a failed or empty reply.
        if (findData == null) {
            OkVolley.Builder.buildWithDataType(SearchFindData.class)
                    .url(ApiUrls.discoverUrl)
                    .setTag(searchRequestTag)
                    .method(Request.Method.GET)
                    .params(PublicParams.createParams())
                    .callback(new ApiCallback<SearchFindData>() {
                        @Override
                        public void handleBusinessCode(SearchFindData data) {
                            super.handleBusinessCode(data);
                            findData = data;
                            refreshList();
                        }
                    }).send();
        }
    }

    /**
     * Starts a fresh search from the first page: shows results, scrolls to the top, empties old
     * results and resets the page counter before loadData sends the request.
     */
    private void doSearch() {
        setResultsVisible(true);
        recyclerView.scrollToPosition(0);
        adapter.clearItems();
        resetPage();
        loadData(0);
    }

    @Override
    public void initViews(View v) {
        super.initViews(v);
        // Two-column spacing with edges included; the same instance is added to recyclerView here
        // and to myRecyclerView in initResultList.
        itemDecoration = new DividerDecoration.DividerBuilder()
                .setContext(getContext())
                .setSpanCount(2)
                .setOrientation(DividerDecoration.DividerBuilder.ORIENTATION_VERTICAL)
                .setHorizontalSpace(getResources().getDimensionPixelSize(R.dimen.item_divider_horizontal))
                .setVerticalSpace(getResources().getDimensionPixelSize(R.dimen.item_divider_horizontal))
                .setDividerStyle(DividerDecoration.DividerBuilder.DEFAULT_STYLE)
                .setIncludeEdge(true)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        adapter.setItemClickListener(this::onItemClick);
        setEmptyTitle(R.string.not_search_book);
        setEmptyImage(R.drawable.ic_search_empty);
        setRefreshButtonVisible(false);
        // Order matters: initResultList creates searchResultAdapter. The text watcher added in initSearchBox
        // and the callback from loadFindData both write to it.
        initResultList();
        initSearchBox();
        loadFindData();
    }

    /**
     * Falls back to the trimmed hint when the box is empty, unless the hint is the default
     * search_hint text. For example, an empty box with hint "Dune" gives "Dune", and an empty box
     * with the default hint gives "".
     */
    public String getKeyword() {
        String keyword = mSearchEditText.getEditableText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            keyword = mSearchEditText.getHint().toString().trim();
            if (getStringById(R.string.search_hint).equals(keyword)) {
                keyword = "";
            }
        }
        return keyword;
    }

    /**
     * Each section gets a header only when it has content. The whole history object becomes a
     * single item after its header, and each discover entry becomes its own item.
     */
    public void refreshList() {
        ArrayList<Object> items = new ArrayList<>();

        SearchHistoryData history = ReaderPrefs.getSearchHistory();
        if (history != null && history.data != null && history.data.size() > 0) {
            SelectableListAdapter.ListItem header = new SelectableListAdapter.ListItem(headerType);
            header.subtitle = getStringById(R.string.search_history);
            items.add(header);
            items.add(history);

        }


        if (findData != null && findData.isSuccess() && findData.data != null && !findData.data.isEmpty()) {

            SelectableListAdapter.ListItem header = new SelectableListAdapter.ListItem(headerType);
            header.subtitle = getStringById(R.string.search_find);
            items.add(header);

            for (int i = 0; i < findData.data.size(); i++) {
                HomeDrawerTabDataMd data = findData.data.get(i);
                // Discover entries are stamped with own type 4 and weight 1; the span lookup in
                // initResultList sizes them by the adapter's view type.
                data.setOwnType(4);
                data.setWeight(1);
                items.add(data);
            }
        }
        // Replaces whatever searchResultAdapter held, suggestions included.
        searchResultAdapter.clearItems();
        searchResultAdapter.getItems().addAll(items);
        searchResultAdapter.notifyDataSetChanged();
    }

    /**
     * Null or empty text is ignored; otherwise setting the text fires the watcher, which sees the
     * flag and runs doSearch instead of loading suggestions.
     */
    public void fillKeyword(String text) {
        if (!TextUtils.isEmpty(text)) {
            filling = true;
            mSearchEditText.setText(text);
            mSearchEditText.setSelection(text.length()); // move cursor to end
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        try {
            // Reads from whichever list is visible, so one listener serves both adapters and
            // position is taken against that adapter.
            Object data = myRecyclerView.getVisibility() == View.VISIBLE ? searchResultAdapter.getItem(position) : adapter.getItem(position);
            if (data == null) return;
            // A string item fills the box and starts a search for it; a novel entry opens the
            // reader with its novel code and the short value 6.
            if (data instanceof String) {
                fillKeyword((String) data);
            } else if (data instanceof HomeDrawerTabDataMd) {
                HomeDrawerTabDataMd dataMd = (HomeDrawerTabDataMd) data;
                if (dataMd != null) Navigator.openReader(getContext(), dataMd.getNovelCode(), (short) 6);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public SelectableListAdapter createAdapter() {
        // The results list gets its own SearchResultAdapter instance, separate from
        // searchResultAdapter.
        return new SearchResultAdapter(this);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // The results list uses a single column.
        return new GridLayoutManager(ReaderApp.getInstance(), 1);
    }

    @Override
    public BaseListPresenter createPagingHelper() {
        // The same object is also passed as the network callback in loadData, so it receives the
        // pages requested through it.
        return resultCallback;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any suggestion, discover or search reply still pending once the fragment is
        // destroyed.
        OkVolley.cancel(searchRequestTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // a "search/{keyword}" link searches its keyword, once
        fillKeyword(android.net.Uri.decode(getActivity().getIntent().getStringExtra("keyword")));
        // Removing the extra keeps a later resume from searching the same keyword again.
        getActivity().getIntent().removeExtra("keyword");
    }

    @Override
    public void loadData(int page) {

        // Sends only while resumed and in results mode, asking for 10 items per page; the page
        // number comes from getPage() rather than the argument.
        if (resumed) {
            if (mMultiStateView.getVisibility() == View.VISIBLE) {
                // Every page request, not only the first, records the keyword in search history.
                ReaderPrefs.addSearchHistory(getKeyword());
                HttpParams params = PublicParams.createParams();
                params.put("keyword", getKeyword());
                params.put("pageSize", "10");
                params.put("page", getPage());
                OkVolley.Builder.buildWithDataType(SearchResultData.class)
                        .url(ApiUrls.searchUrl)
                        .setTag(searchRequestTag)
                        .params(params)
                        .callback(resultCallback)
                        .send();
            }
        }
    }
}
