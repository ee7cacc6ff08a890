/*
 * Lays out a text ranking as pages of three books. Each adapter item is a page whose LinearLayout
 * is refilled on bind with one text row per book name for indexes 3p to 3p + 2. Tapping a row
 * calls host.openNovel for that book.
 */
package app.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synolor.reader.R;
import com.synolor.reader.ReaderApp;
import com.synolor.reader.data.model.HomeDrawerTabDataMd;

import java.util.List;

/**
 * 文本排行榜
 */
public class HomeTextRankAdapter extends RecyclerView.Adapter<HomeTextRankAdapter.TextRankViewHolder> {
    public RecommendFragment host;
    public LayoutInflater inflater;

    /**
     * 分类数据
     */
    public List<HomeDrawerTabDataMd> tabs;

    public final int itemSpacing;

    public HomeTextRankAdapter(RecommendFragment host, List<HomeDrawerTabDataMd> tabs) {
        this.host = host;
        this.inflater = LayoutInflater.from(host.getContext());
        this.tabs = tabs;
        // 15 dp in pixels, used as the bottom margin between rows of a page.
        itemSpacing = app.reader.util.DensityUtil.dp2px(ReaderApp.getInstance(), 15f);
    }

    @Override
    public void onBindViewHolder(@NonNull TextRankViewHolder holder, int position) {
        // 复用的holder先清空旧的书籍视图
        holder.bookContainer.removeAllViews();
        // For position 1, (1 + 1) * 3 = 6 is the exclusive end and 3 is the start, so books 3 to 5
        // are bound.
        int start = position + 1;
        start = (start * 3);
        int end = start;
        start = start - 3;
        for (int i = start; i < end; i++) {
            if (i >= tabs.size()) {
                break;
            }
            HomeDrawerTabDataMd md = tabs.get(i);

            if (md == null) {
                continue;
            }
            // No parent at inflation, so addView assigns LinearLayout default params and the cast
            // below holds.
            View ll = inflater.inflate(R.layout.item_drawer_text_img, null);
            holder.bookContainer.addView(ll);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ll.getLayoutParams();
            if (i != (end - 1)) {
                params.bottomMargin = itemSpacing;
            }

            TextView tvName = ll.findViewById(butterknife.R.id.text);
            tvName.setText(md.getName());

            ll.setOnClickListener(v -> {
                if (host != null) {
                    host.openNovel(md);
                }
            });
        }
    }

    @NonNull
    @Override
    public TextRankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_drawer_text_root, parent, false);
        return new HomeTextRankAdapter.TextRankViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Book count divided by three and rounded down, then rounded up to an even number. 10
        // books give 3, then 4 pages, with the last page showing index 9 only. 7 books give 2
        // pages covering indexes 0 to 5. Fewer than 3 books give 0.
        int count = 0;
        if (tabs != null && !tabs.isEmpty()) {
            count = tabs.size();
        }
        if (count != 0) {
            //每页3本，页数补齐为偶数
            count = count / 3;
            if (count % 2 != 0) {
                count++;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    public static class TextRankViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout bookContainer;

        public TextRankViewHolder(View itemView) {
            super(itemView);
            bookContainer = itemView.findViewById(R.id.ll_book);
        }
    }
}
