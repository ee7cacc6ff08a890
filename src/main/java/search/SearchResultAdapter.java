/*
 * Shows a search screen's mixed list (search history tags, suggestions, discovery items, book
 * results, section headers, dividers and empty placeholders) in one list, with a footer row last.
 * getItemViewType turns each item into a type code. It uses the item's class, or the code carried
 * by the item itself. onCreateViewHolder inflates the matching data-binding layout for that code,
 * and each holder's bind casts the item back to the type its layout expects. The shared fragment
 * supplies the current keyword and inflater, and receives keywords the user taps.
 */
package search;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.EmptyUIData;
import com.synolor.reader.data.SearchHistoryData;
import com.synolor.reader.data.model.HomeDrawerTabDataMd;
import com.synolor.reader.fragment.search.SearchFragment;
import com.synolor.reader.widget.MyFlowLayout;
import com.synolor.reader.widget.MyTagFlowLayout;

import app.reader.util.DensityUtil;
import app.ui.base.SelectableListAdapter;
import app.device.SearchTextUtils;
import app.reader.databinding.ItemDrawerHeaderBinding;
import app.reader.databinding.SearchFindItemBinding;
import app.reader.databinding.SearchFlowItemBinding;
import app.reader.databinding.ItemSearchResultBookBinding;
import app.reader.databinding.ItemSearchSuggestBinding;
import app.reader.databinding.ItemEmptyBinding;
import app.widget.TagFlowAdapter;

import java.util.ArrayList;

public class SearchResultAdapter extends SelectableListAdapter {

    /**
     * Used by the holders to read the current keyword, to inflate tag views, and to receive a
     * tapped history or flow keyword through fillKeyword.
     */
    public SearchFragment fragment;
    /**
     * View type codes. Only TYPE_HISTORY, TYPE_SUGGEST and TYPE_EMPTY are picked from an item's
     * class. The other codes reach onCreateViewHolder only through HomeDrawerTabDataMd.getOwnType
     * or ListItem.position, so those values must match these constants. Any code not matched below
     * becomes an EmptyHolder.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DIVIDER = 2;
    public static final int TYPE_HISTORY = 3;
    public static final int TYPE_FIND = 4;
    public static final int TYPE_FLOW = 5;
    public static final int TYPE_SUGGEST = 6;
    public static final int TYPE_BOOK = 7;
    public static final int TYPE_EMPTY = 8;
    /**
     * 20dp converted to pixels with the application's display density, once per adapter;
     * HeaderHolder uses it as the header title's left and right margin.
     */
    public int padding = DensityUtil.dp2px(ReaderApp.getInstance(), 20.0F);

