/*
 * Lists books for one label, with rows of single-select filter chips that DrawerTabAdapter shows
 * as the list header. On the first page load it reads saved label data off the main thread, or
 * requests it when none is saved. labelCallback then builds the chip rows, sets the defaults and
 * reloads page 1 from the label detail endpoint with the four selected filters. listCallback turns
 * each reply into adapter items and puts a blank item first so books start below the header. Chip
 * taps and refresh events reload page 1, and onDestroy cancels tagged requests and disposes the Rx
 * subscriptions.
 */
package app.category;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.github.solvenix.tagflowlayout.TagNewFlowLayout;
import com.github.solvenix.tagflowlayout.tags.TagMostText;
import com.github.solvenix.tagflowlayout.tags.TagSortText;
import com.kennyc.view.MultiStateView;
import com.synolor.okvolley.OkVolley;
import com.synolor.okvolley.client.HttpParams;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.BookListData;
import com.synolor.reader.data.CategoryLabelData;
import com.synolor.reader.data.model.HomeDrawerTabDataMd;
import com.synolor.reader.data.model.LabelMd;
import com.synolor.reader.data.model.LabelParentMd;
import com.synolor.reader.data.model.RefreshMd;

import f.i.a.a.d_2;
import f.i.a.a.e_2;
import f.i.a.a.f.a_2;

import app.device.BaseListPresenter;
import app.device.DialogHelper;
import app.device.EventBus;
import app.device.Navigator;
import app.device.RxUtil;
import app.device.TaskCallback;
import app.net.ApiCallback;
import app.net.ApiUrls;
import app.net.PublicParams;
import app.prefs.ReaderPrefs;
import app.ui.base.RecyclerListFragment;
import app.ui.base.SelectableListAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类标签页
 */
public class LabelBookFragment extends RecyclerListFragment implements SelectableListAdapter.OnItemClickListener {

    /**
     * Holds the cache read started by loadLabelsFromCache; it is disposed in onDestroy.
     */
    private Disposable labelSubscription;
    private Disposable refreshSubscription;
    /**
     * Null until the first labels reply. First-page loads check it to choose between fetching
     * labels and fetching books, and listCallback checks it to add the header placeholder. It is
     * protected so the category subclass builds its own container into this same field.
     */
    protected LinearLayout filterLayout;
    private DialogHelper loadingHelper;

    /**
     * Read from the label_name argument; the chip whose name equals it exactly is preselected.
     */
    private String labelName;
    private final String labelKey = "label";
    private String selectedLabel = "";

    private final String isEndKey = "isend";
    private String selectedIsEnd = "";
    private final String typeKey = "type";//创作类型
    private String selectedType = "";
    private final String wordsKey = "words";//字数
    private String selectedWords = "";

