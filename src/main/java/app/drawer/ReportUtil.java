/*
 * Writes debug log lines describing what the recommend page currently shows. reportVisibleItems
 * walks the positions that the fragment's GridLayoutManager reports as visible. Section wrappers
 * go to reportLabelItem and their holders receive onSelectionChanged with the visibility flag,
 * while single book entries are gathered into one log line. reportLabelItem logs the chosen tab's
 * books for rank, label and text sections. Both methods catch and print exceptions, so a failing
 * pass leaves a stack trace instead of stopping the caller.
 */
package app.drawer;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synolor.reader.data.model.HomeDrawerTabDataMd;
import com.synolor.reader.data.model.HomeDrawerTabMd;

import app.ui.base.SelectableListAdapter;

import java.util.ArrayList;

public class ReportUtil {

    public static final String TAB_LABEL = "机器推荐";
    public static final String SEPARATOR = "][";
    public static final String DEFAULT_VALUE = "0";

    /**
     * 主页上报
     */
    public static void reportVisibleItems(RecommendFragment mRecommendFragment, boolean visible, String pageType) {
        // The visible flag is passed to each visible section holder's onSelectionChanged, where it
        // drives that holder's enable-once rule.
        try {
            RecyclerView mRecyclerView = mRecommendFragment.getRecyclerView();
            // The cast assumes the fragment's list uses a GridLayoutManager; any other manager
            // type throws, and the outer catch ends the pass.
            GridLayoutManager layoutManager = (GridLayoutManager) mRecyclerView.getLayoutManager();
            SelectableListAdapter listAdapter = (SelectableListAdapter) mRecyclerView.getAdapter();
            if (layoutManager == null) {
                return;
            }
            int firstVisible = layoutManager.findFirstVisibleItemPosition();
            int lastVisible = layoutManager.findLastVisibleItemPosition();
            Log.d("QCM", "============ListReportUtil doRecItemReport visible first last===========" + "first=" + firstVisible + ";;;last=" + lastVisible);
            Object obj = null;
            StringBuilder stringBuilder = new StringBuilder();
            // Both ends are inclusive, so a screen showing positions 2 to 5 visits 4 entries.
            for (int i = firstVisible; i <= lastVisible; i++) {
                // An index that getItem rejects by throwing is skipped rather than ending the
                // loop.
                try {
                    obj = listAdapter.getItem(i);
                } catch (Exception e) {
                    obj = null;
                    e.printStackTrace();
                }
                if (obj == null)
                    continue;
                if (obj instanceof HomeDrawerAdapter.LabelItem) {
                    // The section is logged whether visible is true or false.
                    reportLabelItem((HomeDrawerAdapter.LabelItem) obj);

                    // A visible position may have no laid-out view yet. A null view skips only the
                    // holder callback, not the logging already done.
                    View gridView = layoutManager.findViewByPosition(i);
                    if (gridView == null)
                        continue;
                    SelectableListAdapter.BindingViewHolder bindingViewHolder = (SelectableListAdapter.BindingViewHolder) (mRecyclerView.getChildViewHolder(gridView));
                    bindingViewHolder.onSelectionChanged(visible);
                } else if (obj instanceof HomeDrawerTabDataMd) {
                    HomeDrawerTabDataMd drawerTabDataMd = (HomeDrawerTabDataMd) obj;
                    // Each card appends its code, then its name, then ";" to the same line. For
                    // example, two cards give code, name, ";" twice.
                    stringBuilder.append(drawerTabDataMd.getNovelCode()).append(drawerTabDataMd.getName()).append(";");
                }
            }
            Log.d("QCM", "============ListReportUtil doRecItemReport ===========" + stringBuilder.toString());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 上报推荐数据
     */
    public static void reportLabelItem(HomeDrawerAdapter.LabelItem labelItem) {
        try {
            // Only types 1, 3 and 4 (TYPE_RANK, TYPE_LABEL and TYPE_TEXT in HomeDrawerAdapter) are
            // logged, because the position field holds the view type.
            if (labelItem.position != 1 && labelItem.position != 3 && labelItem.position != 4) {
                return;
            }
            try {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(labelItem.position == 3 ? "OWN_TYPE_DRAWER_LABEL" : labelItem.position == 4 ? "OWN_TYPE_LABEL_TEXT" : labelItem.position == 1 ? "OWN_TYPE_RANK" : "hhh");
                int selectedIndex = labelItem.selectedIndex;
                ArrayList<HomeDrawerTabMd> tabs = (ArrayList) labelItem.data;
                // With an out-of-range index only the type name is logged. For example,
                // selectedIndex 2 with 2 tabs skips the book list.
                if (tabs != null && selectedIndex < tabs.size()) {
                    HomeDrawerTabMd homeDrawerTabMd = tabs.get(selectedIndex);
                    ArrayList<HomeDrawerTabDataMd> tabDataMds = homeDrawerTabMd.getTabDataList();
                    if (tabDataMds != null && !tabDataMds.isEmpty()) {
                        for (int i = 0; i < tabDataMds.size(); i++) {
                            HomeDrawerTabDataMd drawerTabDataMd = tabDataMds.get(i);
                            stringBuilder.append(drawerTabDataMd.getNovelCode()).append(drawerTabDataMd.getName()).append(";");
                        }
                    }
                }
                Log.d("QCM", "============ListReportUtil handleRecDataEvent ===========" + stringBuilder.toString());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