    public SearchResultAdapter(SearchFragment fragment) {
            this.fragment = fragment;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Checked before every other type. hasFooter always returns true here, so the footer code
        // always gets the baseline footer placeholder.
        if (FOOTER_VIEW_TYPE == viewType && hasFooter()) {
            View root = View.inflate(parent.getContext(), R.layout.footer_item_baseline, null);
            return new SelectableListAdapter.PlaceholderHolder(root);
        }
        if (TYPE_HEADER == viewType) {
            return new HeaderHolder(DataBindingUtil.inflate
                    (LayoutInflater.from(parent.getContext()),
                             R.layout.item_drawer_header, parent, false));
        }
        if (TYPE_DIVIDER == viewType) {
            return new DividerHolder(DataBindingUtil.inflate
                    (LayoutInflater.from(parent.getContext()),
                            R.layout.item_drawer_divider, parent, false));
        }
        if (TYPE_HISTORY == viewType) {
            return new HistoryFlowHolder(DataBindingUtil.inflate
                    (LayoutInflater.from(parent.getContext()),
                            R.layout.item_search_flow, parent, false));
        }
        if (TYPE_FIND == viewType) {
            return new FindHolder(DataBindingUtil.inflate
                    (LayoutInflater.from(parent.getContext()),
                            R.layout.item_search_find, parent, false));
        }
        if (TYPE_FLOW == viewType) {
            return new SearchFlowHolder(DataBindingUtil.inflate
                    (LayoutInflater.from(parent.getContext()),
                            R.layout.item_search_flow, parent, false));
        }
        if (TYPE_SUGGEST == viewType) {
            return new SuggestHolder(DataBindingUtil.inflate
                    (LayoutInflater.from(parent.getContext()),
                            R.layout.item_search_suggest, parent, false));
        }
        if (TYPE_BOOK == viewType) {
            return new BookResultHolder(DataBindingUtil.inflate
                    (LayoutInflater.from(parent.getContext()),
                            R.layout.item_search_result_book, parent, false));
        }

        // Fallback for TYPE_EMPTY and any unmatched code. EmptyHolder casts its item to
        // EmptyUIData, so that is the item type these rows must carry.
        return new EmptyHolder(DataBindingUtil.inflate
                (LayoutInflater.from(parent.getContext()), R.layout.item_empty, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        int count = getItemCount();
        // The last row is the footer only while the footer is visible. For example, with a count
        // of 6 and a visible footer, position 5 is the footer and positions 0 to 4 resolve from
        // their items; with the footer hidden, position 5 also resolves from its item.
        if (position + 1 == count && hasFooter() && this.isFooterVisible()) {
            return FOOTER_VIEW_TYPE;
        }
        // The checks run in order and the first match wins. Anything that is not history, a
        // String, a HomeDrawerTabDataMd or a ListItem is treated as an empty placeholder.
        Object obj = getItem(position);
        if (obj instanceof SearchHistoryData) {
            return TYPE_HISTORY;
        }
        if (obj instanceof String) {
            return TYPE_SUGGEST;
        }
        // The item picks its own layout, so this one model class can appear as a find card, a book
        // result, a header or a divider, depending on getOwnType.
        if (obj instanceof HomeDrawerTabDataMd ) {
            return ((HomeDrawerTabDataMd)obj).getOwnType();
        }
        // For a ListItem, its position field is used as the view type code. It is not an adapter
        // position.
        if (obj instanceof SelectableListAdapter.ListItem ) {
            return ((ListItem) obj).position;
        }
        return TYPE_EMPTY;
    }

    @Override
    public boolean hasFooter() {
        return true;
    }

    /**
     * Binds the placeholder row. A null item leaves the layout's defaults in place.
     */
    public class EmptyHolder extends BindingViewHolder {

        public EmptyHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position) {
            ItemEmptyBinding binding = (ItemEmptyBinding) getBinding();
            EmptyUIData empty = (EmptyUIData) getItem(position);
            if (empty != null) {
                // A resource id of 0 means the placeholder has no image, so the image view is left
                // untouched.
                if (empty.getEmptyImage() != 0) {
                    binding.image.setImageResource(empty.getEmptyImage());
                }
                binding.title.setText(empty.getEmptyTitle());
            }
            // Applies the pending binding at once, so the row has its content when it is measured
            // in this layout pass.
            binding.executePendingBindings();
        }
    }

    public class HeaderHolder extends BindingViewHolder{

        public HeaderHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position) {
            // Header rows must be backed by a ListItem; its subtitle is used as the visible header
            // text.
            String title = ((ListItem) getItem(position)).subtitle;
            ItemDrawerHeaderBinding binding = (ItemDrawerHeaderBinding) getBinding();
            // The cast requires headerTitle to sit inside a ConstraintLayout. The margins are
            // reapplied on every bind because rows are recycled.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.headerTitle.getLayoutParams();
            layoutParams.leftMargin = padding;
            layoutParams.rightMargin = padding;
            binding.headerTitle.setText(title);
            // The header's "more" group is always hidden in search results.
            binding.moreGroup.setVisibility(View.GONE);
            binding.executePendingBindings();
        }
    }

    public class DividerHolder extends BindingViewHolder{

        public DividerHolder(ViewDataBinding binding) {
            super(binding);
        }

        /**
         * Divider rows carry no data; the inflated layout is shown as is.
         */
        @Override
        public void bind(int position) {

        }
    }

    public class HistoryFlowHolder extends BindingViewHolder{