    /**
     * Chooses which label group is shown: tag_style, tag_schools and tag_element pick groups 0, 1
     * and 2. When arguments exist, initViews replaces this default with the taf_type argument.
     */
    private String tafType = "tag_style";
    /**
     * The paging presenter, shared with the subclass and returned by createPagingHelper. It turns
     * each book reply into adapter items and sets the view state.
     */
    protected BaseListPresenter<BookListData> listCallback = new BaseListPresenter<BookListData>(LabelBookFragment.this) {
        @Override
        public List parseList(BookListData response) {
            ArrayList models = new ArrayList<>();

            // When mode is 0 the old items are cleared. If a filter header exists, a blank
            // HomeDrawerTabDataMd goes first to fill position 0, which DrawerTabAdapter always
            // draws as the header. Example: 10 books on page 1 give 11 items, with the books at
            // positions 1 to 10.
            if (adapter != null && adapter.getItems() != null && mode == 0) {
                adapter.replaceItems(null);
                if (filterLayout != null && adapter.getItems().size() == 0) {
                    models.add(new HomeDrawerTabDataMd());
                }
            }
            if (response != null && response.isSuccess()) {
                ArrayList<HomeDrawerTabDataMd> data = response.data;
                if (data != null && !data.isEmpty()) {
                    models.addAll(response.data);
                }
            }
            return models;
        }

        @Override
        public void handleBusinessCode(BookListData response) {
            super.handleBusinessCode(response);
            MultiStateView multiStateView = getMultiStateView();
            // With filters present and a successful reply, the page stays in the content state
            // even with no books, so the filter header, itself a list row, stays on screen.
            // Otherwise an empty first page shows the empty state, while later pages keep the
            // content.
            if (filterLayout != null && response != null && response.isSuccess()) {
                multiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
            } else {
                multiStateView.setViewState(mode == 0 ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
            }
        }

        @Override
        public void deliverError(VolleyError error) {
            super.deliverError(error);
        }
    };

    /**
     * Handles label data, whether from the network or from the saved copy. Any reply, successful
     * or not, builds the header from whatever data it carries and then loads page 1. An error
     * loads page 1 with no header and leaves filterLayout null, so the next first-page load tries
     * labels again.
     */
    private ApiCallback<CategoryLabelData> labelCallback = new ApiCallback<CategoryLabelData>() {

        @Override
        public void deliverError(VolleyError error) {
            super.deliverError(error);
            reloadData();
        }

        @Override
        public void handleBusinessCode(CategoryLabelData response) {
            super.handleBusinessCode(response);
            ArrayList<CategoryLabelData.Data> labels = new ArrayList<>();
            if (response != null) {
                if (response.data != null) {
                    labels.add(response.data);
                }
            }
            buildFilterLayout(labels);
            reloadData();
        }
    };

    private void subscribeRefresh() {
        // Disposing first keeps repeated calls from stacking subscriptions. Events with refresh 1
        // reload page 1 on the main thread.
        RxUtil.dispose(refreshSubscription);
        refreshSubscription = EventBus.getInstance().toObservable(RefreshMd.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(refreshEvent -> {
                    if (refreshEvent.getRefresh() == 1) {
                        reloadData();
                    }
                });
    }

    /**
     * Clears and reuses the container, then adds up to four rows: the label group picked by
     * tafType, then isEnd, words and type. Each row first defaults to its group's first value, and
     * the container then becomes the adapter header.
     */
    private void buildFilterLayout(ArrayList<CategoryLabelData.Data> labels) {
        if (filterLayout == null) {
            filterLayout = new LinearLayout(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            filterLayout.setOrientation(LinearLayout.VERTICAL);
            filterLayout.setLayoutParams(params);
            filterLayout.setBackgroundColor(Color.WHITE);
        } else {
            filterLayout.removeAllViews();
        }

        if (labels != null && labels.size() > 0) {
            ArrayList<LabelParentMd> tafDatasGroup = labels.get(0).label;
            //根据传参具体哪个标签集合
            if ("tag_style".equals(tafType)) {
                // Each branch checks that the chosen group exists and has children, so a short
                // group list just leaves out the label row. Any other tafType value, null
                // included, adds no label row.
                if (tafDatasGroup != null && tafDatasGroup.size() > 0 && tafDatasGroup.get(0).getChildren() != null && tafDatasGroup.get(0).getChildren().size() > 0) {
                    selectedLabel = tafDatasGroup.get(0).getChildren().get(0).getValue();
                    addTagGroup(labelKey, tafDatasGroup.get(0).getChildren());
                }
            } else if ("tag_schools".equals(tafType)) {
                if (tafDatasGroup != null && tafDatasGroup.size() > 1 && tafDatasGroup.get(1).getChildren() != null && tafDatasGroup.get(1).getChildren().size() > 0) {
                    selectedLabel = tafDatasGroup.get(1).getChildren().get(0).getValue();
                    addTagGroup(labelKey, tafDatasGroup.get(1).getChildren());
                }
            } else if ("tag_element".equals(tafType)) {
                if (tafDatasGroup != null && tafDatasGroup.size() > 2 && tafDatasGroup.get(2).getChildren() != null && tafDatasGroup.get(2).getChildren().size() > 0) {
                    selectedLabel = tafDatasGroup.get(2).getChildren().get(0).getValue();
                    addTagGroup(labelKey, tafDatasGroup.get(2).getChildren());
                }
            }

            ArrayList<LabelMd> isend = labels.get(0).isEnd;
            if (isend != null && isend.size() > 0) {
                selectedIsEnd = isend.get(0).getValue();
                addTagGroup(isEndKey, isend);
            }

            ArrayList<LabelMd> words = labels.get(0).words;
            if (words != null && words.size() > 0) {
                selectedWords = words.get(0).getValue();
                addTagGroup(wordsKey, words);
            }

            ArrayList<LabelMd> type = labels.get(0).type;
            if (type != null && type.size() > 0) {
                this.selectedType = type.get(0).getValue();
                addTagGroup(typeKey, type);
            }
        }
        ((DrawerTabAdapter) adapter).setHeaderView(filterLayout);
    }

    /**
     * Restarts at page 1 with the current selections. It runs after labels load, on chip taps and
     * on refresh events.
     */
    public void reloadData() {
        if (listCallback != null) {
            listCallback.startLoad(0);
        }
        loadBookList(0);
    }

    /**
     * Asks for page 1 in mode 0 and for getPage() in any other mode. All four filters are always
     * sent, empty ones as empty strings.
     */
    private void loadBookList(int loadMode) {
        HttpParams params = PublicParams.createParams();
        if (loadMode == 0) {
            params.put("page", 1);
        } else {
            params.put("page", getPage());
        }
        params.put("pageSize", "10");
        params.put(labelKey, selectedLabel);
        params.put(isEndKey, selectedIsEnd);
        params.put(typeKey, selectedType);
        params.put(wordsKey, selectedWords);
        OkVolley.Builder.buildWithDataType(BookListData.class).url(ApiUrls.labelDetailUrl).params(params)
                .setTag(getPageClass())
                .callback(listCallback).send();
    }

    /**
     * Rows are built only for non-empty groups, and labels without a name are skipped.
     */
    private void addTagGroup(final String key, ArrayList<LabelMd> models) {
        if (models != null) {
            if (models.size() == 0) {
                return;
            }
        } else {
            return;
        }
        List<a_2> lableModels = new ArrayList<>();
        int selectedTagIndex = 0;
        if (models != null && models.size() > 0) {
            for (LabelMd model : models) {
                String value = model.getValue();
                String name = model.getName();
                if (!TextUtils.isEmpty(name)) {
                    if (name.equals(labelName)) {
                        // The index is taken before the add, so it counts only the named labels
                        // already kept. Example: names "", "A", "B" with labelName "B" give index
                        // 1 among chips A and B. The matching value also becomes selectedLabel,
                        // whichever row this is.
                        selectedTagIndex = lableModels.size();
                        selectedLabel = value;
                    }
                    lableModels.add(new a_2(value, name));
                }
            }
        }

        //创建垂直一行tag
        TagNewFlowLayout tagByType = new TagNewFlowLayout(getActivity());
        // 设置 tag进入屏幕的动画时间
        tagByType.setAnimationDuration(0);
        e_2 adapter;
        // The label row uses SortTagAdapter with wider spacing and folds after three lines; other
        // rows use MostTagAdapter and never fold.
        if (labelKey.equals(key)) {
            adapter = new SortTagAdapter();
            // 设置 Tag布局的 垂直间距
            tagByType.setTagsVerticalSpace(12);
            // 设置 Tag布局的 水平间距
            tagByType.setTagsHorizontalSpace(30);
            //可展开最多3行 多余的折叠
            tagByType.setIsSupportExpand(true);
            tagByType.setExpandLines(3);
        } else {
            adapter = new MostTagAdapter();
            // 设置 Tag布局的 垂直间距
            tagByType.setTagsVerticalSpace(12);
            // 设置 Tag布局的 水平间距
            tagByType.setTagsHorizontalSpace(10);
            tagByType.setIsSupportExpand(false);
        }
        adapter.a(lableModels);
        tagByType.setTagAdapter(adapter);
        // The first tag in the listener's list supplies the new value for the row named by key,
        // and then page 1 reloads.
        tagByType.setSelectedListener(new d_2() {
            @Override
            public void b(View view, int position, List<a_2> list) {
                if (list != null && list.size() > 0) {
                    a_2 tagItem = list.get(0);
                    if (tagItem != null) {
                        String value = tagItem.d();
                        if (labelKey.equals(key)) {
                            selectedLabel = value;
                        } else if (isEndKey.equals(key)) {
                            selectedIsEnd = value;
                        } else if (typeKey.equals(key)) {
                            selectedType = value;
                        } else if (wordsKey.equals(key)) {
                            selectedWords = value;
                        }
                        reloadData();
                    }
                }
            }

            @Override
            public void a(View postion, int i, List<a_2> list) {

            }
        });
        tagByType.setItemModel(TagNewFlowLayout.ITEM_MODEL_SINGLE_SELECT);
        // Preselects the labelName match, or the first chip when nothing matches.
        tagByType.setSingleSelect(selectedTagIndex);
        filterLayout.addView(tagByType);
    }

    @Override
    public SelectableListAdapter createAdapter() {
        // The adapter must be a DrawerTabAdapter, because buildFilterLayout casts it to one.
        return new DrawerTabAdapter(this);
    }

    @Override
    public BaseListPresenter createPagingHelper() {
        return listCallback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_rec;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);

        // Every row, the header included, gets the same bottom gap, taken from the divider
        // dimension.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = ReaderApp.getInstance().getResources().getDimensionPixelSize(R.dimen.item_divider_horizontal);
            }
        });
        loadingHelper = new DialogHelper(getActivity());
        adapter.setItemClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key leaves the field null, which replaces the tag_style default.
            tafType = bundle.getString("taf_type");
            labelName = bundle.getString("label_name");
        }
        subscribeRefresh();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Position 0 is the header. Only book rows (HomeDrawerTabDataMd) open a novel.
        if (position > 0) {
            Object item = adapter.getItem(position);
            if (item instanceof HomeDrawerTabDataMd) {
                HomeDrawerTabDataMd model = (HomeDrawerTabDataMd) item;
                Navigator.openNovelByCode(getActivity(), model.getNovelCode());
            }
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this page's class, so no list or label callback runs
        // after destroy.
        OkVolley.cancel(getPageClass());
        RxUtil.dispose(labelSubscription);
        RxUtil.dispose(refreshSubscription);
    }

    @Override
    public void loadData(int loadMode) {
        if (loadMode == 0) {
            if (listCallback != null) {
                listCallback.startLoad(0);
            }
            if (filterLayout == null) {
                loadLabelsFromCache();
            } else {
                loadBookList(loadMode);
            }
        } else if (loadMode == 1) {
            loadBookList(loadMode);
        }
    }

    /**
     * Labels here come from the ones TagDetailFragment stored in ReaderPrefs, read off the main
     * thread, and are fed to labelCallback as if they were a network response. While none are
     * stored (a first open), labelCallback asks the server for them.
     */
    private void loadLabelsFromCache() {
        labelSubscription = RxUtil.runAsync(new TaskCallback<CategoryLabelData>() {
            @Override
            public CategoryLabelData run() throws Exception {
                return ReaderPrefs.getObject(CategoryLabelData.class);
            }

            @Override
            public void onSuccess(CategoryLabelData data) {
                super.onSuccess(data);
                if (data == null || data.data == null) {
                    OkVolley.Builder.buildWithDataType(CategoryLabelData.class).url(ApiUrls.labelConditionUrl)
                            .params(PublicParams.createParams()).setTag(getPageClass()).callback(labelCallback).send();
                    return;
                }
                // The saved copy goes through labelCallback directly, so saved and fetched labels
                // take one path. finishRequest is then called by hand, since no request drives the
                // callback here.
                labelCallback.handleBusinessCode(data);
                labelCallback.finishRequest();
            }
        });
    }

    /**
     * Makes a new TagSortText for every position and ignores the view passed in for reuse.
     */
    public class SortTagAdapter extends e_2<a_2> {

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            TagSortText tv = new TagSortText(getActivity());
            tv.setText(((a_2) getItem(position)).b());
            return tv;
        }
    }

    /**
     * Like SortTagAdapter, but it uses TagMostText with a pressed background colour. The category
     * subclass uses it for all of its rows.
     */
    public class MostTagAdapter extends e_2<a_2> {

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            TagMostText tv = new TagMostText(getActivity());
            tv.setText(((a_2) getItem(position)).b());
            tv.setPressedBackgroundColor(R.color.color_sex_select);
            return tv;
        }
    }

}
