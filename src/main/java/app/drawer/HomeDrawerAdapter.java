/*
 * Supplies a RecyclerView of home drawer sections, mapping each list entry to a view type and to a
 * holder that binds it. getItemViewType takes the type from the entry itself: the trailing footer,
 * a model's own type code, a ListItem's position field reused as a type code, or TYPE_EMPTY.
 * onCreateViewHolder then picks the matching layout and holder. The tabbed holders keep the chosen
 * tab index on the shared LabelItem rather than on the holder, so a recycled view shows the same
 * tab again on rebind. Header-link and book taps are passed to the RecommendFragment given at
 * construction, through its openDeepNav and openNovel methods.
 */
package app.drawer;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.model.DeepNavMd;
import com.synolor.reader.data.model.HomeDrawerTabDataMd;
import com.synolor.reader.data.model.HomeDrawerTabMd;

import app.exposure.ExposeListener;
import app.exposure.RecyclerExposureHelper;
import app.reader.databinding.ItemDrawerGonggeBinding;
import app.reader.databinding.ItemDrawerHeaderBinding;
import app.reader.databinding.ItemDrawerLabelBinding;
import app.reader.databinding.ItemDrawerListBinding;
import app.reader.databinding.ItemDrawerRankBinding;
import app.reader.databinding.ItemDrawerTextBinding;
import app.ui.base.SelectableListAdapter;

import app.reader.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries live in the base adapter's list. getItem(position) returns either a HomeDrawerTabDataMd
 * shown as a single card, or a ListItem or LabelItem that wraps a whole section.
 */
public class HomeDrawerAdapter extends SelectableListAdapter implements ExposeListener {
    /**
     * The hosting fragment. The text and rank rows skip building their horizontal lists when it is
     * null, because they need its Context. Most click paths check it for null before navigating.
     */
    public RecommendFragment listener;
    /**
     * Built once from the application context. fillGrid uses it to inflate grid cells with no
     * parent, so each cell's GridLayout.LayoutParams are set by hand afterwards.
     */
    public LayoutInflater inflater;


    public HomeDrawerAdapter(RecommendFragment listener) {
        this.listener = listener;
        this.inflater = LayoutInflater.from(ReaderApp.getInstance());
    }

