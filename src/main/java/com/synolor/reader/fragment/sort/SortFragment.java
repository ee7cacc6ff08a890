package com.synolor.reader.fragment.sort;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synolor.reader.R;
import com.synolor.reader.data.CategoryData;
import com.synolor.reader.data.model.CategoryMd;
import com.synolor.reader.util.AppUtil;

import app.prefs.ReaderPrefs;
import app.ui.base.BaseFragment;
import sort.SortAdapter;

import java.util.ArrayList;

/**
 * 分类: top categories on the left, the selected one's sub categories as a grid on the right.
 * The categories come from the CategoryData that AppUtil.getCategoryData caches in ReaderPrefs;
 * SortAdapter opens a tapped sub category.
 */
public class SortFragment extends BaseFragment {

    public static final int SPAN_COUNT = 3;

    /**
     * Name of the selected top category. SortAdapter hands it on as the title of the opened list.
     */
    public String title;

    public View topInset;
    public RecyclerView parentList;
    public RecyclerView childList;
    public TextView emptyView;

    public ParentAdapter parentAdapter;
    public SortAdapter sortAdapter;

    public ArrayList<CategoryMd> categories = new ArrayList<>();
    public int selectedIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sort;
    }

    @Override
    public void initViews(View rootView) {
        topInset = rootView.findViewById(R.id.top_inset);
        applyStatusPadding(topInset);

        parentList = rootView.findViewById(R.id.sort_parent_list);
        childList = rootView.findViewById(R.id.sort_child_list);
        emptyView = rootView.findViewById(R.id.sort_empty);

        parentList.setLayoutManager(new LinearLayoutManager(getContext()));
        parentAdapter = new ParentAdapter();
        parentList.setAdapter(parentAdapter);

        childList.setLayoutManager(new GridLayoutManager(getContext(), SPAN_COUNT));
        sortAdapter = new SortAdapter(this);
        childList.setAdapter(sortAdapter);

        // Tapping the hint reads the cache again and asks the server when it is still empty.
        emptyView.setOnClickListener(v -> loadCategories());

        loadCategories();
    }

    /**
     * Shown again after switching tabs: the categories may have arrived in the meantime.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && categories.isEmpty() && emptyView != null) {
            loadCategories();
        }
    }

    /**
     * Reads the cached categories. Without any, requests them; the response is cached for the next
     * read.
     */
    public void loadCategories() {
        CategoryData data = ReaderPrefs.getObject(CategoryData.class);
        categories.clear();
        if (data != null && data.topCategoryList != null) {
            categories.addAll(data.topCategoryList);
        }
        if (categories.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            AppUtil.getCategoryData();
        } else {
            emptyView.setVisibility(View.GONE);
        }
        if (selectedIndex >= categories.size()) {
            selectedIndex = 0;
        }
        parentAdapter.notifyDataSetChanged();
        selectCategory(selectedIndex);
    }

    public void selectCategory(int index) {
        selectedIndex = index;
        if (index < 0 || index >= categories.size()) {
            title = null;
            sortAdapter.replaceItems(new ArrayList<>());
            return;
        }
        CategoryMd md = categories.get(index);
        title = md.getName();
        sortAdapter.replaceItems(md.getCategoryList() != null ? md.getCategoryList() : new ArrayList<>());
        parentAdapter.notifyDataSetChanged();
        childList.scrollToPosition(0);
    }

    /**
     * The top category names; the selected one is highlighted.
     */
    public class ParentAdapter extends RecyclerView.Adapter<ParentHolder> {

        @NonNull
        @Override
        public ParentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_parent, parent, false);
            return new ParentHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ParentHolder holder, int position) {
            CategoryMd md = categories.get(position);
            boolean selected = position == selectedIndex;
            holder.nameView.setText(md.getName());
            holder.nameView.setSelected(selected);
            holder.nameView.setTextColor(getColorValue(selected ? R.color.sort_ui_parent_text_selected : R.color.sort_ui_parent_text));
            holder.nameView.setBackgroundColor(getColorValue(selected ? R.color.sort_ui_parent_bg_selected : R.color.sort_ui_parent_bg));
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    public class ParentHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public ParentHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.sort_parent_name);
            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && position != selectedIndex) {
                    selectCategory(position);
                }
            });
        }
    }
}