        public HistoryFlowHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position) {
            SearchFlowItemBinding binding = (SearchFlowItemBinding) getBinding();
            SearchHistoryData historyData = (SearchHistoryData) getItem(position);
            if (historyData == null) {
                return;
            }
            MyTagFlowLayout flowLayout = binding.tagFlowLayout;
            // The tag layout is capped with setMaxLine(2) on every bind.
            flowLayout.setMaxLine(2);
            ArrayList<String> arrayList = historyData.data;
            // The list is copied into an array that the tag adapter and the click listener share.
            // A tapped index therefore maps back to its keyword: with ["a","b","c"], tapping index
            // 2 fills "c".
            String[] data = new String[arrayList.size()];
            for (int i = 0;i<arrayList.size();i++) {
                data[i] = arrayList.get(i);
            }
            flowLayout.setAdapter(new TagFlowAdapter<String>(data) {
                @Override
                public View getView(MyFlowLayout parent, int position, String item) {
                    // Each tag inflates its own item_search_history_flow view through the
                    // fragment's inflater, without attaching it to a parent, and puts the keyword
                    // in its word TextView.
                    LinearLayout baseLayout = (LinearLayout) fragment.getLayoutInflater().inflate(R.layout.item_search_history_flow, null, false);
                    TextView wordView = baseLayout.findViewById(R.id.word);
                    wordView.setText(item);
                    return baseLayout;
                }
            });
            flowLayout.setOnTagClickListener((view, position1, parent) -> {
                String keyword = data[position1];
                // A tapped history keyword is sent back to the fragment through fillKeyword.
                fragment.fillKeyword(keyword);
                return true;
            });
            binding.executePendingBindings();
        }
    }

    public class FindHolder extends BindingViewHolder{

        public FindHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position) {
            SearchFindItemBinding binding = (SearchFindItemBinding) getBinding();
            // Discovery items show the vertical cover image, the name, and the category name as
            // the info line.
            HomeDrawerTabDataMd findData = (HomeDrawerTabDataMd) getItem(position);
            if (findData == null) {
                return;
            }
            binding.imageView.setImageURI(findData.getImgVertical());
            binding.nameView.setText(findData.getName());
            binding.infoView.setText(findData.getCategoryName());
            binding.executePendingBindings();
        }
    }

    /**
     * Shares HistoryFlowHolder's layout and behaviour. It is created for TYPE_FLOW codes, and the
     * bound item must still be a SearchHistoryData, as the cast in bind requires.
     */
    public class SearchFlowHolder extends BindingViewHolder{

        public SearchFlowHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position) {
            SearchFlowItemBinding binding = (SearchFlowItemBinding) getBinding();
            SearchHistoryData historyData = (SearchHistoryData) getItem(position);
            if (historyData == null) {
                return;
            }
            MyTagFlowLayout flowLayout = binding.tagFlowLayout;
            // Same two-line cap as the history tags.
            flowLayout.setMaxLine(2);
            ArrayList<String> arrayList = historyData.data;
            // As in HistoryFlowHolder, the array snapshot links a tapped tag position back to its
            // keyword.
            String[] data = new String[arrayList.size()];
            for (int i = 0;i<arrayList.size();i++) {
                data[i] = arrayList.get(i);
            }
            flowLayout.setAdapter(new TagFlowAdapter<String>(data) {
                @Override
                public View getView(MyFlowLayout parent, int position, String item) {
                    LinearLayout baseLayout = (LinearLayout) fragment.getLayoutInflater().inflate(R.layout.item_search_history_flow, null, false);
                    TextView wordView = baseLayout.findViewById(R.id.word);
                    wordView.setText(item);
                    return baseLayout;
                }
            });
            flowLayout.setOnTagClickListener((view, position1, parent) -> {
                String keyword = data[position1];
                // The tapped keyword is sent to the fragment, just as for history tags.
                fragment.fillKeyword(keyword);
                return true;
            });
            binding.executePendingBindings();
        }
    }

    public class SuggestHolder extends BindingViewHolder{

        public SuggestHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position) {
            ItemSearchSuggestBinding binding = (ItemSearchSuggestBinding) getBinding();
            String suggest = (String) getItem(position);
            // A null or empty suggestion returns before any text is set.
            if (TextUtils.isEmpty(suggest)) {
                return;
            }
            String keyword = fragment.getKeyword();
            // The normalized keyword is split into single characters; for example, "ab" becomes
            // ["a","b"]. Each character is passed to highlight together with the main color, to
            // build the styled suggestion text.
            String[] keywordArr = SearchTextUtils.normalize(keyword)
                    .split("");
            if (!TextUtils.isEmpty(suggest)) {
                SpannableString ss = SearchTextUtils.highlight(getResources().getColor(R.color.main_color), suggest, keywordArr);
                binding.word.setText(ss);
            }
            binding.executePendingBindings();

        }
    }

    public class BookResultHolder extends BindingViewHolder{

        public BookResultHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position) {
            // Book rows must be backed by a HomeDrawerTabDataMd. The score and status come already
            // formatted as strings from the model.
            HomeDrawerTabDataMd bookDate = (HomeDrawerTabDataMd) getItem(position);
            ItemSearchResultBookBinding binding = (ItemSearchResultBookBinding) getBinding();
            binding.coverImage.setImageURI(bookDate.getImgVertical());
            binding.title.setText(bookDate.getName());
            binding.description.setText(bookDate.getDescribed());
            binding.score.setText(bookDate.getScoreStr());
            binding.info.setText(bookDate.getBookStatusStr());
            binding.executePendingBindings();
        }
    }

}
