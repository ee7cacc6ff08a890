/*
 * Shows the books of one category, with rows of filter chips above them. It reuses
 * LabelBookFragment's book list, header adapter and paging, but sends its own label and book
 * requests. On the first page load, loadData sends the top category to the category label
 * endpoint. labelCallback2 then turns the reply into chip rows through buildFilterLayout, sets the
 * default selections and calls reloadData, which fetches page 1 from the category detail endpoint.
 * Chip taps rewrite one selected* field and reload page 1. The inherited listCallback reads the
 * shared filterLayout to decide on the header placeholder row and the empty state.
 */
package app.category;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.github.solvenix.tagflowlayout.TagNewFlowLayout;
import com.synolor.okvolley.OkVolley;
import com.synolor.okvolley.client.HttpParams;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.BookListData;
import com.synolor.reader.data.CategoryLabelData;
import com.synolor.reader.data.model.LabelMd;

import app.net.ApiCallback;
import app.net.ApiUrls;
import app.net.PublicParams;
import app.ui.base.SelectableListAdapter;
import f.i.a.a.d_2;
import f.i.a.a.f.a_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类详情页
 */
public class CategoryBookFragment extends LabelBookFragment implements SelectableListAdapter.OnItemClickListener {

    /**
     * Prefix of every category value that is sent. After initViews it may already hold "top;sub"
     * for a single-level category, and it stays null when the arguments carry no top.
     */
    private String topCategory; //分类上一级
    /**
     * The linked sub-category. It is matched by name against the returned category labels (its
     * chip is selected), not sent directly.
     */
    private String subCategory; //分类下一级

    /**
     * The category parameter for book requests: topCategory alone, or topCategory plus ";" and the
     * chosen chip value, so top "A" and value "v" give "A;v". It stays empty until labels arrive
     * or fail.
     */
    private String selectedCategory = "";
    private final String categoryKey = "category";

    /**
     * These keys and selections repeat the parent's private ones, which this class can't reach.
     * buildFilterLayout sets each selection to the first value of its label group.
     */
    private final String isEndKey2 = "isend";
    private String selectedIsEnd2 = "";
    private final String typeKey2 = "type";//创作类型
    private String selectedType2 = "";
    private final String wordsKey2 = "words";//字数
    private String selectedWords2 = "";
    /**
     * Set only when top contains ";"; it then keeps sub from being appended to top.
     */
    private boolean isMultiLevel; //是否为多级分类
    /**
     * Index among the named category chips to preselect. Only labels with a name are counted,
     * because addTagGroup drops the unnamed ones.
     */
    private int selectedIndex = 0;

