/*
 * Lists page background colors as selectable swatches and marks the one whose position equals the
 * current page style's ordinal.
 */
package app.reader.menu;

import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.reader.databinding.ItemReadBgSettingBinding;
import app.ui.base.SelectableListAdapter;

import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.fragment.reader.page.PageStyle;

// 背景设置
public class BgSettingAdapter extends SelectableListAdapter {
    public int selectedIndex;

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_read_bg_setting, parent, false);
        return new BgViewHolder(binding);
    }

    // 应用最新的阅读样式
    public void applyStyle(PageStyle pageStyle) {
        // Relies on the list order matching PageStyle declaration order, so a style with ordinal 2
        // checks the third swatch. It only stores the index; rows change on their next bind.
        selectedIndex = pageStyle.ordinal();
    }

    //背景设置的 viewholder
    public class BgViewHolder extends SelectableListAdapter.BindingViewHolder {
        public BgViewHolder(ViewDataBinding binding) {
            super(binding);
        }

        @Override
        public void bind(int position) {
            // Each item is a color resource id, resolved through the application resources and
            // applied to the swatch's background, so the layout's bgView background must be a
            // GradientDrawable.
            Integer bg = (Integer) getItem(position);
            ItemReadBgSettingBinding binding = (ItemReadBgSettingBinding) getBinding();
            ((GradientDrawable) binding.bgView.getBackground())
                    .setColor(ReaderApp.getInstance().getResources().getColor(bg));
            if (selectedIndex == position) {
                binding.checkedIcon.setVisibility(View.VISIBLE);
            } else {
                binding.checkedIcon.setVisibility(View.GONE);
            }
            // Applies the binding changes immediately rather than on the next frame.
            binding.executePendingBindings();
        }
    }
}