    /**
     * Each branch below must pair a layout with the holder whose bind casts to that layout's
     * binding class. A mismatch fails only at bind time, with a ClassCastException.
     */
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // FOOTER_VIEW_TYPE must not collide with TYPE_* or getOwnType values.
        if (viewType == FOOTER_VIEW_TYPE && hasFooter()) {
            // The footer layout is inflated without a parent and without data binding, unlike
            // every other row type.
            return new PlaceholderHolder(View.inflate(viewGroup.getContext(), R.layout.footer_item_baseline, null));
        } else if (TYPE_HEADER == viewType) {
            // attachToParent is false because RecyclerView attaches item views itself.
            return new DeepNavHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                    R.layout.item_drawer_header, viewGroup, false));
        } else if (TYPE_DIVIDER == viewType) {
            return new DividerHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                    R.layout.item_drawer_divider, viewGroup, false));
        } else if (TYPE_GRID == viewType) {
            return new GridHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                    R.layout.item_drawer_gongge, viewGroup, false));
        } else if (TYPE_LIST == viewType) {
            return new ListHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                    R.layout.item_drawer_list, viewGroup, false));
        } else if (TYPE_RANK == viewType) {
            return new RankListHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                    R.layout.item_drawer_rank, viewGroup, false));
        } else if (TYPE_TEXT == viewType) {
            return new LabelTextHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                    R.layout.item_drawer_text, viewGroup, false));
        } else if (TYPE_LABEL == viewType) {
            return new DrawerLabelHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                    R.layout.item_drawer_label, viewGroup, false));
        } else {
            // Any type not matched above falls back to an empty layout rather than leaving the
            // adapter without a holder. This covers TYPE_EMPTY and any unexpected getOwnType or
            // position code.
            return new EmptyHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                    R.layout.item_empty, viewGroup, false));
        }
    }

    /**
     * Types 1 to 5 share one numbering with the values from getOwnType and ListItem.position,
     * because getItemViewType returns those values unchanged. ReportUtil.reportLabelItem tests the
     * same numbers 1, 3 and 4.
     */
    public static final int TYPE_RANK = 1;
    public static final int TYPE_GRID = 2;
    public static final int TYPE_LABEL = 3;
    public static final int TYPE_TEXT = 4;
    public static final int TYPE_LIST = 5;

    /**
     * Header and divider types sit above 100, away from the section codes 1 to 5.
     */
    public static final int TYPE_HEADER = 101;
    public static final int TYPE_DIVIDER = 102;

    /**
     * Returned for any entry that is neither a HomeDrawerTabDataMd nor a ListItem.
     */
    public static final int TYPE_EMPTY = 999;

    @Override
    public int getItemViewType(int position) {
        // 最后一项为底部 footer
        if (position + 1 == getItemCount() && hasFooter() && isFooterVisible()) {
            return FOOTER_VIEW_TYPE;
        }

        Object item = getItem(position);
        if (item instanceof HomeDrawerTabDataMd) {
            // A single-card model chooses its own type. For example, a value of 2 is built by
            // GridHolder and 5 by ListHolder.
            return ((HomeDrawerTabDataMd) item).getOwnType();
        } else if (item instanceof ListItem) {
            // For section wrappers the position field holds the view type, not an adapter index.
            // For example, a LabelItem constructed with 3 is rendered by DrawerLabelHolder.
            return ((ListItem) item).position;
        } else {
            return TYPE_EMPTY;
        }
    }

    @Override
    public boolean hasFooter() {
        // Fixed at true, so the footer branch depends only on isFooterVisible and on being at the
        // last position.
        return true;
    }

    public class EmptyHolder extends BindingViewHolder {

        public EmptyHolder(ViewDataBinding dataBinding) {
            super(dataBinding);
        }

        @Override
        public void bind(int position) {
            ViewDataBinding dataBinding = getBinding();
            // Binds no data. It only flushes pending binding work so the blank layout settles at
            // once.
            dataBinding.executePendingBindings();
        }
    }

    public class DividerHolder extends BindingViewHolder {

        public DividerHolder(ViewDataBinding dataBinding) {
            super(dataBinding);
        }

        @Override
        public void bind(int position) {
        }
    }

    public class DeepNavHolder extends BindingViewHolder implements View.OnClickListener {
        /**
         * Kept from the last bind so that onClick, which fires later, opens the entry this view
         * currently shows.
         */
        public DeepNavMd deepNav;

        public DeepNavHolder(ViewDataBinding dataBinding) {
            super(dataBinding);
        }

        @Override
        public void bind(int position) {
            ItemDrawerHeaderBinding dataBinding = (ItemDrawerHeaderBinding) getBinding();
            // Header rows must be ListItem entries whose data is a DeepNavMd. Any other payload
            // fails this cast.
            ListItem listItem = (ListItem) getItem(position);
            DeepNavMd data = (DeepNavMd) listItem.data;
            this.deepNav = data;
            if (deepNav != null) {
                dataBinding.headerTitle.setText(deepNav.title);
                // The link group is INVISIBLE rather than GONE when there is no link, so the
                // header keeps its height and the title keeps its position.
                if (deepNav.isMore) {
                    dataBinding.moreGroup.setVisibility(View.VISIBLE);
                    dataBinding.moreText.setText(deepNav.linkName);
                    dataBinding.moreClick.setOnClickListener(this);
                } else {
                    dataBinding.moreGroup.setVisibility(View.INVISIBLE);
                    // Clearing the listener means taps on the hidden link area do nothing.
                    dataBinding.moreClick.setOnClickListener(null);
                }
            }
            dataBinding.executePendingBindings();
        }

        @Override
        public void onClick(View v) {
            if (deepNav != null && listener != null) {
                listener.openDeepNav(deepNav);
            }
        }
    }

    public class GridHolder extends BindingViewHolder {

        public GridHolder(ViewDataBinding dataBinding) {
            super(dataBinding);
        }

        @Override
        public void bind(int position) {
            // Standalone grid cards bind straight from the entry. setImageURI on the Fresco drawee
            // starts loading the vertical cover asynchronously.
            HomeDrawerTabDataMd item = (HomeDrawerTabDataMd) getItem(position);
            ItemDrawerGonggeBinding dataBinding = (ItemDrawerGonggeBinding) getBinding();
            dataBinding.coverImage.setImageURI(item.getImgVertical());
            dataBinding.titleView.setText(item.getName());
            dataBinding.scoreView.setText(item.getScoreStr());
            dataBinding.executePendingBindings();
        }
    }

    public class ListHolder extends BindingViewHolder {

        public ListHolder(ViewDataBinding dataBinding) {
            super(dataBinding);
        }

        @Override
        public void bind(int position) {
            HomeDrawerTabDataMd item = (HomeDrawerTabDataMd) getItem(position);
            ItemDrawerListBinding dataBinding = (ItemDrawerListBinding) getBinding();
            // The whole model goes to the layout through a generated binding variable id. Which
            // fields appear is therefore decided by the item_drawer_list layout expressions.
            dataBinding.setVariable(2, item);
            dataBinding.executePendingBindings();
        }
    }

    public class LabelTextHolder extends BindingViewHolder {

        /**
         * These fields hold the last bound row, so setupRecycler and the exposure callback, which
         * runs later, read the same items list.
         */
        public LabelItem item;
        public ItemDrawerTextBinding dataBinding;
        public ArrayList<HomeDrawerTabDataMd> items;

        public LabelTextHolder(ViewDataBinding dataBinding) {
            super(dataBinding);
        }

        @Override
        public void bind(int position) {
            this.item = (LabelItem) getItem(position);
            // For text rows the section data is a list of HomeDrawerTabDataMd cards, not tabs. A
            // null or empty list skips building the horizontal list but still flushes the binding.
            this.items = (ArrayList) item.data;
            this.dataBinding = (ItemDrawerTextBinding) getBinding();
            if (items != null && !items.isEmpty()) {
                setupRecycler();
            }

            dataBinding.executePendingBindings();
        }

        /**
         * Rebuilds the horizontal list from scratch on every bind, with a new layout manager,
         * adapter, snap helper and exposure helper each time. Any exception during setup is
         * printed and the bind carries on.
         */
        private void setupRecycler() {
            try {
                if (listener == null) {
                    return;
                }
                // The layout manager needs the fragment's Context, which is why a null listener
                // ends setup early.
                LinearLayoutManager linearLayout = new LinearLayoutManager(listener.getContext());
                linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
                dataBinding.recycler.setLayoutManager(linearLayout);

                dataBinding.recycler.setAdapter(new HomeTextRankAdapter(listener, items));

                final BookSnapHelper bookSnapHelper = new BookSnapHelper();
                // Clearing any fling listener left by an earlier bind of this recycled view lets
                // the new snap helper install its own.
                dataBinding.recycler.setOnFlingListener(null);
                bookSnapHelper.attachToRecyclerView(dataBinding.recycler);

                // The helper reports child positions that became visible. Each position is used
                // directly as an index into items, so it must come from the same list given to
                // HomeTextRankAdapter.
                RecyclerExposureHelper mExposureEvent = new RecyclerExposureHelper();
                mExposureEvent.setRecyclerItemExposeListener(dataBinding.recycler, new ExposeListener() {
                    @Override
                    public void onItemExposeChanged(boolean toExpose, int position) {

                    }

                    @Override
                    public void onItemsExposed(ArrayList<Integer> positions) {
                        Log.d("QXM", "============RecAdapter handleLabelText ===========");
                        if (items == null || items.isEmpty()) {
                            return;
                        }
                        if (positions == null || positions.size() <= 0) {
                            return;
                        }
                        // Builds one semicolon-terminated string of novel codes and only logs it.
                        // For example, positions 0 and 2 yield the first card's code, ";", the
                        // third card's code, ";". Null cards are skipped.
                        StringBuilder stringBuilder = new StringBuilder(80);
                        for (int i = 0; i < positions.size(); i++) {
                            HomeDrawerTabDataMd drawerTabDataMd = items.get(positions.get(i));
                            if (null == drawerTabDataMd) {
                                continue;
                            }
                            stringBuilder.append(drawerTabDataMd.getNovelCode()).append(";");
                        }
                        Log.d("QXM", "============RecAdapter handleLabelText onItemViewVisible ==========="
                                + "stringBuilder=" + stringBuilder.toString());
                    }
                });

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        /**
         * ReportUtil.reportVisibleItems calls this with the page's visibility. The enabled flag
         * lives on the LabelItem, so it survives recycling. The first call sets enabled even when
         * isSelected is false; after that, only isSelected true enters the branch, which only
         * logs.
         */
        @Override
        public void onSelectionChanged(boolean isSelected) {
            super.onSelectionChanged(isSelected);
            if (isSelected || !item.enabled) {
                item.enabled = true;
                if (listener != null) {
                    Log.d("QCM", "============ RecAdapter LabelTextHolder doReport ===========");
                }
            }
        }
    }

    /**
     * Section with a header, a horizontal strip of tab labels and a horizontal list of ranked
     * books for the chosen tab.
     */
    public class RankListHolder extends BindingViewHolder implements View.OnClickListener, OnItemClickListener {

        public ItemDrawerRankBinding dataBinding;
        /**
         * The bound section. Its selectedIndex is the single record of which tab is chosen and
         * outlives this holder.
         */
        public LabelItem item;
        public ArrayList<HomeDrawerTabMd> tabs;
        public List<String> codes = new ArrayList<>();
        public HomeLabelAdapter adapter;
        /**
         * Cached chosen tab. setupRankList and openMore read it, so it is refreshed every time
         * selectedIndex changes.
         */
        public HomeDrawerTabMd selectedTab;

        public RankListHolder(ViewDataBinding dataBinding) {
            super(dataBinding);
        }

        @Override
        public void bind(int position) {
            this.item = (LabelItem) getItem(position);
            this.tabs = (ArrayList) item.data;
            // Without tabs the holder returns before fetching the binding, so nothing on the view
            // is touched.
            if (tabs == null || tabs.isEmpty()) {
                return;
            }

            this.dataBinding = (ItemDrawerRankBinding) getBinding();
            dataBinding.header.headerTitle.setText(item.subtitle);
            // Resets an index left over from larger data. For example, selectedIndex 3 with 2 tabs
            // falls back to tab 0.
            if (item.selectedIndex >= tabs.size()) {
                item.selectedIndex = 0;
            }
            selectedTab = tabs.get(item.selectedIndex);

            // Order matters. The selection flags are set on the tab models before setupLabelList
            // hands them to HomeLabelAdapter, and selectedTab is settled before setupRankList
            // reads it.
            updateSelection();

            bindMoreLink();

            setupLabelList();

            setupRankList();
            dataBinding.executePendingBindings();
        }

        private void setupLabelList() {
            // A new HomeLabelAdapter is built per bind with this holder as its click target, so
            // tab taps reach onItemClick with the tapped index.
            LinearLayoutManager labelLayout = new LinearLayoutManager(ReaderApp.getInstance(), LinearLayoutManager.HORIZONTAL, false);
            dataBinding.bookRecycler.setLayoutManager(labelLayout);
            adapter = new HomeLabelAdapter();
            adapter.setItemClickListener(this);
            adapter.replaceItems(tabs);
            dataBinding.bookRecycler.setAdapter(adapter);
        }

        private void bindMoreLink() {
            // Driven by the section's isMore and linkName, not by the chosen tab. A tab change
            // re-runs it, but the link it shows is the same.
            if (item.isMore) {
                dataBinding.header.moreGroup.setVisibility(View.VISIBLE);
                dataBinding.header.moreText.setText(item.linkName);
                dataBinding.header.moreClick.setOnClickListener(this);
            } else {
                dataBinding.header.moreGroup.setVisibility(View.INVISIBLE);
                dataBinding.header.moreClick.setOnClickListener(null);
            }
        }

        private void setupRankList() {
            if (selectedTab == null) {
                return;
            }
            ArrayList<HomeDrawerTabDataMd> datas = selectedTab.getTabDataList();
            // With no books for the chosen tab, or no fragment, the rank list is not rebuilt.
            if (datas == null || datas.isEmpty() || listener == null) {
                return;
            }
            LinearLayoutManager linearLayout = new LinearLayoutManager(listener.getContext());
            linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
            dataBinding.rankRecycler.setLayoutManager(linearLayout);
            // Fixed size lets RecyclerView skip re-measuring itself when the adapter contents
            // change.
            dataBinding.rankRecycler.setHasFixedSize(true);
            // A new HomeRankAdapter is set for each bind or tab change rather than updating one in
            // place.
            dataBinding.rankRecycler.setAdapter(new HomeRankAdapter(listener, datas));

            final BookSnapHelper bookSnapHelper = new BookSnapHelper();
            dataBinding.rankRecycler.setOnFlingListener(null);
            bookSnapHelper.attachToRecyclerView(dataBinding.rankRecycler);

            Log.d("QXM", "============RecAdapter handleRankView ===========");
            // Exposure positions index into datas, the book list of the tab that was chosen when
            // this listener was created.
            RecyclerExposureHelper mExposureEvent2 = new RecyclerExposureHelper();
            mExposureEvent2.setRecyclerItemExposeListener(dataBinding.rankRecycler, new ExposeListener() {
                @Override
                public void onItemExposeChanged(boolean toExpose, int position) {

                }

                @Override
                public void onItemsExposed(ArrayList<Integer> positions) {
                    Log.d("QXM", "============RecAdapter handleRankView ===========");
                    if (datas == null || datas.isEmpty()) {
                        return;
                    }
                    if (positions == null || positions.size() <= 0) {
                        return;
                    }
                    StringBuilder stringBuilder = new StringBuilder(80);
                    for (int i = 0; i < positions.size(); i++) {
                        HomeDrawerTabDataMd drawerTabDataMd = datas.get(positions.get(i));
                        if (null == drawerTabDataMd) {
                            continue;
                        }
                        stringBuilder.append(drawerTabDataMd.getNovelCode()).append(";");
                    }
                    Log.d("QXM", "============RecAdapter onItemViewVisible ===========" + "stringBuilder=" + stringBuilder.toString());
                }
            });
        }

        @Override
        public void onSelectionChanged(boolean isSelected) {
            super.onSelectionChanged(isSelected);
            // Same enable-once rule as LabelTextHolder.onSelectionChanged.
            if (isSelected || !item.enabled) {
                item.enabled = true;
                if (listener != null) {
                    Log.d("QCM", "============ RecAdapter RankListHolder doReport ===========");
                }
            }
        }

        /**
         * When selectedIndex is in range, marks only that tab as selected, clears the rest and
         * points selectedTab at it. For example, index 1 of 3 tabs gives false, true, false.
         */
        private void updateSelection() {
            for (int i = 0; i < tabs.size(); i++) {
                if (item.selectedIndex == i) {
                    tabs.get(i).setLabelSelect(true);
                    selectedTab = tabs.get(i);
                } else {
                    tabs.get(i).setLabelSelect(false);
                }
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            // The tapped index is stored on the LabelItem first, so a later rebind of this row
            // reopens the same tab.
            item.selectedIndex = position;
            updateSelection();
            if (adapter != null) {
                // A full refresh redraws every label, so both the previously selected label and
                // the newly selected one update.
                adapter.notifyDataSetChanged();
            }
            bindMoreLink();
            setupRankList();
        }

        @Override
        @SuppressLint("NonConstantResourceId")
        public void onClick(View view) {
            // Only the header link is handled; any other view id falls through and does nothing.
            switch (view.getId()) {
                case R.id.more_click:
                    openMore();
                    break;
                default:
                    break;
            }
        }

        /**
         * Builds a navigation request from the section header fields plus the chosen tab's name,
         * algorithm and arguments, so the opened page matches the visible tab.
         */
        private void openMore() {
            if (listener != null) {
                DeepNavMd deepNav = new DeepNavMd();
                deepNav.title = item.subtitle;
                deepNav.linkName = item.linkName;
                deepNav.linkType = item.linkType;
                deepNav.tabTitle = selectedTab.getTabsName();
                deepNav.algorithm = selectedTab.getAlgorithm();
                deepNav.algorithmArgs = selectedTab.getAlgorithmArgs();
                listener.openDeepNav(deepNav);
            }
        }
    }

    /**
     * Works like RankListHolder, but the chosen tab's books fill a GridLayout of four cells per
     * row, built by hand, instead of a horizontal list.
     */
    public class DrawerLabelHolder extends BindingViewHolder implements View.OnClickListener, OnItemClickListener {

        public ItemDrawerLabelBinding dataBinding;
        public LabelItem item;
        public ArrayList<HomeDrawerTabMd> tabs;
        /**
         * Novel codes of the cells now in the grid, in cell order. fillGrid clears and refills it
         * on each fill.
         */
        public List<String> codes = new ArrayList<>();
        public HomeLabelAdapter adapter;
        public HomeDrawerTabMd selectedTab;

        public DrawerLabelHolder(ViewDataBinding dataBinding) {
            super(dataBinding);
        }

        @Override
        public void bind(int position) {
            this.item = (LabelItem) getItem(position);
            this.tabs = (ArrayList) item.data;
            if (tabs == null || tabs.isEmpty()) {
                return;
            }

            this.dataBinding = (ItemDrawerLabelBinding) getBinding();
            dataBinding.headerBinding.headerTitle.setText(item.subtitle);
            if (item.selectedIndex >= tabs.size()) {
                item.selectedIndex = 0;
            }
            // Unlike RankListHolder, bind sets selectedTab only through updateSelection, so that
            // call must come before fillGrid.
            updateSelection();

            bindMoreLink();

            setupLabelList();

            fillGrid();
            dataBinding.executePendingBindings();
        }

        private void setupLabelList() {
            LinearLayoutManager labelLayout = new LinearLayoutManager(ReaderApp.getInstance(), LinearLayoutManager.HORIZONTAL, false);
            dataBinding.recyclerView.setLayoutManager(labelLayout);
            adapter = new HomeLabelAdapter();
            adapter.setItemClickListener(this);
            adapter.replaceItems(tabs);
            dataBinding.recyclerView.setAdapter(adapter);
        }

        private void bindMoreLink() {
            if (item.isMore) {
                dataBinding.headerBinding.moreGroup.setVisibility(View.VISIBLE);
                dataBinding.headerBinding.moreText.setText(item.linkName);
                dataBinding.headerBinding.moreClick.setOnClickListener(this);
            } else {
                dataBinding.headerBinding.moreGroup.setVisibility(View.INVISIBLE);
                dataBinding.headerBinding.moreImage.setVisibility(View.INVISIBLE);
                dataBinding.headerBinding.moreClick.setOnClickListener(null);
            }
        }

        /**
         * Cells are inflated and added by hand on each bind or tab change. removeAllViews and
         * codes.clear run first, so cells and codes from the previous tab do not pile up.
         */
        private void fillGrid() {
            if (selectedTab == null) {
                return;
            }
            ArrayList<HomeDrawerTabDataMd> homeDrawerTabDataMds = selectedTab.getTabDataList();
            if (homeDrawerTabDataMds == null || homeDrawerTabDataMds.isEmpty()) {
                return;
            }
            // Sets a 20dp gap below rows and a 15dp gap between columns, converted to pixels once
            // per fill.
            int margin = DensityUtil.dp2px(ReaderApp.getInstance(), 20);
            int horizontalMargin = DensityUtil.dp2px(ReaderApp.getInstance(), 15);
            int size = homeDrawerTabDataMds.size();
            dataBinding.gridLayout.removeAllViews();
            codes.clear();
            for (int i = 0; i < size; i++) {
                HomeDrawerTabDataMd drawerTabDataMd = homeDrawerTabDataMds.get(i);
                codes.add(drawerTabDataMd.getNovelCode());
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                // Width 0 with a column weight of 1 gives every cell an equal share of the row
                // width, because GridLayout hands out spare width by weight.
                layoutParams.width = 0;
                // Every cell except the last four gets the bottom gap. For example, with 6 cells,
                // cells 0 and 1 get 20dp and cells 2 to 5 get none.
                layoutParams.bottomMargin = i < size - 4 ? margin : 0;
                // Cells at i = 3, 7, 11 and so on, the fourth in each row, get no end margin, so
                // rows end flush.
                if (i % 4 != 3) {
                    layoutParams.setMarginEnd(horizontalMargin);
                }
                layoutParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1);

                @SuppressLint({"InflateParams", "NonConstantResourceId"}) View view = inflater.inflate(R.layout.item_drawer_gongge, null);
                view.setLayoutParams(layoutParams);
                // The tag holds the cell's index in the chosen tab's list; onClick reads it back
                // to find the book.
                view.setTag(i);
                // Only the v_click view inside each cell is wired for taps.
                view.findViewById(R.id.v_click).setOnClickListener(this);

                SimpleDraweeView coverImage = view.findViewById(R.id.image);
                coverImage.setImageURI(drawerTabDataMd.getImgVertical());

                TextView titleView = view.findViewById(R.id.title);
                titleView.setText(drawerTabDataMd.getName());

                TextView scoreView = view.findViewById(R.id.score);
                scoreView.setText(drawerTabDataMd.getScoreStr());

                dataBinding.gridLayout.addView(view);
            }
            // 用空白视图补齐最后一行
            int mod = size % 4;
            // Pads the last row with blank weighted views. For example, 6 cells give mod 2, so 2
            // blanks are added and the last row's two real cells keep the same width as the full
            // row above.
            if (mod != 0) {
                int count = 4 - mod;
                for (int i = 0; i < count; i++) {
                    GridLayout.LayoutParams layoutParams2 = new GridLayout.LayoutParams();
                    layoutParams2.width = 0;
                    layoutParams2.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1, 1);
                    View view = new View(listener.getActivity());
                    view.setLayoutParams(layoutParams2);
                    dataBinding.gridLayout.addView(view);
                }
            }
        }

        @Override
        public void onSelectionChanged(boolean isSelected) {
            super.onSelectionChanged(isSelected);
            // Same enable-once rule as LabelTextHolder.onSelectionChanged.
            if (isSelected || !item.enabled) {
                item.enabled = true;
                if (listener != null) {
                    Log.d("QCM", "============ RecAdapter DrawerLabelHolder doReport ===========");
                }
            }
        }

        private void updateSelection() {
            for (int i = 0; i < tabs.size(); i++) {
                if (item.selectedIndex == i) {
                    tabs.get(i).setLabelSelect(true);
                    selectedTab = tabs.get(i);
                } else {
                    tabs.get(i).setLabelSelect(false);
                }
            }
        }

        @Override
        public void onItemClick(View view, int position) {
            item.selectedIndex = position;
            updateSelection();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            bindMoreLink();
            fillGrid();
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onClick(View view) {
            // The header link and all grid cells share this one listener and are told apart by
            // view id.
            if (view.getId() == R.id.more_click) {
                // This branch also requires an attached Activity, which RankListHolder.openMore
                // does not check.
                if (listener != null && listener.getActivity() != null) {
                    DeepNavMd deepNav = new DeepNavMd();
                    deepNav.title = item.subtitle;
                    deepNav.linkName = item.linkName;
                    deepNav.linkType = item.linkType;
                    deepNav.tabTitle = selectedTab.getTabsName();
                    deepNav.algorithm = selectedTab.getAlgorithm();
                    deepNav.algorithmArgs = selectedTab.getAlgorithmArgs();
                    listener.openDeepNav(deepNav);
                }
            } else if (view.getId() == R.id.v_click) {
                Object pos = view.getTag();
                if (pos instanceof Integer) {
                    int position = (int) pos;
                    // The tag is an index into the list fillGrid used. A tab change refills the
                    // grid, so the index matches selectedTab's current list.
                    HomeDrawerTabDataMd drawerTabDataMd = selectedTab.getTabDataList().get(position);
                    if (listener != null) {
                        listener.openNovel(drawerTabDataMd);
                    }
                }
            }
        }
    }

    /**
     * Section wrapper for the tabbed and text rows. The inherited position field carries the
     * section's view type, and the extra fields describe the chosen tab and the header link.
     */
    public static class LabelItem extends ListItem {

        /**
         * Starts at tab 0. The tabbed holders reset it to 0 when it reaches past the end of the
         * tab list.
         */
        public int selectedIndex = 0;
        public boolean isMore;
        public String linkName;
        public String linkType;

        public LabelItem(int position) {
            super(position);
        }
    }

    @Override
    public void onItemExposeChanged(boolean toExpose, int position) {

    }

    @Override
    public void onItemsExposed(ArrayList<Integer> positions) {

    }
}