    @Override
    public void initViews(View view) {
        // The parent first sets up the list, reads taf_type and label_name and subscribes to
        // refresh events; only then are the category arguments read.
        super.initViews(view);
        // A top value containing ";" marks a multi-level category; otherwise the sub name is also
        // appended to top. Either way it is kept to select its chip.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String topCategory = bundle.getString("top");
            String subCategory = bundle.getString("sub");
            if (!TextUtils.isEmpty(topCategory)) {
                this.topCategory = topCategory;
                if (topCategory != null && topCategory.contains(";")) { //是否多级分类
                    isMultiLevel = true;
                }
            }
            if (!TextUtils.isEmpty(subCategory)) {
                this.subCategory = subCategory;
                if (!isMultiLevel && !TextUtils.isEmpty(topCategory)) {
                    // Single level: top "A" and sub "B" become topCategory "A;B".
                    this.topCategory = topCategory + ";" + subCategory;
                }
            }
        }
    }

    @Override
    public void reloadData() {
        // Overrides the parent so that page 1 comes from this class's loadBookList and the
        // category endpoint. It calls listCallback.startLoad(0) before sending, in the same order
        // the parent uses.
        if (listCallback != null) {
            listCallback.startLoad(0);
        }
        loadBookList(0);
    }

    /**
     * On error, books load with the top category alone and no filter rows. filterLayout stays
     * null, so the next first-page loadData asks for labels again. Only a successful reply builds
     * the filters and loads books.
     */
    private ApiCallback<CategoryLabelData> labelCallback2 = new ApiCallback<CategoryLabelData>() {

        @Override
        public void deliverError(VolleyError error) {
            super.deliverError(error);
            selectedCategory = topCategory;
            reloadData();
        }

        @Override
        public void handleBusinessCode(CategoryLabelData response) {
            super.handleBusinessCode(response);
            if (response != null && response.isSuccess()) {
                ArrayList<CategoryLabelData.Data> labels = new ArrayList<>();
                if (response.data != null) {
                    // The single data object is wrapped in a list because buildFilterLayout takes
                    // a list and reads only its first element.
                    labels.add(response.data);
                } else {
                    // With no label data the top category alone is used, and buildFilterLayout
                    // still installs an empty filter header.
                    selectedCategory = topCategory;
                }
                try {
                    buildFilterLayout(labels);
                    reloadData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    //点击事件回调
    @Override
    public void onItemClick(View view, int position) {
        super.onItemClick(view, position);
    }

    /**
     * Creates the container once and clears it on later calls. It adds a chip row for each
     * non-empty group in the order category, isEnd, words, type, then installs the container as
     * the adapter header. The category row prefers the label named subCategory; each other row
     * defaults to its first value.
     */
    private void buildFilterLayout(ArrayList<CategoryLabelData.Data> dataList) {
        if (filterLayout == null) {
            filterLayout = new LinearLayout(ReaderApp.getInstance());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            filterLayout.setOrientation(LinearLayout.VERTICAL);
            filterLayout.setLayoutParams(params);
            filterLayout.setBackgroundColor(Color.WHITE);
        } else {
            filterLayout.removeAllViews();
        }

        if (dataList != null && dataList.size() > 0) {
            ArrayList<LabelMd> category = dataList.get(0).category;
            if (category != null && category.size() > 0) {
                String labelValue = null;
                if ((!TextUtils.isEmpty(subCategory))) {  //有传下一级
                    // named counts the labels with a name seen before the match, which gives the
                    // chip index. Example: names "", "A", "B" with sub "B" match at i = 2 with
                    // named = 1, and the chips shown are A and B, so B at index 1 is preselected.
                    for (int i = 0, named = 0; i < category.size(); i++) {
                        LabelMd labelMd = category.get(i);
                        if (subCategory.equals(labelMd.getName())) {
                            labelValue = labelMd.getValue();
                            selectedIndex = named;
                            break;
                        }
                        if (!TextUtils.isEmpty(labelMd.getName())) {
                            named++;
                        }
                    }
                }

                if (TextUtils.isEmpty(labelValue)) {
                    //未匹配到，选择第一项
                    labelValue = category.get(0).getValue();
                }
                // With no top, selectedCategory keeps its earlier value. Otherwise it becomes top
                // or top;value, so topCategory "A;B" with value "v" gives "A;B;v".
                if (!TextUtils.isEmpty(topCategory)) {
                    selectedCategory = topCategory;
                    if (!TextUtils.isEmpty(labelValue)) {
                        selectedCategory = topCategory + ";" + labelValue;
                    }
                }

                addTagGroup(categoryKey, category);
            }

            ArrayList<LabelMd> isend = dataList.get(0).isEnd;
            if (isend != null && isend.size() > 0) {
                selectedIsEnd2 = isend.get(0).getValue();
                addTagGroup(isEndKey2, isend);
            }
            ArrayList<LabelMd> words = dataList.get(0).words;
            if (words != null && words.size() > 0) {
                selectedWords2 = words.get(0).getValue();
                addTagGroup(wordsKey2, words);
            }

            ArrayList<LabelMd> type = dataList.get(0).type;
            if (type != null && !type.isEmpty()) {
                selectedType2 = type.get(0).getValue();
                addTagGroup(typeKey2, type);
            }
        } else {
            selectedCategory = topCategory;
        }
        ((DrawerTabAdapter) adapter).setHeaderView(filterLayout);
    }

    /**
     * Mode 0 always asks for page 1; any other mode asks for getPage(). All four filters are sent
     * on every request, empty ones as empty strings, with a page size of 10.
     */
    private void loadBookList(int loadMode) {
        HttpParams params = PublicParams.createParams();
        if (loadMode == 0) {
            params.put("page", 1);
        } else {
            params.put("page", getPage());
        }
        params.put("pageSize", "10");
        params.put(categoryKey, selectedCategory);
        params.put(isEndKey2, selectedIsEnd2);
        params.put(typeKey2, selectedType2);
        params.put(wordsKey2, selectedWords2);
        OkVolley.Builder.buildWithDataType(BookListData.class).url(ApiUrls.categoryDetailUrl).params(params)
                .setTag(getPageClass()).callback(listCallback).send();
    }

    /**
     * Builds one single-select chip row for a group; labels without a name get no chip. Only the
     * category row can fold, after two lines.
     */
    private void addTagGroup(final String key, ArrayList<LabelMd> models) {
        List<a_2> lableModels = new ArrayList<>();
        if (models != null && models.size() > 0) {
            for (LabelMd model : models) {
                String value = model.getValue();
                String name = model.getName();
                if (!TextUtils.isEmpty(name)) {
                    lableModels.add(new a_2(value, name));
                }
            }
        }

        //创建垂直一行tag
        TagNewFlowLayout tagByType = new TagNewFlowLayout(getActivity());
        // 设置 tag进入屏幕的动画时间
        tagByType.setAnimationDuration(500);
        // This local adapter hides the list adapter field for the rest of the method.
        MostTagAdapter adapter;
        adapter = new MostTagAdapter();
        // 设置 Tag布局的 垂直间距
        tagByType.setTagsVerticalSpace(12);
        // 设置 Tag布局的 水平间距
        tagByType.setTagsHorizontalSpace(10);
        if (categoryKey.equals(key)) {
            //可展开最多2行 多余的折叠
            tagByType.setExpandLines(2);
            tagByType.setIsSupportExpand(true);
        } else {
            tagByType.setIsSupportExpand(false);
        }
        adapter.a(lableModels);
        tagByType.setTagAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The first tag in the listener's list supplies the new value for the row named by key,
        // and then page 1 reloads. The category row rebuilds its value from topCategory and falls
        // back to an empty category when there is no top.
        tagByType.setSelectedListener(new d_2() {
            @Override
            public void b(View view, int postion, List<a_2> list) {
                if (list != null && list.size() > 0) {
                    a_2 tagItem = list.get(0);
                    if (tagItem != null) {
                        String value = tagItem.d();
                        if (categoryKey.equals(key)) {
                            if (!TextUtils.isEmpty(topCategory)) {
                                selectedCategory = topCategory;
                                if (!TextUtils.isEmpty(value)) {
                                    selectedCategory = topCategory + ";" + value;
                                }
                            } else {
                                selectedCategory = "";
                            }
                        } else if (isEndKey2.equals(key)) {
                            selectedIsEnd2 = value;
                        } else if (typeKey2.equals(key)) {
                            selectedType2 = value;
                        } else if (wordsKey2.equals(key)) {
                            selectedWords2 = value;
                        }
                        reloadData();
                    }
                }
            }

            @Override
            public void a(View view, int postion, List<a_2> list) {
            }
        });
        tagByType.setItemModel(TagNewFlowLayout.ITEM_MODEL_SINGLE_SELECT);
        // The category row preselects the chip matched to subCategory; every other row preselects
        // its first chip.
        tagByType.setSingleSelect(categoryKey.equals(key) ? selectedIndex : 0);
        filterLayout.addView(tagByType);
    }

    @Override
    public void loadData(int loadMode) {
        if (loadMode == 0) {
            if (listCallback != null) {
                listCallback.startLoad(0);
            }
            if (filterLayout == null) {
                // 首次加载先请求分类标签
                HttpParams params = PublicParams.createParams();
                params.put(categoryKey, topCategory);
                OkVolley.Builder.buildWithDataType(CategoryLabelData.class).url(ApiUrls.categoryLabelUrl).params(params)
                        .setTag(getPageClass()).callback(labelCallback2).send();
            } else {
                loadBookList(loadMode);
            }
        } else if (loadMode == 1) {
            loadBookList(loadMode);
        }
    }
}
