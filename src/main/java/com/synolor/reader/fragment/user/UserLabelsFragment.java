/*
 * Shows the label groups as blocks of tappable labels. initViews reads the cached
 * CategoryLabelData and either draws it at once or shows the hint and sends a request.
 * labelCallback then writes a good response to the cache and redraws. showLabels always rebuilds
 * the container from scratch, so the cache path, the network path and the hint's retry can all
 * call it in any order.
 */
package com.synolor.reader.fragment.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synolor.okvolley.OkVolley;
import com.synolor.reader.R;
import com.synolor.reader.data.CategoryLabelData;
import com.synolor.reader.data.model.LabelMd;
import com.synolor.reader.data.model.LabelParentMd;
import com.synolor.reader.widget.MyFlowLayout;

import app.device.Navigator;
import app.net.ApiCallback;
import app.net.ApiUrls;
import app.net.PublicParams;
import app.prefs.ReaderPrefs;
import app.ui.base.BaseFragment;

import java.util.List;

/**
 * 标签: the label groups, each a flow of labels; a tapped label opens its tag detail screen. The
 * labels are the CategoryLabelData cached in ReaderPrefs, fetched when nothing is cached yet.
 */
public class UserLabelsFragment extends BaseFragment {

    public LinearLayout groupContainer;
    public TextView emptyView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_labels;
    }

    @Override
    public void initViews(View rootView) {
        groupContainer = rootView.findViewById(R.id.user_labels_container);
        emptyView = rootView.findViewById(R.id.user_labels_empty);
        // Tapping the hint sends the request again without rereading the cache. Its result arrives
        // through labelCallback.
        emptyView.setOnClickListener(v -> requestLabels());

        CategoryLabelData cached = ReaderPrefs.getObject(CategoryLabelData.class);
        if (hasLabels(cached)) {
            showLabels(cached);
        } else {
            // Passing null clears the container and shows the hint until a response arrives.
            showLabels(null);
            requestLabels();
        }
    }

    /**
     * True only when every level down to the label list is present and the list holds at least one
     * group. A null at any level gives false.
     */
    private boolean hasLabels(CategoryLabelData data) {
        return data != null && data.data != null && data.data.label != null && !data.data.label.isEmpty();
    }

    /**
     * A successful response replaces the shown labels and the cache.
     */
    public ApiCallback<CategoryLabelData> labelCallback = new ApiCallback<CategoryLabelData>() {
        @Override
        public void handleBusinessCode(CategoryLabelData data) {
            super.handleBusinessCode(data);
            // A failed or empty response leaves both the cache and the labels on screen as they
            // were.
            if (data != null && data.isSuccess() && hasLabels(data)) {
                ReaderPrefs.saveObject(data, CategoryLabelData.class);
                // A response can arrive after the fragment is detached. The cache is still
                // written, so the next visit shows it, but views are touched only while the
                // fragment is added.
                if (isAdded()) {
                    showLabels(data);
                }
            }
        }
    };

    /**
     * Posts to labelConditionUrl with the shared public params. Because labelCallback is a field,
     * every request reports to the same callback.
     */
    private void requestLabels() {
        OkVolley.Builder.buildWithDataType(CategoryLabelData.class)
                .url(ApiUrls.labelConditionUrl)
                .params(PublicParams.createParams())
                .callback(labelCallback)
                .send();
    }

    /**
     * One block per group: its name, then its labels. Null shows the empty hint.
     */
    private void showLabels(CategoryLabelData data) {
        // Clearing first makes each call rebuild the list instead of adding a second copy of the
        // groups.
        groupContainer.removeAllViews();
        if (!hasLabels(data)) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (LabelParentMd group : data.data.label) {
            List<LabelMd> children = group.getChildren();
            // A group with no children gets no block at all, not even its name.
            if (children == null || children.isEmpty()) {
                continue;
            }
            View groupView = inflater.inflate(R.layout.item_user_label_group, groupContainer, false);
            ((TextView) groupView.findViewById(R.id.label_group_name)).setText(group.getName());
            MyFlowLayout flowLayout = groupView.findViewById(R.id.label_group_flow);
            for (LabelMd label : children) {
                // Each label goes into a MyFlowLayout, which wraps the labels onto new lines as
                // the width fills.
                flowLayout.addView(createLabelView(inflater, flowLayout, label.getName()));
            }
            groupContainer.addView(groupView);
        }
    }

    private View createLabelView(LayoutInflater inflater, ViewGroup parent, final String name) {
        TextView labelView = (TextView) inflater.inflate(R.layout.item_user_label, parent, false);
        labelView.setText(name);
        // The lambda captures name, so each label opens the tag detail for its own text.
        labelView.setOnClickListener(v -> Navigator.openTagDetail(getActivity(), name));
        return labelView;
    }
}
